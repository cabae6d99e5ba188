/*
 * Drives the reminders page of MainActivity under Robolectric and checks the outcome through the
 * shadow AlarmManager and the preferences. Ticking a weekday stores its flag and schedules one
 * alarm at the day's time, and unticking clears both. A newly picked time re-arms the day. With
 * exact alarms denied, nothing is stored and a dialog leads to the exact-alarm settings screen. A
 * fired alarm posts a notification, arms itself again and, when tapped, opens the day's profile.
 * Setup reaches the page by clicking through the profile list and the notification button, and
 * each test then acts on page.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.belritor.pushups.main.MainActivity;

import app.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ReminderWeekViewTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ShadowAlarmManager alarms;
	private ReminderWeekView page;

	@Before
	public void openRemindersTab() {
		// Exact alarms are allowed before the activity is built, so a tick can schedule; the
		// denial test turns this off only after setup.
		ShadowAlarmManager.setCanScheduleExactAlarms(true);
		alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		// setup() runs the activity through create, start and resume, so the clicks below act on a
		// shown layout.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.mainLayout.mainScreen.tabPager.weekView.profileList.continueButton.performClick();
		activity.mainLayout.mainScreen.resultHolder.notificationButton.performClick();
		// Runs whatever the two clicks posted to the main looper, so the reminders page exists
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		page = activity.mainLayout.mainScreen.tabPager.remindersPage;
	}

	/**
	 * Requires exactly one scheduled alarm, so an old alarm left beside a new one fails the test
	 * instead of passing unseen.
	 */
	private ScheduledAlarm onlyAlarm() {
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		return scheduled.get(0);
	}

	/**
	 * Reads the trigger in the default time zone and also requires it to lie in the coming week.
	 * For example, Wednesday 18:00 checked on a Wednesday evening after 18:00 must be next week's,
	 * at most 7 * 24 * 3600 * 1000 = 604,800,000 ms ahead, and never in the past.
	 */
	private static void assertNext(long trigger, int dayOfWeek, int hour, int minute) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(trigger);
		assertEquals(dayOfWeek, at.get(Calendar.DAY_OF_WEEK));
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, at.get(Calendar.MINUTE));
		long ahead = trigger - System.currentTimeMillis();
		assertTrue(ahead > 0 && ahead <= 7L * 24 * 3600 * 1000);
	}

	@Test
	public void switchingADayOnSchedulesItAndOffCancelsIt() {
		// The first click ticks the day, and the day's time is 18:00 unless one was picked.
		page.wednesday.checkbox.performClick();
		assertTrue(PreferenceHelper.isReminderEnabled(context, Weekday.WEDNESDAY, page.user));
		assertNext(onlyAlarm().triggerAtTime, Calendar.WEDNESDAY, 18, 0);

		// A second click on the same checkbox unticks it.
		page.wednesday.checkbox.performClick();
		assertFalse(PreferenceHelper.isReminderEnabled(context, Weekday.WEDNESDAY, page.user));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void aNewTimeReArmsAnEnabledDay() {
		page.friday.checkbox.performClick();
		// Clicking the label opens a TimePickerDialog, which is then the latest dialog.
		page.friday.label.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(7, 5);
		// Confirming the picked time shows it zero-padded as 07:05, and onlyAlarm shows the old
		// 18:00 alarm was replaced, not joined.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertEquals("07:05", page.friday.label.getText().toString());
		assertNext(onlyAlarm().triggerAtTime, Calendar.FRIDAY, 7, 5);
	}

	@Test
	public void withoutExactAlarmsTheSettingsDialogOpensAndNothingIsScheduled() {
		// Set after setUp, so only this click meets the denial.
		ShadowAlarmManager.setCanScheduleExactAlarms(false);
		page.monday.checkbox.performClick();

		// The tick is not kept when the alarm can't be exact.
		assertFalse(PreferenceHelper.isReminderEnabled(context, Weekday.MONDAY, page.user));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's button handler run before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// This action string is Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.
		assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", settings.getAction());
	}

	@Test
	public void theFiredAlarmNotifiesArmsNextWeekAndOpensTheProfile() throws Exception {
		page.sunday.checkbox.performClick();
		// Sends the alarm's operation, and idling afterwards runs the work it starts, including
		// the notification and the re-arm.
		alarms.fireAlarm(onlyAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, shown.size());
		// The wall clock can't be moved here, so the fired alarm is set again for the same day and time.
		assertNext(onlyAlarm().triggerAtTime, Calendar.SUNDAY, 18, 0);

		// Clears the selected profile first, so the final check shows that opening the tapped
		// intent selected the page's user.
		PreferenceHelper.putInt(0, context, "state_selected_profile");
		shown.get(0).contentIntent.send();
		Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The tapped intent is handed to a new MainActivity, as the launcher would.
		Robolectric.buildActivity(MainActivity.class, tap).setup();
		assertEquals(page.user.id, PreferenceHelper.getInt(0, context, "state_selected_profile"));
	}
}
