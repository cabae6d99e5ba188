// Compile-only stand-in for media3's span bundle keys (no behaviour).
package text;

public final class SpanKeys {
	public static final String KEY_START = "start";
	public static final String KEY_END = "end";
	public static final String KEY_FLAGS = "flags";
	public static final String KEY_TYPE = "type";
	public static final String KEY_PARAMS = "params";
}
