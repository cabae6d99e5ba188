/*
 * Checks that PreferenceHelper reads back what the activity stores: the plan built from a test
 * result, the test history and premium flags from product keys. Each test builds a fresh
 * MainActivity, and the tests on per-profile data first choose the default profile with the
 * profile list's continue button.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import model.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private Profile chooseDefaultProfile() {
		activity.mainLayout.mainScreen.tabPager.weekView.profileList.continueButton.performClick();
		// loadProfile returns the profile that the continue click just chose.
		return PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS);
	}

	@Test
	public void planRowsUpdatePlanStoresReadBack() {
		Profile profile = chooseDefaultProfile();
		// A result of 45 yields a day plan of five space-separated counts, starting above where it
		// ends, with rests of 120, 150 and 180 seconds for days 1 to 3; new days are not done and
		// have empty results.
		activity.updatePlan(profile, 45);
		String[] reps = PreferenceHelper.getDayPlan(activity, profile, 1).split(" ");
		assertEquals(5, reps.length);
		assertTrue(Integer.parseInt(reps[0]) > Integer.parseInt(reps[4]));
		assertEquals(120, PreferenceHelper.getDayRest(activity, profile, 1));
		assertEquals(150, PreferenceHelper.getDayRest(activity, profile, 2));
		assertEquals(180, PreferenceHelper.getDayRest(activity, profile, 3));
		assertFalse(PreferenceHelper.isDayDone(activity, profile, 3));
		assertEquals("", PreferenceHelper.getDayResult(activity, profile, 2));
	}

	@Test
	public void testHistoryRoundTrip() {
		Profile profile = chooseDefaultProfile();
		activity.recordTestResult(20);
		activity.recordTestResult(25);
		// The history is stored under test_history plus the profile's historyKey as each result
		// followed by a semicolon, and recording test results leaves the workout results empty.
		assertEquals("20;25;", PreferenceHelper.getString(activity, "test_history" + PreferenceHelper.historyKey(profile), ""));
		assertEquals(Arrays.asList(20, 25), PreferenceHelper.getHistory(activity, profile));
		assertTrue(PreferenceHelper.getResults(activity, profile).isEmpty());
	}

	@Test
	public void premiumFromStoredProducts() {
		// Either stored product key on its own makes isPremium true.
		assertFalse(PreferenceHelper.isPremium(activity));
		PreferenceHelper.putBoolean(activity, "pushups_1month", true);
		assertTrue(PreferenceHelper.isPremium(activity));
		PreferenceHelper.putBoolean(activity, "pushups_1month", false);
		PreferenceHelper.putBoolean(activity, "pushups_pro", true);
		assertTrue(PreferenceHelper.isPremium(activity));
	}
}
