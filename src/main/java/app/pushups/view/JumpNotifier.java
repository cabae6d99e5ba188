package app.pushups.view;

import com.belritor.pushups.main.MainActivity;

import app.popup.CounterView;

/**
 * Shows a count from the jump counter on the counter of the running workout or test.
 */
public final class JumpNotifier implements Runnable {

	public final int total;
	public final boolean workout;

	public JumpNotifier(int total, boolean workout) {
		this.total = total;
		this.workout = workout;
	}

	@Override
	public void run() {
		CounterView counter = workout ? MainActivity.workoutValueView : MainActivity.testValueView;
		if (counter != null) {
			counter.setValue(total);
		}
	}
}
