package app.popup;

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
import org.robolectric.shadows.ShadowDialog;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import app.pushups.view.TabsContainer;
import model.Profile;
import popup.WeekView;
import ui.FeedbackUtils;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDayTest {

	private MainActivity activity;
	private TabsContainer tabs;
	private WeekView week;
	private WorkoutView workout;
	private Profile profile;

	@Before
	public void makeAPlan() {
		start(Robolectric.buildActivity(MainActivity.class).setup().get());
		week.weekList.continueButton.performClick();
		find(week.startView, activity.getString(R.string.tab_workout_start_button)).performClick();
		test("20");
		profile = PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS);
	}

	private void start(MainActivity started) {
		activity = started;
		tabs = activity.mainLayout.mainScreen;
		week = tabs.tabPager.weekView;
		workout = week.workoutView;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Enters a count through the counter's value dialog. */
	private void enter(CounterView counter, String text) {
		counter.valueView.performClick();
		ValueInputDialog dialog = (ValueInputDialog) ShadowDialog.getLatestDialog();
		dialog.valueInput.setText(text);
		find(dialog.getWindow().getDecorView(), activity.getString(R.string.btn_ok)).performClick();
	}

	private void test(String count) {
		enter(week.jumpsView.counter, count);
		find(week.jumpsView, activity.getString(R.string.btn_done)).performClick();
		idle();
		ShadowDialog.getLatestDialog().dismiss();
		idle();
	}

	/** A tap on the plan page, where the pager finds the row under the finger. */
	private void tap(View row) {
		idle();
		int[] pager = new int[2];
		int[] at = new int[2];
		tabs.tabPager.getLocationOnScreen(pager);
		row.getLocationOnScreen(at);
		float y = at[1] - pager[1] + row.getHeight() / 2f;
		tabs.tabPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		tabs.tabPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
	}

	private void rest(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Does a day with the given count in each set, skipping the rests. */
	private Dialog doDay(WorkoutPlanView.WorkoutDayView row, String count) {
		tap(row);
		for (int set = 0; set < workout.plannedReps.length; set++) {
			enter(workout.progressView, count);
			workout.doneButton.performClick();
			if (set < workout.plannedReps.length - 1) {
				workout.jumpsView.timer.cancel();
				workout.doneButton.performClick();
			}
		}
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aDayRunsThroughItsRestsToDoneAndRepeatUndoesIt() {
		tap(week.workoutPlanView.firstDayRow);
		assertEquals(WeekView.State.WORKOUT, week.state);
		assertEquals(View.VISIBLE, workout.getVisibility());
		int[] planned = workout.plannedReps;
		assertEquals(PreferenceHelper.getDayPlan(activity, profile, 1).split(" ").length, planned.length);
		assertEquals(String.valueOf(planned[0]), workout.progressView.valueView.getText().toString());

		workout.doneButton.performClick();
		CountdownView rest = workout.jumpsView;
		rest.timer.cancel();
		int seconds = PreferenceHelper.getDayRest(activity, profile, 1);
		assertEquals(View.VISIBLE, rest.getVisibility());
		assertEquals(FeedbackUtils.formatTime(seconds), rest.timeText.getText().toString());
		CountdownTickTask tick = new CountdownTickTask(rest);
		rest(seconds - 2);
		tick.run();
		assertEquals("0:02", rest.timeText.getText().toString());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(1500, shadowOf(vibrator).getMilliseconds());
		rest(2);
		tick.run();
		assertEquals(View.GONE, rest.getVisibility());
		assertEquals(String.valueOf(planned[1]), workout.progressView.valueView.getText().toString());
		assertEquals(1, PreferenceHelper.getInt(0, activity, "state_workout_rep_num"));

		for (int set = 1; set < planned.length; set++) {
			enter(workout.progressView, "1");
			workout.doneButton.performClick();
			if (set < planned.length - 1) {
				workout.jumpsView.timer.cancel();
				workout.doneButton.performClick();
			}
		}
		idle();
		String[] done = new String[planned.length];
		Arrays.fill(done, "1");
		done[0] = String.valueOf(planned[0]);
		assertTrue(PreferenceHelper.isDayDone(activity, profile, 1));
		assertEquals(String.join(" ", done), PreferenceHelper.getDayResult(activity, profile, 1));
		assertEquals(2, PreferenceHelper.getProfileIndex(activity, profile));
		assertFalse(PreferenceHelper.isWorkoutMode(activity));
		assertEquals(WeekView.State.WEEK, week.state);
		Dialog complete = ShadowDialog.getLatestDialog();
		assertTrue(complete instanceof WorkoutCompleteDialog);

		find(complete.getWindow().getDecorView(), activity.getString(R.string.btn_repeat)).performClick();
		idle();
		assertFalse(complete.isShowing());
		assertFalse(PreferenceHelper.isDayDone(activity, profile, 1));
		assertEquals("", PreferenceHelper.getDayResult(activity, profile, 1));
		assertEquals(1, PreferenceHelper.getProfileIndex(activity, profile));
		assertEquals(Arrays.asList(20), PreferenceHelper.getHistory(activity, profile));
	}

	@Test
	public void aNewTestStartsTheNewPlanAtDayOne() {
		WorkoutPlanView plan = week.workoutPlanView;
		doDay(plan.firstDayRow, "99").dismiss();
		doDay(plan.secondDayRow, "99").dismiss();
		doDay(plan.thirdDayRow, "99").dismiss();
		idle();
		tap(plan.testRow);
		assertEquals(WeekView.State.TEST, week.state);
		test("30");
		assertFalse(PreferenceHelper.isDayDone(activity, profile, 3));

		doDay(plan.firstDayRow, "99");
		assertTrue(PreferenceHelper.isDayDone(activity, profile, 1));
		assertFalse(PreferenceHelper.isDayDone(activity, profile, 3));
	}

	@Test
	public void aNewActivityRestoresAnInterruptedWorkout() {
		tap(week.workoutPlanView.secondDayRow);
		assertEquals(WeekView.State.WEEK, week.state);
		tap(week.workoutPlanView.firstDayRow);
		workout.doneButton.performClick();
		workout.jumpsView.timer.cancel();
		workout.doneButton.performClick();
		workout.progressView.minusView.performClick();
		int count = workout.plannedReps[1] - 1;

		start(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals(WeekView.State.WORKOUT, week.state);
		assertEquals(View.VISIBLE, workout.getVisibility());
		assertEquals(String.valueOf(count), workout.progressView.valueView.getText().toString());
		assertTrue(MainActivity.counterVisible);

		workout.doneButton.performClick();
		workout.jumpsView.timer.cancel();
		assertEquals(2, PreferenceHelper.getInt(0, activity, "state_workout_rep_num"));
		assertTrue(PreferenceHelper.getString(activity, "state_workout_actual_work", "").endsWith(" " + count));
	}
}
