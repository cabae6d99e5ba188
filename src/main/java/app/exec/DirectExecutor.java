/*
 * Executor that runs each task at once on the calling thread; INSTANCE is the shared copy.
 */
package app.exec;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  @Override
  public final void execute(Runnable runnable) {
    runnable.run();
  }
}
