package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.model.Exercise;
import app.purchase.PurchaseHelper;
import app.reminder.Weekday;
import model.Profile;
import profiles.PackageProfileFinder;

/**
 * Everything the app stores, in the preferences file "powerups_pushups_prefs". Values of a
 * profile are keyed by its id, values of a plan day also by the day (1 to 3).
 */
public final class PreferenceHelper {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE);
	}

	public static int getInt(int def, Context context, String key) {
		return prefs(context).getInt(key, def);
	}

	public static void putInt(int value, Context context, String key) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static String getString(Context context, String key, String def) {
		return prefs(context).getString(key, def);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	/** True when a subscription or pro product is stored as owned. */
	public static boolean isPremium(Context context) {
		SharedPreferences prefs = prefs(context);
		for (String sku : PurchaseHelper.monthlySkus) {
			if (prefs.getBoolean(sku, false)) {
				return true;
			}
		}
		for (String sku : PurchaseHelper.proSkus) {
			if (prefs.getBoolean(sku, false)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTestMode(Context context) {
		return getInt(0, context, "state_test_started") == 1;
	}

	public static boolean isWorkoutMode(Context context) {
		return getInt(0, context, "state_workout_started") == 1;
	}

	public static boolean isRest(Context context) {
		return getInt(0, context, "service_is_rest") == 1;
	}

	/** The selected profile, or null when none is selected. */
	public static Profile loadProfile(Context context, Exercise exercise) {
		return PackageProfileFinder.findProfile(context, exercise, getInt(0, context, "state_selected_profile"));
	}

	/** The plan day of the workout in progress. */
	public static int getCurrentDay(Context context) {
		return getInt(0, context, "state_workout_day");
	}

	/** The reps of the day's sets, space-separated, e.g. "12 10 9 8 7". */
	public static String getDayPlan(Context context, Profile profile, int day) {
		return getString(context, dayKey("day_plan_", profile, day), "");
	}

	public static void saveDayPlan(Context context, Profile profile, int day, String plan) {
		putString(context, dayKey("day_plan_", profile, day), plan);
	}

	/** Seconds of rest between the day's sets. */
	public static int getDayRest(Context context, Profile profile, int day) {
		return getInt(0, context, dayKey("day_rest_", profile, day));
	}

	public static void saveDayRest(Context context, Profile profile, int day, int seconds) {
		putInt(seconds, context, dayKey("day_rest_", profile, day));
	}

	public static boolean isDayDone(Context context, Profile profile, int day) {
		return prefs(context).getBoolean(dayKey("day_done_", profile, day), false);
	}

	public static void saveDayDone(Context context, Profile profile, int day, boolean done) {
		putBoolean(context, dayKey("day_done_", profile, day), done);
	}

	/** The reps done on the day, as the plan lists them. */
	public static String getDayResult(Context context, Profile profile, int day) {
		return getString(context, dayKey("day_result_", profile, day), "");
	}

	public static void saveDayResult(Context context, Profile profile, int day, String result) {
		putString(context, dayKey("day_result_", profile, day), result);
	}

	/** The plan day to do next, 1 to 3. */
	public static int getWorkoutDay(Context context, Profile profile) {
		return getInt(1, context, key("workout_day_", profile));
	}

	public static void saveWorkoutDay(Context context, Profile profile, int day) {
		putInt(day, context, key("workout_day_", profile));
	}

	/** The week of the plan the profile is in, from 1. */
	public static int getWeeks(Context context, Profile profile) {
		return getInt(1, context, key("weeks_", profile));
	}

	public static void saveWeeks(Context context, Profile profile, int weeks) {
		putInt(weeks, context, key("weeks_", profile));
	}

	/** 1 once a failed test has moved the profile on by a week. */
	public static int getBonus(Context context, Profile profile) {
		return getInt(0, context, key("bonus_", profile));
	}

	public static void saveBonus(Context context, Profile profile, int bonus) {
		putInt(bonus, context, key("bonus_", profile));
	}

	/** The profile's last test result. */
	public static int getTestResult(Context context, Profile profile) {
		return getInt(0, context, key("test_result_", profile));
	}

	public static void saveTestResult(Context context, Profile profile, int result) {
		putInt(result, context, key("test_result_", profile));
	}

	/** The LevelInfo index of the profile's last test result; 0 before the first test. */
	public static int getLevel(Context context, Profile profile) {
		return getInt(0, context, key("level_", profile));
	}

	public static void saveLevel(Context context, Profile profile, int index) {
		putInt(index, context, key("level_", profile));
	}

	/** Reps the next level needs. */
	public static void saveGoal(Context context, Profile profile, int goal) {
		putInt(goal, context, key("level_goal_", profile));
	}

	/** The profile's part of the history key, stored as "test_history" plus this. */
	public static String historyKey(Profile profile) {
		return "_" + profile.id;
	}

	/** The profile's test results, stored each followed by ';', e.g. "20;25;". */
	public static ArrayList<Integer> getHistory(Context context, Profile profile) {
		return getList(context, "test_history" + historyKey(profile));
	}

	/** The rep totals of the profile's finished workouts, stored like the test history. */
	public static ArrayList<Integer> getResults(Context context, Profile profile) {
		return getList(context, key("workout_results_", profile));
	}

	public static void saveResults(Context context, Profile profile, ArrayList<Integer> results) {
		StringBuilder builder = new StringBuilder();
		for (Integer item : results) {
			builder.append(item).append(';');
		}
		putString(context, key("workout_results_", profile), builder.toString());
	}

	private static ArrayList<Integer> getList(Context context, String key) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (String item : getString(context, key, "").split(";")) {
			if (!item.isEmpty()) {
				list.add(Integer.valueOf(item));
			}
		}
		return list;
	}

	public static boolean isReminderEnabled(Context context, Weekday day, Profile profile) {
		return prefs(context).getBoolean(dayKey("reminder_on_", profile, day.getDayOfWeek()), false);
	}

	public static void setReminderEnabled(Context context, Weekday day, Profile profile, boolean enabled) {
		putBoolean(context, dayKey("reminder_on_", profile, day.getDayOfWeek()), enabled);
	}

	/** The reminder's time of day, "HH:MM"; 18:00 until one is set. */
	public static String getReminderTime(Context context, Weekday day, Profile profile) {
		return getString(context, dayKey("reminder_time_", profile, day.getDayOfWeek()), "18:00");
	}

	public static void setReminderTime(Context context, Weekday day, Profile profile, String time) {
		putString(context, dayKey("reminder_time_", profile, day.getDayOfWeek()), time);
	}

	/** Removes everything stored for the profile. */
	public static void removeProfile(Context context, Exercise exercise, Profile profile) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (String name : new String[] { "workout_day_", "weeks_", "bonus_", "test_result_", "level_", "level_goal_", "workout_results_" }) {
			editor.remove(key(name, profile));
		}
		editor.remove("test_history" + historyKey(profile));
		for (int day = 1; day <= 3; day++) {
			for (String name : new String[] { "day_plan_", "day_rest_", "day_done_", "day_result_" }) {
				editor.remove(dayKey(name, profile, day));
			}
		}
		for (Weekday day : Weekday.values()) {
			editor.remove(dayKey("reminder_on_", profile, day.getDayOfWeek()));
			editor.remove(dayKey("reminder_time_", profile, day.getDayOfWeek()));
		}
		editor.apply();
	}

	private static String key(String name, Profile profile) {
		return name + profile.id;
	}

	private static String dayKey(String name, Profile profile, int day) {
		return name + profile.id + "_" + day;
	}
}
