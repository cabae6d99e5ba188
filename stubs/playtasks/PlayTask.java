// Stand-in for Play Core's Task: delivers its result or failure to the listeners on their executors, also to listeners added after it completed.
package playtasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.tasks.FailureListener;
import app.tasks.SuccessListener;

/**
 * Offers only success and failure listeners, unlike Play Core's Task, which also has getResult,
 * getException, isComplete and isSuccessful.
 */
public class PlayTask<T> {
	private boolean complete;
	private T result;
	private Exception exception;
	/** Deliveries waiting for the task to complete. */
	private final List<Runnable> waiting = new ArrayList<>();

	public void setResult(T result) {
		complete(result, null);
	}

	public void setException(Exception exception) {
		complete(null, exception);
	}

	private void complete(T result, Exception exception) {
		List<Runnable> deliveries;
		synchronized (waiting) {
			if (complete) {
				throw new IllegalStateException("Task is already complete");
			}
			complete = true;
			this.result = result;
			this.exception = exception;
			deliveries = new ArrayList<>(waiting);
			waiting.clear();
		}
		for (Runnable delivery : deliveries) {
			delivery.run();
		}
	}

	public PlayTask<T> addOnSuccessListener(final Executor executor, final SuccessListener listener) {
		return whenComplete(() -> {
			if (exception == null) {
				executor.execute(() -> listener.onSuccess(result));
			}
		});
	}

	public PlayTask<T> addOnFailureListener(final Executor executor, final FailureListener listener) {
		return whenComplete(() -> {
			if (exception != null) {
				executor.execute(() -> listener.onFailure(exception));
			}
		});
	}

	private PlayTask<T> whenComplete(Runnable delivery) {
		synchronized (waiting) {
			if (!complete) {
				waiting.add(delivery);
				return this;
			}
		}
		delivery.run();
		return this;
	}
}
