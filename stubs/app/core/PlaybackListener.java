// Compile-only stand-in for media3's AnalyticsListener (no behaviour).
package app.core;

public interface PlaybackListener {
	final class EventStamp {
	}
}
