// Compile-only stand-in for media3's Player and its Listener (no behaviour).
package app.media;

public interface MediaPlayerApi {
	interface Listener {
		void onTrackSummary(TrackSummary tracks);

		void onMediaDetails(MediaDetails details);

		void onPlayerSetting(Object setting);
	}
}
