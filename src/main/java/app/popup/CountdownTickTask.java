/*
 * When its Timer fires, posts each tick to the UI thread as TaskRunnable action 2, carrying this
 * task.
 */
package app.popup;

import java.util.TimerTask;

import app.core.TaskRunnable;

public final class CountdownTickTask extends TimerTask {

	public final CountdownView countdown;
	
	
	public CountdownTickTask(final CountdownView countdown) {
		this.countdown = countdown;
	}
	
	
	@Override
	public final void run() {
		countdown.activity.runOnUiThread( new TaskRunnable(2, this) );
	}

}
