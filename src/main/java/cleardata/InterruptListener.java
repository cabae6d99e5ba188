package cleardata;

import android.content.DialogInterface;

import com.belritor.pushups.main.MainActivity;

import app.prefs.PreferenceHelper;
import app.pushups.counter.ActivityTask;
import app.pushups.counter.DispatchRunnable;
import app.pushups.counter.JumpCounterService;
import app.pushups.counter.TestTimerService;
import app.pushups.counter.WorkoutService;
import app.pushups.view.TabPager;
import popup.WeekView;

/**
 * The "yes" of the dialog that asks whether to stop the running test or workout: stops its
 * services, forgets its stored state and shows the week again.
 */
public final class InterruptListener implements DialogInterface.OnClickListener {

	public final TabPager tabPager;

	/**
	 * @param kind 1, the only kind there is
	 */
	public InterruptListener(TabPager tabPager, int kind) {
		this.tabPager = tabPager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainActivity activity = tabPager.activity;
		WeekView weekView = tabPager.weekView;

		if (JumpCounterService.running) {
			JumpCounterService.stop(activity);
		}
		// As when a test or workout ends, the flag makes the remaining ticks do nothing until the
		// service is gone.
		if (TestTimerService.running) {
			TestTimerService.finished = true;
			new DispatchRunnable(0, activity).run();
		}
		if (WorkoutService.running) {
			WorkoutService.paused = true;
			new ActivityTask(0, activity).run();
		}
		// a rest countdown of the workout stops too
		weekView.workoutView.restCountdown.reset(false);

		PreferenceHelper.putInt(0, activity, "state_test_started");
		PreferenceHelper.putInt(0, activity, "state_test_value");
		PreferenceHelper.putInt(0, activity, "state_workout_started");
		PreferenceHelper.putInt(0, activity, "state_workout_day");
		PreferenceHelper.putString(activity, "state_workout_actual_work", "");
		PreferenceHelper.putInt(0, activity, "state_workout_rep_num");
		PreferenceHelper.putInt(0, activity, "state_workout_value");
		PreferenceHelper.putInt(0, activity, "state_workout_actual_value");
		PreferenceHelper.putInt(0, activity, "service_workout_complete");

		weekView.workoutPlanView.updateLabels();
		weekView.state = WeekView.State.WEEK;
		weekView.refreshViews();
	}
}
