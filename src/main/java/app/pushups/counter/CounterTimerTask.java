/*
 * Timer task whose mode picks what each run does. In mode 0 it adds one to the stored test
 * counter, refreshes the on-screen timer when the main activity is resumed, and reposts the test
 * timer's foreground notification. Any other mode advances the workout through WorkoutService
 * unless the workout is paused. The service field must be a TestTimerService in mode 0 and a
 * WorkoutService otherwise, or the cast fails.
 */
package app.pushups.counter;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PreferenceHelper;
import app.pushups.view.TimerNotifier;

import com.belritor.pushups.main.MainActivity;

import java.util.TimerTask;

/**
 * Mode 0 ticks the test timer, any other mode advances the workout.
 */
public final class CounterTimerTask extends TimerTask {

    public final int mode;
    public final Service service;

    public CounterTimerTask(Service service, int mode) {
        super();
        this.mode = mode;
        this.service = service;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                this.tickTest();
                return;
            default:
                this.tickWorkout();
                return;
        }
    }

    /**
     * Reads, increments and writes back the shared preference; with TestTimerService's 1000 ms
     * schedule the value rises by one per second. The finished flag is checked again below because
     * it can be set while this runs, so no update is posted once it is.
     */
    private synchronized void tickTest() {
        if (TestTimerService.finished) {
            return;
        }
        TestTimerService svc = (TestTimerService) this.service;
        SharedPreferences p = svc.getSharedPreferences("powerups_pushups_prefs", Context.MODE_PRIVATE);
        int total = p.getInt("state_test_value", 0);
        total++;
        PreferenceHelper.putInt(total, svc, "state_test_value");

        if (MainActivity.resumed) svc.handler.post(new TimerNotifier(svc, false));

        if (!TestTimerService.finished) {
            NotificationManager mNotificationManager = (NotificationManager) svc.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 27001 is the test timer's foreground id, so this replaces the existing
            // notification instead of adding a second one.
            mNotificationManager.notify(27001, svc.buildNotification());
        }
    }

    private synchronized void tickWorkout() {
        // A paused workout skips the tick entirely, so nothing advances until the flag clears.
        if (WorkoutService.paused) {
            return;
        }
        WorkoutService svc = (WorkoutService) this.service;
        WorkoutService.advanceWorkout(svc);
    }

}
