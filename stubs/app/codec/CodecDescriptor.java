// Compile-only stand-in for media3's MediaCodecInfo (no behaviour).
package app.codec;

import app.media.TrackFormat;

public class CodecDescriptor {
	public String mimeType;

	/**
	 * Both methods throw in this stub, where media3's MediaCodecInfo answers with a boolean.
	 */
	public boolean supportsFormat(TrackFormat format, boolean throwOnFailure) {
		throw new UnsupportedOperationException();
	}

	public boolean supportsAdaptation(TrackFormat format) {
		throw new UnsupportedOperationException();
	}
}
