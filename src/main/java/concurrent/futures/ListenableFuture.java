/*
 * A Future that also accepts a Runnable listener together with the Executor to run it on.
 */
package concurrent.futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {

	void addListener(Runnable runnable, Executor executor);

}
