/*
 * Defines a message type with one string field that starts empty and one static default instance,
 * registered with v6_2 when the class loads. Its f method answers by id with a byte 1, a y7_2
 * describing the fields, a new instance, a k1 wrapping the default, or the default itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class m5_2 extends v6_2 implements r7_2 {
    private static final m5_2 zzb;

    private int zzd;
    private String zze = "";

    static {
        m5_2 defaultInstance = new m5_2();
        zzb = defaultInstance;
        v6_2.n(m5_2.class, defaultInstance);
    }

    // Dispatches on the message method id; id 2 is unused and fails.
    @Override
    public final Object f(int i) {
        // Ids start at 1, so id 1 maps to case 0; any id outside 1 to 6 reaches default and throws
        // a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new y7_2(zzb, "", new Object[]{"", ""});
            case 3:
                return new m5_2();
            case 4:
                return new k1(zzb);
            case 5:
                return zzb;
        }
    }
}
