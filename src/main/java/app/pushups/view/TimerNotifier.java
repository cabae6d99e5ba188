package app.pushups.view;

import android.content.Context;

import com.belritor.pushups.main.MainActivity;

import app.prefs.PreferenceHelper;

/**
 * Shows a tick of the test or workout service on the screen: the test's time, or the workout's
 * phase and time.
 */
public final class TimerNotifier implements Runnable {

	public final Context context;
	public final boolean workout;

	public TimerNotifier(Context context, boolean workout) {
		this.context = context;
		this.workout = workout;
	}

	@Override
	public void run() {
		if (workout) {
			if (MainActivity.workoutTimeView != null) {
				MainActivity.workoutTimeView.refresh();
			}
		} else if (MainActivity.testTimeView != null) {
			MainActivity.testTimeView.setTime(PreferenceHelper.getInt(0, context, "state_test_value"));
		}
	}
}
