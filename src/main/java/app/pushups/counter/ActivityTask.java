/*
 * Runs one of two UI-side actions picked by the integer code given at construction, applied to a
 * target object whose type must match that code. Code 0 stops WorkoutService, code 1 plays the
 * long beep for a countdown, and any other code does nothing.
 */
package app.pushups.counter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;


import ui.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;

import com.belritor.pushups.main.MainActivity;


import java.lang.reflect.Method;

public final class ActivityTask implements Runnable {

    public final int action;

    public final Object target;

    public ActivityTask(int n, Object object) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The target must be a MainActivity here or the cast throws.
                Context context = (MainActivity) this.target;
                context.stopService(new Intent(context, WorkoutService.class));
                return;

            case 1:
                CountdownView countdownView = ((CountdownTickTask) this.target).countdown;
                FeedbackUtils.playSound(countdownView.activity, "beep_long.mp3");
                return;









        }
    }
}
