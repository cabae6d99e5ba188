package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import app.core.TaggedComponent;
import app.core.TaggedHandler;

import app.model.Exercise;
import app.model.Profile;

import app.prefs.PreferenceHelper;

public final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
  public final ReminderWeekView.DayRowView row;

  public TimeSetHandler(ReminderWeekView.DayRowView row) {
    this.row = row;
  }

  @Override
  public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
    // Single-digit hours and minutes get a leading "0", so 7 and 5 become "07:05", and 14 and 30
    // become "14:30".
    String time =
        TaggedComponent.concatThreePlain(
            hour < 10 ? TaggedHandler.concatInt("0", hour) : TaggedHandler.concatInt("", hour),
            ":",
            minute < 10
                ? TaggedHandler.concatInt("0", minute)
                : TaggedHandler.concatInt("", minute));
    row.label.setText(time);
    ReminderWeekView reminder = row.getReminder();
    Context context = reminder.activity;
    Weekday weekDay = row.day;
    Exercise prefs = reminder.prefs;
    Profile user = reminder.user;
    // The time is stored even while the reminder is off, so enabling it later uses this time.
    PreferenceHelper.setReminderTime(context, weekDay, user, time);
    // Reschedule an active reminder with the new time
    if (PreferenceHelper.isReminderEnabled(context, weekDay, user)) {
      int requestCode = Weekday.getRequestCode(weekDay, prefs, user);
      PendingIntent pendingIntent = Weekday.getPendingIntent(context, prefs, user, requestCode);
      ((AlarmManager) context.getSystemService("alarm")).cancel(pendingIntent);
      Weekday.scheduleReminder(context, prefs, user, requestCode, time, weekDay.getDayOfWeek());
    }
  }
}
