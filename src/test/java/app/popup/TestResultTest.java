/*
 * Drives the strength test: startTest picks the default profile and presses the start page's
 * button, enter types a count through the counter's value dialog, and done finishes the test. The
 * tests then check the result dialogs, the saved level and day plan, the share intent, and how bad
 * input is refused.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.prefs.PreferenceHelper;
import popup.WeekView;

@RunWith(RobolectricTestRunner.class)
public class TestResultTest {

	private MainActivity activity;
	private WeekView week;

	/** Starts the app, chooses the default profile and starts the test with the start page's button. */
	public static WeekView startTest() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		WeekView week = activity.mainLayout.mainScreen.tabPager.weekView;
		week.profileList.continueButton.performClick();
		find(week.startView, R.string.tab_workout_start_button).performClick();
		return week;
	}

	/** The view in the tree that shows the string. */
	public static View find(View view, int text) {
		// Matches the exact text of any TextView, buttons included; unlike the profile tests'
		// lookup, case counts here.
		if (view instanceof TextView && view.getContext().getString(text).equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Enters a count through the counter's value dialog. */
	public static Dialog enter(CounterView counter, String text) {
		counter.valueView.performClick();
		ValueInputDialog dialog = (ValueInputDialog) ShadowDialog.getLatestDialog();
		dialog.valueInput.setText(text);
		find(dialog.getWindow().getDecorView(), R.string.btn_ok).performClick();
		// Returns the dialog so a caller can check whether a refused value kept it open.
		return dialog;
	}

	@Before
	public void start() {
		week = startTest();
		activity = week.activity;
		// A visible jumps view shows that the test page is open.
		assertEquals(View.VISIBLE, week.jumpsView.getVisibility());
	}

	private Dialog done() {
		// After Done, test mode must be over; the result dialog is then cancelled and the looper
		// idled, so the dialog that follows it gets to show.
		find(week.jumpsView, R.string.btn_done).performClick();
		assertFalse(PreferenceHelper.isTestMode(activity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void resultBelowTheGoalGivesTestCompleteThenLevelUpAndAPlan() {
		// 19 plus one click gives 20, below the default goal of 100.
		enter(week.jumpsView.counter, "19");
		week.jumpsView.counter.plusView.performClick();
		assertTrue(done() instanceof TestCompleteDialog);
		assertTrue(ShadowDialog.getLatestDialog() instanceof LevelDialog);
		assertEquals(4, PreferenceHelper.getLevel(activity, week.profile));
		assertEquals(View.VISIBLE, week.workoutPlanView.getVisibility());
		String day1 = PreferenceHelper.getDayPlan(activity, week.profile, 1);
		// The first day's plan holds five space-separated values, shown as they are in the first
		// day row.
		assertEquals(5, day1.split(" ").length);
		assertEquals(day1, week.workoutPlanView.firstDayRow.detailLabel.getText().toString());
	}

	@Test
	public void resultAtTheGoalGivesCongratsThenALevelDialogThatShares() {
		// A count of 100 reaches the default goal.
		enter(week.jumpsView.counter, "100");
		assertTrue(done() instanceof CongratsDialog);
		assertEquals(20, PreferenceHelper.getLevel(activity, week.profile));
		assertEquals(View.VISIBLE, week.congratsView.getVisibility());
		Dialog level = ShadowDialog.getLatestDialog();
		find(level.getWindow().getDecorView(), R.string.share_app).performClick();
		// The started activity's intent carries the share intent in its EXTRA_INTENT extra.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I can do 100 push-ups"));
	}

	@Test
	public void theValueDialogRefusesEmptyAndNonNumericValues() {
		// An empty value and a non-numeric one are each refused with a toast, and cancel then
		// closes the dialog.
		for (String text : new String[] {"", "1x"}) {
			Dialog dialog = enter(week.jumpsView.counter, text);
			assertEquals(activity.getString(R.string.err_invalid_value), ShadowToast.getTextOfLatestToast());
			find(dialog.getWindow().getDecorView(), R.string.btn_cancel).performClick();
			assertFalse(dialog.isShowing());
		}
		// Neither refused value reached the counter, which still shows 0.
		assertEquals("0", week.jumpsView.counter.valueView.getText().toString());
	}
}
