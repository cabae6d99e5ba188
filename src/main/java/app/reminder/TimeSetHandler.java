/*
 * Handles the time picked for one day row: it formats the time as zero-padded HH:MM, shows it on
 * the row's label and saves it for that day and the current user. If that day's reminder is on,
 * the old alarm is cancelled and a new one is scheduled at the new time under the same request
 * code.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import core.StringUtils;

import app.model.Exercise;
import model.Profile;

import app.prefs.PreferenceHelper;

public final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
  public final ReminderWeekView.DayRowView row;

  public TimeSetHandler(ReminderWeekView.DayRowView row) {
    this.row = row;
  }

  @Override
  public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
    // Hours and minutes below 10 get a leading zero: hour 7 and minute 5 give 07:05, while 14 and
    // 30 give 14:30.
    String time =
        StringUtils.concat(
            hour < 10 ? StringUtils.concat("0", hour) : StringUtils.concat("", hour),
            ":",
            minute < 10
                ? StringUtils.concat("0", minute)
                : StringUtils.concat("", minute));
    row.label.setText(time);
    ReminderWeekView reminder = row.getReminder();
    Context context = reminder.activity;
    Weekday weekDay = row.day;
    Exercise exercise = reminder.exercise;
    Profile user = reminder.user;
    PreferenceHelper.setReminderTime(context, weekDay, user, time);
    // Reschedule an active reminder with the new time
    if (PreferenceHelper.isReminderEnabled(context, weekDay, user)) {
      int requestCode = Weekday.getRequestCode(weekDay, exercise, user);
      PendingIntent pendingIntent = Weekday.getPendingIntent(context, exercise, user, requestCode);
      ((AlarmManager) context.getSystemService("alarm")).cancel(pendingIntent);
      Weekday.scheduleReminder(context, exercise, user, requestCode, time, weekDay.getDayOfWeek());
    }
  }
}
