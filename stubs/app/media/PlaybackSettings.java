// Compile-only stand-in for media3's PlaybackParameters (no behaviour).
package app.media;

public class PlaybackSettings {
}
