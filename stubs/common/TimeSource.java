// Compile-only stand-in for media3's Clock (no behaviour).
package common;

public interface TimeSource {
}
