/*
 * Turns a fired weekday alarm back into its exercise, profile and day from the intent extras, and
 * stops when any of them no longer matches. It then posts a notification and re-arms the alarm.
 * Both are keyed by the one request code from Weekday.getRequestCode, so each reminder keeps a
 * single notification id and a single alarm slot.
 */
package app.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import app.pushups.counter.ChannelHelpers;
import app.pushups.counter.NotificationUtils;
import app.pushups.counter.ReceiverChannelUtils;
import app.pushups.counter.ReminderUtils;
import model.Profile;
import profiles.PackageProfileFinder;

/**
 * Fires a weekday reminder set by Weekday.scheduleReminder: shows its notification, whose tap opens
 * the app on the reminder's profile, and sets the same reminder for next week.
 */
public final class ReminderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int appId = intent.getIntExtra("APP", 0);
		int profileId = intent.getIntExtra("PROFILE", 0);
		Exercise exercise = null;
		// A type whose id matches is kept; with no match the value stays null and the receiver
		// returns below.
		for (Exercise.ExerciseType type : Exercise.ExerciseType.values()) {
			if (type.getId() == appId) {
				exercise = type;
			}
		}
		Weekday day = null;
		for (Weekday weekday : Weekday.values()) {
			if (weekday.getDayOfWeek() == intent.getIntExtra("DAY", 0)) {
				day = weekday;
			}
		}
		// A profile deleted since the alarm was set has nothing to remind of.
		Profile profile = exercise == null || day == null ? null
				: PackageProfileFinder.findProfile(context, exercise, profileId);
		if (profile == null) {
			return;
		}

		Intent open = new Intent(context, MainActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
				.putExtra("REMINDER", 1)
				.putExtra("APP", appId)
				.putExtra("PROFILE", profileId);
		// With profile id 3, exercise id 1 and Monday (Calendar 2), the code is (3*10+1)*10+2 =
		// 312.
		int requestCode = Weekday.getRequestCode(day, exercise, profile);
		PendingIntent tap = PendingIntent.getActivity(context, requestCode, open,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Before API 26 there are no notification channels; from then on, the reminder channel is
		// created once if it is missing.
		if (Build.VERSION.SDK_INT < 26) {
			builder = new Notification.Builder(context);
		} else {
			if (NotificationUtils.getReminderChannel(manager) == null) {
				manager.createNotificationChannel(ReceiverChannelUtils.createReminderChannel());
			}
			builder = ReminderUtils.createReminderBuilder(context);
			ChannelHelpers.setReminderChannel(builder);
		}
		builder.setSmallIcon(R.mipmap.small_notification_icon)
				.setContentTitle(context.getString(R.string.reminder_notification_title))
				.setContentText(context.getString(R.string.reminder_notification_text))
				.setAutoCancel(true)
				.setContentIntent(tap);
		manager.notify(requestCode, builder.build());

		// The time is read again, so a changed reminder time applies. Firing at Monday 08:00 gives
		// a day offset of 0 and a time not after now, so the alarm moves on seven days.
		Weekday.scheduleReminder(context, exercise, profile, requestCode,
				PreferenceHelper.getReminderTime(context, day, profile), day.getDayOfWeek());
	}
}
