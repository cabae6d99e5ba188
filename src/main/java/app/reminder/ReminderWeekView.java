/*
 * Builds the weekly reminder screen: a title followed by seven day rows, Monday to Sunday, each
 * with a checkbox, the day name and a reminder time. Rows read and write per-day settings through
 * PreferenceHelper, keyed by day and the user field, and schedule or cancel alarms through
 * Weekday. Before turning a day on, it checks on newer Android versions that exact alarms and
 * notifications are allowed, and shows a permission dialog when they are not. The user and
 * exercise fields are read at each refresh or toggle, not at construction.
 */
package app.reminder;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import app.popup.ActionClickListener3;
import app.popup.DialogClickListener;
import app.popup.ModeClickListener;
import app.popup.MultiActionClickListener;

import app.pushups.view.PermissionDialogs;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import ui.FeedbackUtils;
import ui.FontStyle;

import app.model.Exercise;
import model.Profile;

import app.prefs.PreferenceHelper;

public final class ReminderWeekView extends RelativeLayout {
  public final MainActivity activity;
  public final TextView title;
  public final DayRowView friday;
  public final DayRowView monday;
  public final DayRowView saturday;
  public final DayRowView sunday;
  public final DayRowView thursday;
  public final DayRowView tuesday;
  public final DayRowView wednesday;
  /**
   * Pixel text size shared by every row's labels; it is computed before the rows are built because
   * their constructors read it.
   */
  public final int textSize;
  public Exercise.ExerciseType exercise;
  public Profile user;

