// Compile-only stand-in for media3's AnalyticsListener, under the name PromoConfigHandler and PurchaseHandler use (no behaviour).
package app.core;

import app.media.FrameDimensions;
import app.media.PlaybackSettings;

public interface PlaybackEventListener {
	void onPlaybackSettings(PlaybackSettings settings);

	void onFrameDimensions(FrameDimensions dimensions);

	final class EventInfo {
	}
}
