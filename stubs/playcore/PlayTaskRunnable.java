// Stand-in for Play Core's service request runnable: with no Play Store service here, a request fails its task with code -2.
package playcore;

import playreview.ReviewException;
import playtasks.PlayTaskSource;

public class PlayTaskRunnable implements Runnable {
	private final PlayTaskSource source;
	/** The next step: another runnable to run, or the service's callback for the request. */
	private final Object next;

	public PlayTaskRunnable(Object owner, PlayTaskSource source, PlayTaskSource resultSource, Object next) {
		this.source = source;
		this.next = next;
	}

	@Override
	public void run() {
		if (next instanceof Runnable) {
			((Runnable) next).run();
		} else {
			source.setException(new ReviewException(-2));
		}
	}
}
