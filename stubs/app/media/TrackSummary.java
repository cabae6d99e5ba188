// Compile-only stand-in for media3's Tracks (no behaviour).
package app.media;

public class TrackSummary {
}
