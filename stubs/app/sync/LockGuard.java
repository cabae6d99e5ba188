// Compile-only stand-in for datatransport's SynchronizationGuard (no behaviour).
package app.sync;

public interface LockGuard {
	interface GuardedWork {
		Object execute();
	}
}
