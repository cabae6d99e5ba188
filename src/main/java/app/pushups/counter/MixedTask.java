/*
 * Runs one of four deferred actions picked by the integer code, and casts the shared target to the
 * type that code expects. The actions are a long beep for the workout service, vibration plus beep
 * for a countdown, re-enabling a countdown view's button, or recording the main layout height.
 * Every code above 2 takes the last branch, which needs a MainActivity.
 */
package app.pushups.counter;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;

import ui.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.popup.WorkoutCountdownView;
import app.prefs.PreferenceHelper;

import com.belritor.pushups.main.MainActivity;


import java.lang.ref.WeakReference;

public final class MixedTask implements Runnable {

    public final int action;

    public final Object target;

    public MixedTask(int n, Object object) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                WorkoutService workoutService = (WorkoutService) this.target;
                FeedbackUtils.playSound(workoutService, "beep_long.mp3");
                return;
            case 1:
                CountdownView countdownView = ((CountdownTickTask) this.target).countdown;
                FeedbackUtils.vibrate(countdownView.activity);
                FeedbackUtils.playSound(countdownView.activity, "beep.mp3");
                return;
            case 2:
                ((WorkoutCountdownView) this.target).actionButton.setEnabled(true);
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                int height = mainActivity.mainLayout.getHeight();
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("powerups_pushups_prefs", 0);
                int i = sharedPreferences.getInt("SCREEN_HEIGHT", 0);
                // The height is 0 before layout, so only a measured height that differs from the
                // stored one is written. For example, stored 1920 and measured 2000 writes 2000,
                // while 1920 again writes nothing.
                if (height > 0 && i != height) {
                    PreferenceHelper.putInt(height, mainActivity, "SCREEN_HEIGHT");
                    return;
                }
                return;
        }
    }
}
