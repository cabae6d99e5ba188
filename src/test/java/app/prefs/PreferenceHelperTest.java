package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import model.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Profile profile = new Profile(1000, 80, "Me", "", "", false);

	@Test
	public void planRowsReadBack() {
		PreferenceHelper.saveRowEnabled(context, profile, 2, false);
		PreferenceHelper.saveRowSeconds(context, profile, 2, 90);
		PreferenceHelper.saveRowText(context, profile, 2, "12 10 9 8 7");
		PreferenceHelper.saveRowLabel(context, profile, 2, "");
		assertEquals("12 10 9 8 7", PreferenceHelper.getDayPlan(context, profile, 2));
		assertEquals(90, PreferenceHelper.getDayRest(context, profile, 2));
		assertFalse(PreferenceHelper.isDayDone(context, profile, 2));
		assertEquals("", PreferenceHelper.getDayResult(context, profile, 2));
	}

	@Test
	public void historyRoundTrip() {
		PreferenceHelper.putString(context, "test_history" + PreferenceHelper.historyKey(profile), "20;25;");
		assertEquals(Arrays.asList(20, 25), PreferenceHelper.getHistory(context, profile));
	}

	@Test
	public void premiumFromStoredProducts() {
		assertFalse(PreferenceHelper.isPremium(context));
		PreferenceHelper.putBoolean(context, "pushups_1month", true);
		assertTrue(PreferenceHelper.isPremium(context));
		PreferenceHelper.putBoolean(context, "pushups_1month", false);
		PreferenceHelper.putBoolean(context, "pushups_pro", true);
		assertTrue(PreferenceHelper.isPremium(context));
	}
}
