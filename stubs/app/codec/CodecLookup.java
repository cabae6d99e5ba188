// Compile-only stand-in for media3's MediaCodecUtil, under the name PromoConfigHandler uses (no behaviour).
package app.codec;

import app.media.TrackFormat;

public final class CodecLookup {
	public static String alternativeMimeType(TrackFormat format) {
		throw new UnsupportedOperationException();
	}

	public interface Scorer {
		int score(Object obj);
	}
}
