// Compile-only stand-in for media3's ParsableByteArray (no behaviour).
package app.mediautil;

public class ByteScanner {
}
