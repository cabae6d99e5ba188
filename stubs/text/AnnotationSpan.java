// Compile-only stand-in for media3's RubySpan (no behaviour).
package text;

public class AnnotationSpan {
	public static final String KEY_TEXT = "text";
	public static final String KEY_POSITION = "position";

	public AnnotationSpan(String text, int position) {
	}
}
