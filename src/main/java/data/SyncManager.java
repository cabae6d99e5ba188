package data;

import android.content.Context;
import android.content.SharedPreferences;

import com.belritor.pushups.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Restores the profiles and results kept on the sync server. The data is one JSON object of
 * preference entries: each exercise's stored profile list ("profiles_1") and every value stored
 * for a profile (key = name + profile id, plan days + "_" + day), e.g.
 * {"profiles_1":"[{\"id\":1000,\"goal\":150,\"name\":\"Anna\"}]","weeks_1000":3,"test_history_1000":"20;25;"}.
 */
public final class SyncManager {

	/** The entries a restore replaces: profile lists and per-profile values, nothing else. */
	private static final Pattern PROFILE_KEY = Pattern.compile(
			"(profiles_|workout_day_|weeks_|bonus_|test_result_|level_|level_goal_|test_history_|workout_results_|day_plan_|day_rest_|day_done_|day_result_)\\d+(_\\d+)?");

	/**
	 * Replaces the stored profiles and their results with those in the reply.
	 *
	 * @param reply the server's answer, "OK" followed by the data
	 * @throws JSONException when the reply holds no data
	 */
	public void importData(MainActivity activity, String reply) throws JSONException {
		String text = reply.trim();
		if (!text.startsWith("OK")) {
			throw new JSONException(text);
		}
		JSONObject data = new JSONObject(text.substring(2));
		SharedPreferences prefs = activity.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (PROFILE_KEY.matcher(key).matches()) {
				editor.remove(key);
			}
		}
		for (Iterator<String> keys = data.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = data.get(key);
			if (!PROFILE_KEY.matcher(key).matches()) {
				continue;
			}
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else {
				editor.putString(key, value.toString());
			}
		}
		editor.apply();
	}
}
