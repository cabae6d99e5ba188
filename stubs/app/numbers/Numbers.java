// Compile-only stand-in for media3's Util.ceilDivide (no behaviour).
package app.numbers;

public final class Numbers {
	public static int ceilDivide(int numerator, int denominator) {
		throw new UnsupportedOperationException();
	}
}
