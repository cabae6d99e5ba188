/*
 * Runnable whose work depends on kind: kind 1 shows a feedback prompt for the workout service,
 * kind 2 runs one countdown tick, and any other kind does nothing. A tick posts the task that
 * matches the whole seconds remaining. It then resets the countdown if its end time has passed, or
 * refreshes its text otherwise.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;


import ui.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.pushups.counter.ActivityTask;
import app.pushups.counter.DispatchRunnable;
import app.pushups.counter.LoaderTask;
import app.pushups.counter.MixedTask;
import app.pushups.counter.ProfileTask;
import app.pushups.counter.WorkoutService;

import java.util.Random;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                FeedbackUtils.prompt((WorkoutService) this.target);
                return;
            case 2:
                CountdownTickTask countdownTickTask = (CountdownTickTask) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                CountdownView countdownView = countdownTickTask.countdown;
                long endTimeMillis = countdownView.endTimeMillis;
                Handler handler = countdownView.handler;
                // Rounds the time left to the nearest second. For example, 3,400 ms left gives 3
                // and posts ProfileTask, while 3,600 ms gives 4 and posts LoaderTask. At most one
                // of the four checks matches on each tick.
                long round = Math.round((endTimeMillis - currentTimeMillis) / 1000.0f);
                if (round == 4) {
                    handler.post(new LoaderTask(3, countdownTickTask));
                }
                if (round == 3) {
                    handler.post(new ProfileTask(3, countdownTickTask));
                }
                if (round == 2) {
                    handler.post(new DispatchRunnable(4, countdownTickTask));
                }
                if (round == 1) {
                    handler.post(new MixedTask(1, countdownTickTask));
                    // With one second left, an extra task is queued to run 1,000 ms later, around
                    // the countdown's end time.
                    handler.postDelayed(new ActivityTask(1, countdownTickTask), 1000L);
                }
                if (countdownView.endTimeMillis <= currentTimeMillis) {
                    countdownView.reset(true);
                    return;
                } else {
                    countdownView.refreshText();
                    return;
                }
        }
    }
}
