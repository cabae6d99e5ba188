package data;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;

import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.reminder.Weekday;
import model.Profile;
import store.ProfileStore;

/**
 * The "yes" of the clear-data confirmation: removes everything the app stores, every profile,
 * result, plan, reminder and state, and shows the app as on its first start.
 */
public final class ClearDataListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;

	/**
	 * @param kind 0, the only kind there is
	 */
	public ClearDataListener(MainActivity activity, int kind) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The reminders set for the profiles go with them.
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		for (Profile profile : ProfileStore.getProfiles(activity, Exercise.PUSHUPS)) {
			for (Weekday day : Weekday.values()) {
				alarms.cancel(Weekday.getPendingIntent(activity, Exercise.PUSHUPS, profile,
						Weekday.getRequestCode(day, Exercise.PUSHUPS, profile)));
			}
		}
		activity.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE).edit().clear().apply();
		// A first start shows the app with no profile selected, which is the profile list.
		activity.applyApp(Exercise.PUSHUPS);
	}
}
