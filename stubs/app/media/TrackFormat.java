// Compile-only stand-in for media3's Format, under the name PromoConfigHandler uses (no behaviour).
package app.media;

public class TrackFormat {
	public String sampleMimeType;
}
