package app.pushups.counter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import app.core.TaskRunnable;
import app.core.TransportTask;
import app.feedback.AsyncLoader;
import app.feedback.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.pushups.view.AnimatedView;

import com.belritor.pushups.main.MainActivity;

import g1.v_2;

import java.lang.reflect.Method;

/**
 * Runs one of several jobs chosen by action, with an unchecked cast of the target for each, so the
 * action and target type must match.
 */
public final class ActivityTask implements Runnable {

    public final int action;

    public final Object target;

    public ActivityTask(int n, Object object) {
        this.action = n;
        this.target = object;
    }

    @Override
    public final void run() {
        MenuItemImpl expandedItem = null;
        switch (action) {
            case 0:
                Context context = (MainActivity) this.target;
                context.stopService(new Intent(context, WorkoutService.class));
                return;

            case 1:
                CountdownView countdownView = ((CountdownTickTask) this.target).countdown;
                FeedbackUtils.playSound(countdownView.activity, "beep_long.mp3");
                return;

            case 2:
                ((v_2) this.target).a0 = true;
                return;

            case 3:
                AsyncLoader task = (AsyncLoader) this.target;
                // The loader is reset before it is queued on the shared executor.
                task.reset();
                AsyncLoader.EXECUTOR.execute(new TaskRunnable(5, task));
                return;
            case 4:
                // With no presenter or no expanded item this does nothing.
                Toolbar.f presenter = ((Toolbar) this.target).h0;
                if (presenter != null) {
                    expandedItem = presenter.u;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;

            case 5:
                ((l1.c_2) this.target).g.a();
                return;

            case 6:
                m1.j_2 surfaceView = (m1.j_2) this.target;
                Surface surface = surfaceView.A;
                // Listeners are notified only when a surface exists. Both fields are then released
                // and cleared, so a repeated run does nothing.
                if (surface != null) {
                    for (m1.j_2.b_2 listener : surfaceView.t) {
                        listener.e();
                    }
                }
                SurfaceTexture surfaceTexture = surfaceView.z;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceView.z = null;
                surfaceView.A = null;
                return;

            case 7:
                // Recreates the activity; on API 26/27 it is relaunched through reflection
                Activity activity = (Activity) this.target;
                // A finishing activity is not recreated.
                if (!activity.isFinishing()) {
                    Handler mainHandler = r.e_2.g;
                    Method relaunchMethod = r.e_2.f;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // Below API 28 the reflective path is tried only when the needed fields
                        // resolved. On 26/27 the relaunch method must also exist, otherwise it
                        // falls through to a plain recreate.
                        if (((sdkInt != 26 && sdkInt != 27) || relaunchMethod != null) && (r.e_2.e != null || r.e_2.d != null)) {
                            try {
                                Object token = r.e_2.c.get(activity);
                                // A missing token or activity thread also ends in the plain
                                // recreate below.
                                if (token != null) {
                                    Object activityThread = r.e_2.b.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        r.e_2.a_2 callbacks = new r.e_2.a_2(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new r.c_2(callbacks, token));
                                        boolean relaunch = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            if (relaunch) {
                                                Integer num = 0;
                                                relaunchMethod.invoke(activityThread, token, null, null, num, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted whether the relaunch succeeds or throws, so
                                            // the registered callbacks are always handed to r.d_2.
                                            mainHandler.post(new r.d_2(application, callbacks));
                                        }
                                        // Skips the final recreate. Any throw inside the try lands
                                        // on that recreate instead.
                                        return;
                                    }
                                }
                            } catch (Throwable th) {
                                // falls back to a plain recreate below
                            }
                        }
                        activity.recreate();
                    }
                }
                return;

            case 8:
                t4.k_2 client = (t4.k_2) this.target;
                client.d.h(new TransportTask(4, client));
                return;

            case 9:
                ((androidx.media3.ui.c_2) this.target).s();
                return;

            case 10:
                ((AnimatedView) this.target).invalidate();
                return;

            default:
                androidx.media3.exoplayer.a_2 receiverHolder = (androidx.media3.exoplayer.a_2) this.target;
                receiverHolder.a.unregisterReceiver(receiverHolder.b);
                return;
        }
    }
}
