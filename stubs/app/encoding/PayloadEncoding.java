// Compile-only stand-in for datatransport's Encoding (no behaviour).
package app.encoding;

public final class PayloadEncoding {
	public PayloadEncoding(String name) {
	}
}
