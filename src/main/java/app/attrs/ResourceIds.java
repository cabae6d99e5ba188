package app.attrs;

// Attribute ids of a styleable declaration
public final class ResourceIds
{
    /**
     * Order matters: a styleable's attribute indexes are positions in this array.
     */
    public static final int[] ids = {16842948, 16842987, 16842993, 2130968720, 2130968721, 2130968722, 2130968723,
            2130968724, 2130968765, 2130968827, 2130968859, 2130968865};
}
