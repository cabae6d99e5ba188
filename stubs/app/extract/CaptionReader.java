// Compile-only stand-in for media3's CeaUtil (no behaviour).
package app.extract;

import app.mediautil.ByteScanner;

public final class CaptionReader {
	public static void consume(long timeUs, ByteScanner scanner, Object outputs) {
	}
}
