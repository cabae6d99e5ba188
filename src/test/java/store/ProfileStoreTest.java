/*
 * Saves one pushups profile through ProfileStore and finds it again by id through
 * PackageProfileFinder. It also checks that the default id still finds a built-in profile.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import model.Profile;
import profiles.PackageProfileFinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void savedProfileFoundAgain() {
		int id = 1000;
		ArrayList<Profile> profiles = new ArrayList<>();
		profiles.add(new Profile(id, 120, "Evening", "", "", false));
		ProfileStore.saveProfiles(context, Exercise.PUSHUPS, profiles);
		Profile found = PackageProfileFinder.findProfile(context, Exercise.PUSHUPS, id);
		assertEquals("Evening", found.name);
		assertEquals(120, found.goal);
		assertTrue(PackageProfileFinder.findProfile(context, Exercise.PUSHUPS, ProfileStore.DEFAULT_ID).builtIn);
		// Once this id is stored as the selected profile, loadProfile must return the saved
		// profile rather than the default one.
		PreferenceHelper.putInt(id, context, "state_selected_profile");
		assertEquals(id, PreferenceHelper.loadProfile(context, Exercise.PUSHUPS).id);
	}
}
