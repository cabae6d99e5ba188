// Compile-only stand-in for media3's ListenerSet (no behaviour).
package common;

public final class ListenerGroup {
	public interface Action {
		void invoke(Object listener);
	}
}
