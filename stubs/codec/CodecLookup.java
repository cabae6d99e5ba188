// Compile-only stand-in for media3's MediaCodecUtil (no behaviour).
package codec;

import java.util.List;

public final class CodecLookup {
	public static List findDecoders(String mimeType, boolean secure, boolean tunneling) throws LookupException {
		throw new UnsupportedOperationException();
	}

	public static class LookupException extends Exception {
	}
}
