// Compile-only stand-in for media3's Format (no behaviour).
package app.tracks;

public class StreamFormat {
	public int width;
	public int height;
}
