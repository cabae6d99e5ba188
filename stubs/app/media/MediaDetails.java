// Compile-only stand-in for media3's MediaMetadata (no behaviour).
package app.media;

public class MediaDetails {
}
