/*
 * Offers two ways to run work. Background commands go through an OrderedExecutor that wraps the
 * given service, and mainExecutor posts commands to a Handler on the main looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import app.concurrent.OrderedExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskRunner implements TaskQueue
{
    public final OrderedExecutor serialExecutor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Posting always queues the command, so it runs later even when execute is called on
            // the main thread.
            mainHandler.post(command);
        }
    };

    public TaskRunner(ExecutorService executor)
    {
        this.serialExecutor = new OrderedExecutor(executor);
    }

    @Override
    public final void executeInBackground(Runnable command)
    {
        serialExecutor.execute(command);
    }
}
