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

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import model.Profile;
import popup.WeekView;

@RunWith(RobolectricTestRunner.class)
public class TestResultTest {

	private MainActivity activity;
	private WeekView week;

	@Before
	public void startTheTest() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		week = activity.mainLayout.mainScreen.tabPager.weekView;
		week.weekList.continueButton.performClick();
		find(week.startView, activity.getString(R.string.tab_workout_start_button)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, week.jumpsView.getVisibility());
	}

	/** The view in the tree whose text is the given one. */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private ValueInputDialog enter(String text) {
		week.jumpsView.counter.valueView.performClick();
		ValueInputDialog dialog = (ValueInputDialog) ShadowDialog.getLatestDialog();
		dialog.valueInput.setText(text);
		find(dialog.getWindow().getDecorView(), activity.getString(R.string.btn_ok)).performClick();
		return dialog;
	}

	private void pressDone() {
		find(week.jumpsView, activity.getString(R.string.btn_done)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void resultBelowTheGoalGivesTestCompleteThenLevelUpAndAPlan() {
		enter("20");
		week.jumpsView.counter.plusView.performClick();
		assertEquals("21", week.jumpsView.counter.valueView.getText().toString());
		pressDone();

		Profile profile = PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS);
		assertFalse(PreferenceHelper.isTestMode(activity));
		assertEquals(21, PreferenceHelper.getProgress(activity, profile));
		assertEquals(4, PreferenceHelper.getLevel(activity, profile));
		assertEquals(WeekView.State.WEEK, week.state);
		assertEquals(View.VISIBLE, week.workoutPlanView.getVisibility());
		String day1 = PreferenceHelper.getDayPlan(activity, profile, 1);
		assertFalse(day1.isEmpty());
		assertEquals(day1, week.workoutPlanView.firstDayRow.detailLabel.getText().toString());

		Dialog complete = ShadowDialog.getLatestDialog();
		assertEquals(TestCompleteDialog.class, complete.getClass());
		complete.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog level = ShadowDialog.getLatestDialog();
		assertTrue(level instanceof LevelDialog);
		assertTrue(level.isShowing());
	}

	@Test
	public void resultAtTheGoalGivesCongratsThenLevelDialogThatShares() {
		enter("100");
		pressDone();

		Profile profile = PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS);
		assertEquals(20, PreferenceHelper.getLevel(activity, profile));
		assertEquals(WeekView.State.COMPLETE, week.state);
		assertEquals(View.VISIBLE, week.congratsView.getVisibility());

		Dialog congrats = ShadowDialog.getLatestDialog();
		assertTrue(congrats instanceof CongratsDialog);
		congrats.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		LevelDialog level = (LevelDialog) ShadowDialog.getLatestDialog();
		find(level.getWindow().getDecorView(), activity.getString(R.string.share_app)).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("100"));
	}

	@Test
	public void valueDialogRefusesEmptyAndNonNumericValues() {
		String error = activity.getString(R.string.err_invalid_value);
		for (String text : new String[] {"", "1x"}) {
			ShadowToast.reset();
			ValueInputDialog dialog = enter(text);
			assertEquals(error, ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
			find(dialog.getWindow().getDecorView(), activity.getString(R.string.btn_cancel)).performClick();
			assertFalse(dialog.isShowing());
		}
		assertEquals("0", week.jumpsView.counter.valueView.getText().toString());
	}
}
