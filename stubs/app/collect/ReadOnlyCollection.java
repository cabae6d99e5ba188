// Compile-only stand-in for Guava's ImmutableCollection (no behaviour).
package app.collect;

public class ReadOnlyCollection {
	public static class Builder<T> {
		public void add(T element) {
		}

		public ReadOnlyList build() {
			throw new UnsupportedOperationException();
		}
	}
}
