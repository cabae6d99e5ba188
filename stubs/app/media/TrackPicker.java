// Compile-only stand-in for media3's DefaultTrackSelector (no behaviour).
package app.media;

import app.collect.ReadOnlyList;
import app.tracks.TrackSet;

public class TrackPicker {
	public static class Settings {
		public int viewportWidth;
		public int viewportHeight;
		public boolean viewportOrientationMayChange;
	}

	public static class Candidate {
		public interface Factory {
			ReadOnlyList create(int position, TrackSet group, int[] support);
		}
	}

	public static class VideoCandidate extends Candidate {
		/**
		 * Keeps none of its arguments, unlike media3's track info, which derives its fields from
		 * them.
		 */
		public VideoCandidate(int position, TrackSet group, int index, Settings settings, int support, String mimeType,
				int mixedSupport, boolean withinMaxSize) {
		}
	}
}
