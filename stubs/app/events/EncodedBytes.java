// Compile-only stand-in for datatransport's EncodedPayload (no behaviour).
package app.events;

import app.encoding.PayloadEncoding;

public final class EncodedBytes {
	public EncodedBytes(PayloadEncoding encoding, byte[] bytes) {
	}
}
