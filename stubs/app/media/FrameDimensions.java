// Compile-only stand-in for media3's VideoSize (no behaviour).
package app.media;

public class FrameDimensions {
	public int width;
}
