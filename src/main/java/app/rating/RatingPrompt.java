package app.rating;

import com.belritor.pushups.main.MainActivity;

import app.prefs.PreferenceHelper;
import app.pushups.view.RateDialog;

/**
 * Asks for a rating after some use. Every started workout is counted; once three are counted (a
 * week of the plan), the next occasion shows the rate dialog and the count starts again. Nothing
 * shows once app_rated is 1, which the dialog's rate button sets.
 */
public final class RatingPrompt {

	private static final int WORKOUTS_PER_PROMPT = 3;

	private RatingPrompt() {
	}

	public static void markWorkout(MainActivity activity) {
		PreferenceHelper.putInt(PreferenceHelper.getInt(0, activity, "rate_workouts") + 1, activity, "rate_workouts");
	}

	/**
	 * Opens the rate dialog once enough workouts were started since the last time, unless the app
	 * is rated.
	 */
	public static void request(MainActivity activity) {
		if (PreferenceHelper.getInt(0, activity, "app_rated") == 1
				|| PreferenceHelper.getInt(0, activity, "rate_workouts") < WORKOUTS_PER_PROMPT) {
			return;
		}
		PreferenceHelper.putInt(0, activity, "rate_workouts");
		new RateDialog(activity).show();
	}
}
