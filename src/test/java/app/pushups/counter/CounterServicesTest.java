/*
 * Tests the three counter services: the timed test, the workout countdown and the accelerometer
 * jump counter. The timed and workout services store their progress in preferences from a timer
 * thread in real time, so the tests poll with waitUntil and then idle the main looper before
 * checking views and notifications. startedService checks the intent the activity started and
 * builds that service from it. Every test destroys its service in a finally block so no timer
 * outlives the test.
 */
package app.pushups.counter;

import static app.popup.TestResultTest.enter;
import static app.popup.TestResultTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.popup.TestResultTest;
import app.popup.TimerTestView;
import app.popup.WorkoutCountdownView;
import app.prefs.PreferenceHelper;
import popup.WeekView;
import ui.FeedbackUtils;

@RunWith(RobolectricTestRunner.class)
public class CounterServicesTest {

	private MainActivity activity;
	private WeekView week;

	@Before
	public void startTheTest() {
		week = TestResultTest.startTest();
		activity = week.activity;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int stored(String key) {
		// A missing key reads as 0.
		return PreferenceHelper.getInt(0, activity, key);
	}

	/** The services tick on a timer thread, in real time. */
	private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Up to 100 polls of 50 ms give the condition about five seconds before the final
		// assertion.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private <T extends android.app.Service> ServiceController<T> startedService(Class<T> service) {
		Intent intent = shadowOf(activity).getNextStartedService();
		// The intent must name this service's class before the service is built and created from
		// it.
		assertEquals(service.getName(), intent.getComponent().getClassName());
		return Robolectric.buildService(service, intent).create();
	}

	private String notificationText(int id) {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void theTimedTestCountsWhileItsServiceRunsAndStops() throws Exception {
		TimerTestView view = week.timerTestView;
		view.actionButton.performClick();
		ServiceController<TestTimerService> service = startedService(TestTimerService.class);
		try {
			// The test is stopped only after at least two counted seconds have been stored.
			waitUntil(() -> stored("state_test_value") >= 2);
			view.actionButton.performClick();
			// A tick already past its stop check may still store its count.
			Thread.sleep(100);
			idle();
			// The count is read after the late tick has had its chance, so the view is compared
			// against the final stored value.
			int counted = stored("state_test_value");
			assertEquals(FeedbackUtils.formatTime(counted), view.timeView.timeText.getText().toString());
			// A tick that stores its count after the stop skips the notification, which then shows one less.
			String notified = notificationText(27001);
			assertTrue(notified.equals(FeedbackUtils.formatTime(counted)) || notified.equals(FeedbackUtils.formatTime(counted - 1)));
			// 1.2 seconds later the stored count has not moved, which shows the service stopped
			// ticking.
			Thread.sleep(1200);
			assertEquals(counted, stored("state_test_value"));

			// 1.5 seconds of looper time lets the activity stop the service and show the result
			// dialog, and confirming it saves the counted value as the test result.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertEquals(TestTimerService.class.getName(),
					shadowOf(activity).getNextStoppedService().getComponent().getClassName());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(counted, PreferenceHelper.getTestResult(activity, week.profile));
		} finally {
			service.destroy();
		}
		// The static running flag is false once the service is destroyed.
		assertFalse(TestTimerService.running);
	}

	@Test
	public void theWorkoutServiceAdvancesAStoredWorkoutAndPausesOnTheStoredFlag() throws Exception {
		// A strength test of 20 builds the plan, and starting day 1 stores its first countdown
		// value, which the test reads as planned.
		enter(week.jumpsView.counter, "20");
		find(week.jumpsView, R.string.btn_done).performClick();
		week.workoutPlanView.firstDayRow.startWorkout();
		int planned = stored("state_workout_value");

		WorkoutCountdownView view = week.workoutCountdownView;
		view.actionButton.performClick();
		ServiceController<WorkoutService> service = startedService(WorkoutService.class);
		try {
			// Counting has begun once the stored value drops below the planned one; the second
			// action click then ends the set.
			waitUntil(() -> stored("state_workout_value") < planned);
			view.actionButton.performClick();
			// The rep number is the last value a phase change writes.
			waitUntil(() -> stored("state_workout_rep_num") == 1);
			// Once rep number 1 is stored, the rest flag is set and the action button stays
			// disabled until 1.5 seconds of looper time have passed.
			assertTrue(PreferenceHelper.isRest(activity));
			assertFalse(view.actionButton.isEnabled());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertTrue(view.actionButton.isEnabled());

			// The secondary button pauses the countdown and reads resume; after 100 ms for a tick
			// in flight, the value holds for 1.2 seconds.
			view.secondaryButton.performClick();
			assertEquals(activity.getString(R.string.btn_resume), view.secondaryButton.getText().toString());
			Thread.sleep(100);
			int left = stored("state_workout_value");
			Thread.sleep(1200);
			assertEquals(left, stored("state_workout_value"));
			idle();
			// The paused rest shows the rest label, and the countdown text and notification 27002
			// both show the stored seconds left.
			assertEquals(activity.getString(R.string.lbl_rest_time), view.readyLabel.getText().toString());
			assertEquals(FeedbackUtils.formatTime(left), view.countdown.timeText.getText().toString());
			assertEquals(FeedbackUtils.formatTime(left), notificationText(27002));

			// A second click resumes, and the stored value drops again.
			view.secondaryButton.performClick();
			waitUntil(() -> stored("state_workout_value") < left);
		} finally {
			service.destroy();
		}
	}

	@Test
	public void theJumpCounterCountsAccelerometerJumpsOnTheShownCounter() {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ServiceController<JumpCounterService> service = Robolectric.buildService(JumpCounterService.class).create();
		try {
			// Timestamps are nanoseconds starting at one second, and each sample adds 20 ms.
			long time = 1_000_000_000L;
			for (int jump = 0; jump < 4; jump++) {
				// The last two come after 18 days of uptime, when a float no longer holds 100 ms.
				if (jump == 2) time = 18L * 24 * 3600 * 1_000_000_000L;
				// At rest, then a rise, a drop and a rise along gravity.
				for (int i = 0; i < 53; i++) {
					// Each jump is 50 samples at 9.8 along z, followed by 19.8, -10.2 and 29.8.
					// After 18 days, about 1.56e15 ns, a float's step is 2^27 ns, about 134 ms, so
					// the counter must keep the timestamps as longs.
					float z = i < 50 ? 9.8f : new float[] {19.8f, -10.2f, 29.8f}[i - 50];
					shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
							.setSensor(accelerometer).setValues(new float[] {0, 0, z}).setTimestamp(time).build());
					time += 20_000_000L;
				}
			}
			idle();
			// All four jumps are counted, both before and after the large timestamps, and the
			// count of 4 is stored, shown on the jumps counter and sent in notification 27003.
			assertEquals(4, stored("state_test_value"));
			assertEquals("4", week.jumpsView.counter.valueView.getText().toString());
			assertEquals("4", notificationText(27003));
		} finally {
			service.destroy();
		}
	}
}
