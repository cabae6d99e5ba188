// Compile-only stand-in for media3's ReorderingSeiMessageQueue (no behaviour).
package app.seibuffer;

import app.mediautil.ByteScanner;

public final class SeiBuffer {
	public interface Consumer {
		void consume(long timeUs, ByteScanner scanner);
	}
}
