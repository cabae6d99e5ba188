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

	/** Adds a profile the way the new-profile dialog does: one id above the highest, at least 1000. */
	private int addProfile(String name) {
		ArrayList<Profile> profiles = ProfileStore.loadProfiles(context, Exercise.PUSHUPS);
		int id = 1000;
		for (Profile profile : profiles) {
			if (profile.id >= id) id = profile.id + 1;
		}
		profiles.add(new Profile(id, 120, name, "", "", false));
		ProfileStore.saveProfiles(context, Exercise.PUSHUPS, profiles);
		return id;
	}

	@Test
	public void newIdsFrom1000Up() {
		assertEquals(1000, addProfile("A"));
		assertEquals(1001, addProfile("B"));
		assertEquals(3, ProfileStore.getProfiles(context, Exercise.PUSHUPS).size());
	}

	@Test
	public void savedProfileFoundAgain() {
		int id = addProfile("Evening");
		Profile found = PackageProfileFinder.findProfile(context, Exercise.PUSHUPS, id);
		assertEquals("Evening", found.name);
		assertEquals(120, found.goal);
		assertTrue(PackageProfileFinder.findProfile(context, Exercise.PUSHUPS, ProfileStore.DEFAULT_ID).selected);
		PreferenceHelper.putInt(id, context, "state_selected_profile");
		assertEquals(id, PreferenceHelper.loadProfile(context, Exercise.PUSHUPS).id);
	}
}
