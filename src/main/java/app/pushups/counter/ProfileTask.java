/*
 * Gives combined vibration and short-beep feedback, to a WorkoutService for code 0 or to a
 * countdown's activity for code 3. Any other code does nothing.
 */
package app.pushups.counter;

import android.content.Context;


import ui.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;

import com.google.android.gms.internal.ads.zk0;


public final class ProfileTask implements Runnable {

    public final int action;

    public final Object target;

    public ProfileTask(int n, Object object) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                WorkoutService workoutService = (WorkoutService) this.target;
                FeedbackUtils.vibrate(workoutService);
                FeedbackUtils.playSound(workoutService, "beep.mp3");
                return;
            case 3:
                // Feedback goes to the activity that owns the countdown, reached through the tick
                // task.
                CountdownView countdownView = ((CountdownTickTask) this.target).countdown;
                FeedbackUtils.vibrate(countdownView.activity);
                FeedbackUtils.playSound(countdownView.activity, "beep.mp3");
                return;
        }
    }
}
