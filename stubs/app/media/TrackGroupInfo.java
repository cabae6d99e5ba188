// Compile-only stand-in for media3's TrackGroup (no behaviour).
package app.media;

public class TrackGroupInfo {
	public int length;
}
