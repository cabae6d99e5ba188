// Compile-only stand-in for Guava's Supplier as media3 uses it (no behaviour).
package app.functional;

public interface Provider {
	Object get();
}
