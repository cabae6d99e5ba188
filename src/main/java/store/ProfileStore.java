package store;

import android.content.Context;

import com.belritor.pushups.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.Exercise;
import model.Profile;

/**
 * Each exercise's profiles: its built-in default profile and the ones the user made, which are
 * stored as one JSON string per exercise.
 */
public final class ProfileStore {

	/** Id of every exercise's default profile; the user's profiles get ids from 1000 up. */
	public static final int DEFAULT_ID = 1;

	public static final int DEFAULT_GOAL = 100;

	/** The profiles the user made, as stored. */
	public static ArrayList<Profile> loadProfiles(Context context, Exercise exercise) {
		ArrayList<Profile> profiles = new ArrayList<Profile>();
		String stored = context.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE)
				.getString(key(exercise), "[]");
		try {
			JSONArray array = new JSONArray(stored);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				profiles.add(new Profile(item.getInt("id"), item.getInt("goal"), item.getString("name"), "", "", false));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return profiles;
	}

	/** Stores the user's profiles of the exercise, replacing the stored ones. */
	public static void saveProfiles(Context context, Exercise exercise, ArrayList<Profile> profiles) {
		JSONArray array = new JSONArray();
		try {
			for (Profile profile : profiles) {
				array.put(new JSONObject().put("id", profile.id).put("goal", profile.goal).put("name", profile.name));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		context.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE).edit()
				.putString(key(exercise), array.toString()).apply();
	}

	/** The list shown: the default profile first, then the stored ones. */
	public static ArrayList<Profile> getProfiles(Context context, Exercise exercise) {
		ArrayList<Profile> profiles = new ArrayList<Profile>();
		profiles.add(new Profile(DEFAULT_ID, DEFAULT_GOAL, context.getString(R.string.profile_default_name),
				context.getPackageName(), "", true));
		profiles.addAll(loadProfiles(context, exercise));
		return profiles;
	}

	private static String key(Exercise exercise) {
		return "profiles_" + exercise.getId();
	}
}
