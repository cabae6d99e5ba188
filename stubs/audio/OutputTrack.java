// Compile-only stand-in for media3's audio output track holder (no behaviour).
package audio;

public final class OutputTrack {
	public static final class Holder {
		public Listener listener;
	}

	public interface Listener {
		void onReleased();
	}
}
