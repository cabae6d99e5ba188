// Compile-only stand-in for the purchase state holder TaggedMapper reads (no behaviour).
package purchases;

public final class PurchaseManager {
	public static int state;
}
