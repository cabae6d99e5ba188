// Compile-only stand-in for media3's Format (no behaviour).
package media;

public class TrackFormat {
}
