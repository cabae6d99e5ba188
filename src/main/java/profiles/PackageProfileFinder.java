package profiles;

import android.content.Context;

import app.model.Exercise;
import model.Profile;
import store.ProfileStore;

/** Finds a profile of an exercise by its id. */
public final class PackageProfileFinder {

	/** The profile with the id from the exercise's shown list, or null when there is none. */
	public static Profile findProfile(Context context, Exercise exercise, int id) {
		for (Profile profile : ProfileStore.getProfiles(context, exercise)) {
			if (profile.id == id) {
				return profile;
			}
		}
		return null;
	}
}
