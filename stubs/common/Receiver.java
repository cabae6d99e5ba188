// Compile-only stand-in for media3's Consumer interface (no behaviour).
package common;

public interface Receiver {
	void accept(Object obj);
}
