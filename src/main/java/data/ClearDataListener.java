package data;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.purchase.PurchaseHelper;
import app.reminder.Weekday;
import model.Profile;
import store.ProfileStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "yes" of the clear-data confirmation: removes every profile, result, plan, reminder and
 * state, and shows the app as on its first start. What the store, the config server and the promo
 * stored stays: owned products and prices, the free weeks and A/B group, the promo and the rating.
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
		List<String> kept = new ArrayList<>(Arrays.asList("FREE_WEEKS", "FREE_WEEKS_AB_STATUS", "AB_TEST_PERCENT",
				"PROMO_1_STARTED", "KEY_PROMO_TIME", "oto_offered2", "app_rated", "age_signal_status", "ads_age_rating"));
		kept.addAll(Arrays.asList(PurchaseHelper.monthlySkus));
		kept.addAll(Arrays.asList(PurchaseHelper.proSkus));
		SharedPreferences prefs = activity.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (!kept.contains(key) && !key.startsWith("IAB_PRICE_")) {
				editor.remove(key);
			}
		}
		editor.apply();
		// A first start shows the app with no profile selected, which is the profile list.
		activity.applyApp(Exercise.PUSHUPS);
	}
}
