package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belritor.pushups.R;

import java.util.Calendar;

import app.model.Exercise;
import model.Profile;

/** A day of the week that a reminder can be set for. */
public enum Weekday {
	MONDAY(R.string.weekday_monday, Calendar.MONDAY),
	TUESDAY(R.string.weekday_tuesday, Calendar.TUESDAY),
	WEDNESDAY(R.string.weekday_wednesday, Calendar.WEDNESDAY),
	THURSDAY(R.string.weekday_thursday, Calendar.THURSDAY),
	FRIDAY(R.string.weekday_friday, Calendar.FRIDAY),
	SATURDAY(R.string.weekday_saturday, Calendar.SATURDAY),
	SUNDAY(R.string.weekday_sunday, Calendar.SUNDAY);

	private final int title;
	private final int dayOfWeek;

	Weekday(int title, int dayOfWeek) {
		this.title = title;
		this.dayOfWeek = dayOfWeek;
	}

	/** String resource of the day's name. */
	public int getTitle() {
		return title;
	}

	/** The day as java.util.Calendar numbers it. */
	public int getDayOfWeek() {
		return dayOfWeek;
	}

	/** One code per day, exercise and profile; its last digit is the day's Calendar number. */
	public static int getRequestCode(Weekday day, Exercise exercise, Profile profile) {
		return (profile.id * 10 + exercise.getId()) * 10 + day.getDayOfWeek();
	}

	/** The broadcast that fires the reminder; the same request code gives the same PendingIntent. */
	public static PendingIntent getPendingIntent(Context context, Exercise exercise, Profile profile, int requestCode) {
		Intent intent = new Intent(context, ReminderReceiver.class)
				.putExtra("APP", exercise.getId())
				.putExtra("PROFILE", profile.id)
				.putExtra("DAY", requestCode % 10);
		return PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** Sets an exact alarm for the next time, after now, that the day and "HH:MM" come round. */
	public static void scheduleReminder(Context context, Exercise exercise, Profile profile, int requestCode,
			String time, int dayOfWeek) {
		String[] parts = time.split(":");
		Calendar now = Calendar.getInstance();
		Calendar next = (Calendar) now.clone();
		next.add(Calendar.DAY_OF_MONTH, (dayOfWeek - now.get(Calendar.DAY_OF_WEEK) + 7) % 7);
		next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		next.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		if (!next.after(now)) {
			next.add(Calendar.DAY_OF_MONTH, 7);
		}
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setExactAndAllowWhileIdle(
				AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
				getPendingIntent(context, exercise, profile, requestCode));
	}
}
