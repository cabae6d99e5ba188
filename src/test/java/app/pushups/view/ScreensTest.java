/*
 * Tests the main screen: the header and profile list at start, the tab buttons and swipes, the
 * order of back presses, the more-apps list, interrupting a test, clearing data and the rate
 * prompt. start builds a fresh activity before each test. Some tests call start again to stand for
 * a new launch that reads the preferences left by the last run. button and clearButtonId find
 * views by text and by type, because those views have no exposed fields.
 */
package app.pushups.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import model.Profile;
import popup.WeekView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private MainActivity activity;
	private TabsContainer tabs;
	private WeekView week;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		tabs = activity.mainLayout.mainScreen;
		week = tabs.tabPager.weekView;
	}

	@After
	public void resetStore() {
		h4.b_2.reset();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void chooseDefaultProfile() {
		week.profileList.continueButton.performClick();
		idle();
	}

	@Test
	public void startShowsHeaderAndProfileList() {
		// The outer pager opens on page 1, which holds the tabs.
		assertEquals(1, activity.mainLayout.pager.getCurrentItem());
		assertEquals("Push-Ups Trainer", tabs.resultHolder.titleView.getText().toString());
		assertEquals(WeekView.State.PROFILE, week.state);
		assertEquals(View.VISIBLE, week.profileList.getVisibility());
		assertEquals("Default", week.profileList.profiles.get(0).name);
	}

	@Test
	public void eachTabButtonOpensItsPageOnceAProfileIsChosen() {
		ImageView[] buttons = {tabs.resultHolder.workoutButton, tabs.resultHolder.statsButton,
				tabs.resultHolder.goalButton, tabs.resultHolder.notificationButton, tabs.resultHolder.clearButton,
				tabs.resultHolder.moreAppsButton};
		View[] pages = {week, tabs.tabPager.statsPage, tabs.tabPager.historyPage, tabs.tabPager.remindersPage,
				tabs.tabPager.clearDataPage, tabs.tabPager.moreAppsPage};
		// Before a profile is chosen, a tab button leaves the tab pager on page 0.
		tabs.resultHolder.notificationButton.performClick();
		assertEquals(0, tabs.tabPager.getCurrentItem());

		chooseDefaultProfile();
		// The loop goes from the last button down so each click moves to a different page. Button
		// i must show page i inside tabPager, store i under state_selected_tab and be marked
		// selected.
		for (int i = buttons.length - 1; i >= 0; i--) {
			buttons[i].performClick();
			assertEquals(i, tabs.tabPager.getCurrentItem());
			assertEquals(tabs.tabPager, pages[i].getParent());
			assertEquals(i, PreferenceHelper.getInt(-1, activity, "state_selected_tab"));
			assertTrue(buttons[i].isSelected());
		}
	}

	/** A finger's swipe to the left through the activity's window, from the middle of the view. */
	private void swipe(View from) {
		int[] at = new int[2];
		from.getLocationOnScreen(at);
		// The swipe starts at the view's centre, moves left in four 100-pixel steps and lifts 400
		// pixels left of the start.
		float x = at[0] + from.getWidth() / 2f;
		float y = at[1] + from.getHeight() / 2f;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 4; step++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - step * 100, y, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - 400, y, 0));
		idle();
	}

	@Test
	public void swipeChangesTabsOnTheWeekButNotOnTheProfileList() {
		// On the profile list a swipe leaves the tab and the PROFILE state unchanged.
		swipe(week.profileList);
		assertEquals(0, tabs.tabPager.getCurrentItem());
		assertEquals(WeekView.State.PROFILE, week.state);

		chooseDefaultProfile();
		assertEquals(WeekView.State.WEEK, week.state);
		View start = app.popup.TestResultTest.find(week.startView, com.belritor.pushups.R.string.tab_workout_start_button);
		// On the week view the same swipe moves to tab 1, marks the stats button, and does not
		// turn on test mode.
		swipe(start);
		assertEquals(1, tabs.tabPager.getCurrentItem());
		assertTrue(tabs.resultHolder.statsButton.isSelected());
		assertFalse(PreferenceHelper.isTestMode(activity));
	}

	@Test
	public void backReturnsToFirstTabThenHomeThenRatePrompt() {
		chooseDefaultProfile();
		tabs.resultHolder.statsButton.performClick();
		// The first back press returns from tab 1 to tab 0, and the second clears the chosen
		// profile and shows the profile list again.
		activity.onBackPressed();
		assertEquals(0, tabs.tabPager.getCurrentItem());

		activity.onBackPressed();
		assertNull(PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS));
		assertEquals(WeekView.State.PROFILE, week.state);

		// The third back press shows the rate prompt instead of finishing, and declining it closes
		// the prompt while the activity keeps running.
		activity.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		assertTrue(prompt.isShowing());
		assertFalse(activity.isFinishing());

		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());
		PreferenceHelper.putInt(1, activity, "app_rated");
		// With app_rated set to 1, the recorded dialogs are reset so the null check shows that
		// back finishes without any new prompt.
		ShadowAlertDialog.reset();
		activity.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAtTheProfileListOfANewStartPromptsThoughTheLastRunWasLeftOnAnotherTab() {
		chooseDefaultProfile();
		tabs.resultHolder.notificationButton.performClick();
		assertEquals(3, PreferenceHelper.getInt(-1, activity, "state_selected_tab"));

		// A new activity opens on the profile list even though state_selected_tab still holds 3,
		// and back there still prompts.
		start();
		assertEquals(WeekView.State.PROFILE, week.state);
		activity.onBackPressed();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(prompt);
		assertTrue(prompt.isShowing());
	}

	@Test
	public void moreAppsListsTheOtherAppsButNotThisOne() {
		// The list leaves out this app's own package, starts with the titan package and has 8
		// entries.
		assertFalse(tabs.tabPager.moreAppsPage.appsList.packages.contains("com.belritor.pushups"));
		assertEquals("com.belritor.titan", tabs.tabPager.moreAppsPage.appsList.packages.get(0));
		assertEquals(8, tabs.tabPager.moreAppsPage.appsList.getAdapter().getCount());
	}

	@Test
	public void interruptYesEndsRunningTest() {
		chooseDefaultProfile();
		// startTest(true) enters the TEST state; back asks to interrupt, and confirming turns test
		// mode off and returns to the week with the start view shown.
		activity.startTest(true);
		assertEquals(WeekView.State.TEST, week.state);

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertFalse(PreferenceHelper.isTestMode(activity));
		assertEquals(WeekView.State.WEEK, week.state);
		assertEquals(View.VISIBLE, week.startView.getVisibility());
	}

	@Test
	public void clearDataEmptiesResultsButKeepsPurchaseAndConfig() {
		// The purchase is added before start builds a new activity, so that activity sees it;
		// FREE_WEEKS stands for a setting that clearing must keep.
		h4.b_2.addPurchase("pushups_pro", "inapp", System.currentTimeMillis());
		start();
		idle();
		PreferenceHelper.putInt(4, activity, "FREE_WEEKS");
		chooseDefaultProfile();
		activity.recordTestResult(30);
		Profile profile = PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS);
		assertEquals(30, PreferenceHelper.getTestResult(activity, profile));

		tabs.resultHolder.clearButton.performClick();
		tabs.tabPager.clearDataPage.findViewById(clearButtonId()).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		// Clearing resets the test result, history and day plan and returns to the profile list on
		// tab 0. The purchase button stays hidden because the purchase is kept, and FREE_WEEKS
		// still reads 4.
		assertEquals(0, PreferenceHelper.getTestResult(activity, profile));
		assertTrue(PreferenceHelper.getHistory(activity, profile).isEmpty());
		assertEquals("", PreferenceHelper.getDayPlan(activity, profile, 1));
		assertEquals(WeekView.State.PROFILE, week.state);
		assertEquals(0, tabs.tabPager.getCurrentItem());
		assertEquals(View.GONE, week.profileList.purchaseButton.getVisibility());
		assertEquals(4, PreferenceHelper.getInt(-1, activity, "FREE_WEEKS"));
	}

	@Test
	public void ratePromptAfterThreeWorkoutsUntilRated() {
		// Three marked workouts make the request show a RateDialog, and its first button stores
		// app_rated as 1 and opens a URI ending in the package name.
		for (int i = 0; i < 3; i++) {
			app.rating.RatingPrompt.markWorkout(activity);
		}
		app.rating.RatingPrompt.request(activity);
		android.app.Dialog rate = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof RateDialog && rate.isShowing());

		button(rate.getWindow().getDecorView(), activity.getString(com.belritor.pushups.R.string.dialog_rate_btn1)).performClick();
		idle();
		assertEquals(1, PreferenceHelper.getInt(0, activity, "app_rated"));
		assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith(activity.getPackageName()));

		// Once the app is rated, three more workouts and a request show no new dialog, so the
		// latest dialog is still the first one.
		for (int i = 0; i < 3; i++) {
			app.rating.RatingPrompt.markWorkout(activity);
		}
		app.rating.RatingPrompt.request(activity);
		assertEquals(rate, org.robolectric.shadows.ShadowDialog.getLatestDialog());
	}

	private static View button(View view, String text) {
		// Text is matched ignoring case, and the search is depth-first, returning the first Button
		// found or null.
		if (view instanceof android.widget.Button && ((android.widget.Button) view).getText().toString().equalsIgnoreCase(text)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				View found = button(((android.view.ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private int clearButtonId() {
		// The first Button among the clear page's direct children is taken, and the test fails if
		// there is none.
		for (int i = 0; i < tabs.tabPager.clearDataPage.getChildCount(); i++) {
			View child = tabs.tabPager.clearDataPage.getChildAt(i);
			if (child instanceof android.widget.Button) {
				return child.getId();
			}
		}
		throw new AssertionError("no clear button");
	}
}
