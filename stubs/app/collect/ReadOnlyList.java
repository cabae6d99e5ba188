// Compile-only stand-in for Guava's ImmutableList (no behaviour).
package app.collect;

public class ReadOnlyList {
}
