// Compile-only stand-in for media3's voice span (no behaviour).
package text;

public class SpeakerSpan {
	public static final String KEY_NAME = "name";

	public SpeakerSpan(String name) {
	}
}
