// Compile-only stand-in for media3's TextEmphasisSpan (no behaviour).
package text;

public class MarkSpan {
	public static final String KEY_SHAPE = "shape";
	public static final String KEY_FILL = "fill";
	public static final String KEY_POSITION = "position";

	public MarkSpan(int shape, int fill, int position) {
	}
}
