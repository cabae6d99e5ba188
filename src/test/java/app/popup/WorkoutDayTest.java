/*
 * Tests a workout day in the week view, where tapping a plan row starts the day and it runs set by
 * set through rest countdowns to a completion dialog. The test checks that finishing stores the
 * day's result and moves to the next day, and that pressing repeat undoes both. Every test starts
 * from a strength test of 20 entered in makeAPlan, so a plan already exists. The helpers idle the
 * main looper after actions because dialogs and view changes arrive as posted work. finish drives
 * the remaining sets, and tap sends real touch events so the rows are hit as a finger would hit
 * them.
 */
package app.popup;

import static app.popup.TestResultTest.enter;
import static app.popup.TestResultTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.prefs.PreferenceHelper;
import popup.WeekView;

/** The rest countdown reads the clock, so its classes run on Robolectric's clock. */
@Config(instrumentedPackages = {"app.popup", "app.core"})
@RunWith(RobolectricTestRunner.class)
public class WorkoutDayTest {

	private WeekView week;
	private WorkoutView workout;

	@Before
	public void makeAPlan() {
		week = TestResultTest.startTest();
		// workout is cached from week, so a test that builds a new activity must reassign both
		// fields, as aNewActivityRestoresAnInterruptedWorkout does.
		workout = week.workoutView;
		test("20");
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void test(String count) {
		enter(week.jumpsView.counter, count);
		find(week.jumpsView, R.string.btn_done).performClick();
		// The dialog that follows a test result is dismissed so the week view is in front again
		// before idling.
		ShadowDialog.getLatestDialog().dismiss();
		idle();
	}

	/** A finger's tap through the activity's window on the row's screen position. */
	private void tap(View row) {
		// Pending main-thread work runs before the row's screen position is read.
		idle();
		int[] at = new int[2];
		row.getLocationOnScreen(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// The touch lands 10 pixels in from the row's left edge and halfway down its height,
			// with down and up at the same point.
			week.activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + row.getHeight() / 2f, 0));
		}
	}

	/** Does the sets from the given one with the count, skipping the rests; returns the last dialog. */
	private Dialog finish(int set, String count) {
		for (; set < workout.plannedReps.length; set++) {
			enter(workout.progressView, count);
			workout.doneButton.performClick();
			// After every set but the last, done starts a rest, so its timer is cancelled and a
			// second click on done skips the rest.
			if (set < workout.plannedReps.length - 1) {
				workout.restCountdown.timer.cancel();
				workout.doneButton.performClick();
			}
		}
		// Idling lets the dialog posted after the last set show before it is fetched.
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aDayRunsThroughItsRestsToDoneAndRepeatUndoesIt() {
		tap(week.workoutPlanView.firstDayRow);
		assertEquals(View.VISIBLE, workout.getVisibility());
		int[] planned = workout.plannedReps;
		assertEquals(String.valueOf(planned[0]), workout.progressView.valueView.getText().toString());

		workout.doneButton.performClick();
		CountdownView rest = workout.restCountdown;
		// The timer is cancelled so the test drives the ticks itself through a CountdownTickTask
		// on the same view; this plan's first rest reads 1:30.
		rest.timer.cancel();
		assertEquals("1:30", rest.timeText.getText().toString());
		CountdownTickTask tick = new CountdownTickTask(rest);
		// Advancing Robolectric's clock 88 of the 90 seconds and running one tick leaves 90 - 88 =
		// 2 seconds, shown as 0:02; by then a 1500 ms vibration has been requested.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(88));
		tick.run();
		idle();
		assertEquals("0:02", rest.timeText.getText().toString());
		Vibrator vibrator = (Vibrator) week.activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(1500, shadowOf(vibrator).getMilliseconds());
		// Two more seconds reach zero, so the next tick hides the rest and shows the second set's
		// planned count.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		tick.run();
		assertEquals(View.GONE, rest.getVisibility());
		assertEquals(String.valueOf(planned[1]), workout.progressView.valueView.getText().toString());

		// Sets 1 to 4 done with 1 each give a result of the first planned count followed by four
		// ones, which completes day 1 and makes day 2 the current workout day.
		Dialog complete = finish(1, "1");
		assertTrue(complete instanceof WorkoutCompleteDialog);
		assertTrue(PreferenceHelper.isDayDone(week.activity, week.profile, 1));
		assertEquals(planned[0] + " 1 1 1 1", PreferenceHelper.getDayResult(week.activity, week.profile, 1));
		assertEquals(2, PreferenceHelper.getWorkoutDay(week.activity, week.profile));
		assertEquals(WeekView.State.WEEK, week.state);

		// Repeat clears day 1's done flag and result and sets the workout day back to 1, while the
		// history keeps only the test of 20.
		find(complete.getWindow().getDecorView(), R.string.btn_repeat).performClick();
		idle();
		assertFalse(PreferenceHelper.isDayDone(week.activity, week.profile, 1));
		assertEquals("", PreferenceHelper.getDayResult(week.activity, week.profile, 1));
		assertEquals(1, PreferenceHelper.getWorkoutDay(week.activity, week.profile));
		assertEquals(Arrays.asList(20), PreferenceHelper.getHistory(week.activity, week.profile));
		assertTrue(PreferenceHelper.getResults(week.activity, week.profile).isEmpty());
	}

	@Test
	public void aNewTestStartsTheNewPlanAtDayOne() {
		WorkoutPlanView plan = week.workoutPlanView;
		// All three days are finished with 99 before a new test of 30 builds a new plan; after
		// that, day 1 counts as done again while day 3 does not.
		for (View day : new View[] {plan.firstDayRow, plan.secondDayRow, plan.thirdDayRow}) {
			tap(day);
			finish(0, "99").dismiss();
		}
		tap(plan.testRow);
		test("30");
		tap(plan.firstDayRow);
		finish(0, "99");
		assertTrue(PreferenceHelper.isDayDone(week.activity, week.profile, 1));
		assertFalse(PreferenceHelper.isDayDone(week.activity, week.profile, 3));
	}

	@Test
	public void aNewActivityRestoresAnInterruptedWorkout() {
		tap(week.workoutPlanView.secondDayRow);
		// Tapping day two while day one is not done leaves the week view in the WEEK state.
		assertEquals(WeekView.State.WEEK, week.state);
		tap(week.workoutPlanView.firstDayRow);
		workout.doneButton.performClick();
		workout.restCountdown.timer.cancel();
		workout.doneButton.performClick();
		// Set 1 is lowered by one with the minus button, and the plan's second count minus one is
		// remembered for the rebuilt activity.
		workout.progressView.minusView.performClick();
		int count = workout.plannedReps[1] - 1;

		// A fresh activity is built mid-workout; it shows the workout again with the lowered count
		// and sets the static counterVisible flag.
		week = Robolectric.buildActivity(MainActivity.class).setup().get().mainLayout.mainScreen.tabPager.weekView;
		workout = week.workoutView;
		assertEquals(View.VISIBLE, workout.getVisibility());
		assertTrue(MainActivity.counterVisible);
		assertEquals(String.valueOf(count), workout.progressView.valueView.getText().toString());
		// The lowered count is used for the remaining sets, so the result is the first planned
		// count followed by that count four times.
		finish(1, String.valueOf(count));
		assertEquals(workout.plannedReps[0] + " " + count + " " + count + " " + count + " " + count,
				PreferenceHelper.getDayResult(week.activity, week.profile, 1));
	}
}
