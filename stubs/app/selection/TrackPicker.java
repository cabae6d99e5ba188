// Compile-only stand-in for media3's DefaultTrackSelector (no behaviour).
package app.selection;

import android.content.Context;

import app.collect.ListSnapshot;
import app.media.TrackGroupInfo;

public class TrackPicker {
	/**
	 * Ignores the context, which media3's DefaultTrackSelector uses to build its default
	 * parameters.
	 */
	public TrackPicker(Context context) {
	}

	public static class Settings {
	}

	public static final class Option {
		public interface Factory {
			ListSnapshot create(int rendererIndex, TrackGroupInfo group, int[] support);
		}
	}

	public static class Candidate {
		public Candidate(int rendererIndex, TrackGroupInfo group, int trackIndex, Settings settings, int support) {
		}
	}
}
