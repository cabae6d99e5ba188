// Compile-only stand-in for media3's TrackGroup (no behaviour).
package app.tracks;

public class TrackSet {
	public int length;
	public StreamFormat[] formats;
}
