// Compile-only stand-in for media3's ListenerSet, under the name PromoConfigHandler and PurchaseHandler use (no behaviour).
package app.mediautil;

public final class ListenerHub {
	public interface Event {
		void invoke(Object listener);
	}
}