  public ReminderWeekView(int width, MainActivity activity) {
    super(activity);
    this.activity = activity;
    TextView textView = FeedbackUtils.createTitle(R.string.tab_reminders_title, activity);
    addView(textView);
    this.title = textView;
    // Row height is the width left after the title height and two margins, split over seven rows
    // and capped at dp(45); with width 400, titleHeight 50 and margin 20 that is (400 - 50 - 40) /
    // 7 = 44, unless dp(45) is smaller.
    int dayHeight =
        Math.min(
            (width - FeedbackUtils.titleHeight - 2 * FeedbackUtils.margin) / 7,
            FeedbackUtils.dp(45));
    // Text is half the row height, never above maxHeight; the cast truncates, so a 45px row
    // gives 22.
    textSize = (int) Math.min((float) FeedbackUtils.maxHeight, (float) dayHeight * 0.5f);
    // Each row is placed below the view whose id it receives, so the rows chain down from the
    // title; a row's id is set in its constructor, which is why the rows are built in order.
    DayRowView row1 = new DayRowView(Weekday.MONDAY, dayHeight, title.getId());
    DayRowView row2 = new DayRowView(Weekday.TUESDAY, dayHeight, row1.getId());
    DayRowView row3 = new DayRowView(Weekday.WEDNESDAY, dayHeight, row2.getId());
    DayRowView row4 = new DayRowView(Weekday.THURSDAY, dayHeight, row3.getId());
    DayRowView row5 = new DayRowView(Weekday.FRIDAY, dayHeight, row4.getId());
    DayRowView row6 = new DayRowView(Weekday.SATURDAY, dayHeight, row5.getId());
    DayRowView row7 = new DayRowView(Weekday.SUNDAY, dayHeight, row6.getId());
    addView(row1);
    monday = row1;
    addView(row2);
    tuesday = row2;
    addView(row3);
    wednesday = row3;
    addView(row4);
    thursday = row4;
    addView(row5);
    friday = row5;
    addView(row6);
    saturday = row6;
    addView(row7);
    sunday = row7;
    // Only Monday gets a top margin, half the standard margin, as a gap below the title; every
    // other row touches the row above it.
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) this.monday.getLayoutParams();
    params.topMargin = FeedbackUtils.margin / 2;
  }

  public final class DayRowView extends RelativeLayout {
    public final ImageView checkbox;
    public final TextView label;
    public final Weekday day;

    public DayRowView(Weekday day, int height, int viewBelow) {
      super(activity);
      this.day = day;
      // A generated id lets the next row anchor itself BELOW this one.
      setId(generateViewId());
      LayoutParams params = new LayoutParams(MATCH_PARENT, height);
      params.addRule(RelativeLayout.BELOW, viewBelow);
      setLayoutParams(params);
      TextView label = new TextView(activity);
      label.setId(generateViewId());
      label.setTextColor(FeedbackUtils.textColor);
      label.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
      label.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ReminderWeekView.this.textSize);
      label.setOnClickListener(new ModeClickListener(this, 3));
      this.label = label;
      RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, height);
      // The time label sits at the row's end.
      labelParams.addRule(RelativeLayout.ALIGN_PARENT_END);
      labelParams.setMarginStart(FeedbackUtils.margin);
      // The end margin is 1.5 times the margin, truncated to an int: a margin of 15 gives 22.
      labelParams.setMarginEnd((int) ((float) FeedbackUtils.margin * 1.5f));
      addView(label, labelParams);
      ImageView checkbox = new ImageView(activity);
      checkbox.setId(generateViewId());
      checkbox.setScaleType(ImageView.ScaleType.FIT_XY);
      LayoutParams checkboxParams = new LayoutParams(height, height);
      // A square checkbox, one row high, at the row's start.
      checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_START);
      checkboxParams.setMarginStart(FeedbackUtils.margin / 2);
      addView(checkbox, checkboxParams);
      checkbox.setOnClickListener(new MultiActionClickListener(2, this));
      this.checkbox = checkbox;
      TextView dayName = new TextView(activity);
      dayName.setId(generateViewId());
      dayName.setTextColor(FeedbackUtils.textColor);
      dayName.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
      dayName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      dayName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ReminderWeekView.this.textSize);
      dayName.setText(day.getTitle());
      dayName.setOnClickListener(new ActionClickListener3(this, 2));
      RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, height);
      // The day name fills the space between the checkbox and the time label, whose ids are both
      // set above.
      nameParams.addRule(RelativeLayout.END_OF, checkbox.getId());
      nameParams.addRule(RelativeLayout.START_OF, label.getId());
      nameParams.setMarginStart(FeedbackUtils.margin / 2);
      addView(dayName, nameParams);
    }

    /**
     * Reloads this day's enabled flag and time for the current user and shows them, without
     * touching any alarm.
     */
    public final void refresh() {
      ReminderWeekView outer = ReminderWeekView.this;
      MainActivity activity = outer.activity;
      Profile user = outer.user;
      Weekday day = this.day;
      boolean alarmSet = PreferenceHelper.isReminderEnabled(activity, day, user);
      String time = PreferenceHelper.getReminderTime(activity, day, outer.user);
      int imageId =
          alarmSet
              ? R.mipmap.cb_checked_pushups
              : R.mipmap.cb_unchecked;
      checkbox.setImageResource(imageId);
      label.setText(time);
      invalidate();
    }

    /**
     * Flips this day's reminder and keeps the saved flag and the alarm in step: the day ends up on
     * only if it was off and both permission checks pass; otherwise it ends up off.
     */
    public final void toggle() {
      ReminderWeekView outer = ReminderWeekView.this;
      Context context = outer.activity;
      Profile user = outer.user;
      Weekday day = this.day;
      // The && chain short-circuits: when the day was on, no permission is checked; when it was
      // off, canScheduleAlarms runs first and canPostNotifications runs only if that passes, so
      // one tap shows at most one dialog.
      boolean alarmSet =
          !PreferenceHelper.isReminderEnabled(context, day, user)
              && canScheduleAlarms(outer)
              && canPostNotifications(outer);
      Exercise exercise = outer.exercise;
      Profile currentUser = outer.user;
      PreferenceHelper.setReminderEnabled(context, day, currentUser, alarmSet);
      // The request code is derived from day, exercise and user, so it matches the one used when
      // this day's alarm was scheduled.
      int requestCode = Weekday.getRequestCode(day, exercise, currentUser);
      String time = PreferenceHelper.getReminderTime(context, day, currentUser);
      if (alarmSet) {
        Weekday.scheduleReminder(context, exercise, currentUser, requestCode, time, day.getDayOfWeek());
      } else {
        // Turning off, or a failed permission check, cancels any alarm under this code; the
        // PendingIntent is rebuilt with the same request code so AlarmManager matches it.
        PendingIntent pendingIntent = Weekday.getPendingIntent(context, exercise, currentUser, requestCode);
        ((AlarmManager) context.getSystemService("alarm")).cancel(pendingIntent);
      }
      int imageId = alarmSet ? R.mipmap.cb_checked_pushups
              : R.mipmap.cb_unchecked;
      checkbox.setImageResource(imageId);
      invalidate();
    }

    /** Returns the view that holds this row. */
    public ReminderWeekView getReminder() {
      return ReminderWeekView.this;
    }
  }

  /**
   * Returns true when notifications may be posted: always below API 26, and otherwise as
   * NotificationManager reports. If notifications are off, it shows a dialog whose settings button
   * goes through DialogClickHandler action 0 and returns false at once, without waiting for the
   * user.
   */
  public static boolean canPostNotifications(ReminderWeekView reminder) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return true;
    }
    NotificationManager manager =
        (NotificationManager) reminder.activity.getSystemService("notification");
    if (manager.areNotificationsEnabled()) {
      return true;
    }
    PermissionDialogs.show(
        reminder.activity,
        R.string.dlg_permission_title,
        R.string.dlg_permission_msg_notifications,
        R.string.dlg_permission_btn_settings,
        R.string.btn_cancel,
        new DialogClickHandler(reminder, 0));
    return false;
  }

  /**
   * Returns true when exact alarms may be scheduled: always below API 31, and otherwise as
   * AlarmManager.canScheduleExactAlarms reports. If they are not allowed, it shows a permission
   * dialog and returns false right away.
   */
  public static boolean canScheduleAlarms(ReminderWeekView reminder) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
      return true;
    }
    AlarmManager manager = (AlarmManager) reminder.activity.getSystemService("alarm");
    if (manager.canScheduleExactAlarms()) {
      return true;
    }
    MainActivity activity1 = reminder.activity;
    PermissionDialogs.show(
        activity1,
        R.string.dlg_permission_title,
        R.string.dlg_permission_msg_reminders,
        R.string.dlg_permission_btn_settings,
        R.string.btn_cancel,
        new DialogClickListener(reminder, 1));
    return false;
  }

  /**
   * Refreshes the seven rows in order, so each one shows the saved state for the current user.
   */
  public final void refreshAll() {
    monday.refresh();
    tuesday.refresh();
    wednesday.refresh();
    thursday.refresh();
    friday.refresh();
    saturday.refresh();
    sunday.refresh();
  }
}
