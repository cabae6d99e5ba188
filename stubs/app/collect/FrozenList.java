// Compile-only stand-in for Guava's ImmutableList builder and empty iterator (no behaviour).
package app.collect;

public final class FrozenList {
	public static Cursor EMPTY_CURSOR;

	public static class Cursor {
	}

	public static class Builder<T> {
		public void add(T element) {
		}

		public ListSnapshot build() {
			throw new UnsupportedOperationException();
		}
	}
}
