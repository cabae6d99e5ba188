// Stand-in for Play Core's TaskExecutors.
package playtasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class PlayExecutors {
	/** Runs each task on the main thread. */
	public static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

	private PlayExecutors() {
	}
}
