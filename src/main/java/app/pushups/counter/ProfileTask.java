package app.pushups.counter;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.s_2;

import app.feedback.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;

import com.google.android.gms.internal.ads.zk0;

import k.b1_2;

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
            case 1:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 2:
                s_2 owner = (s_2) this.target;
                LifecycleRegistry registry = owner.y;
                // When u is 0, v is set and ON_PAUSE is dispatched. ON_STOP follows only if t is
                // also 0 and v is set, after which w is set.
                if (owner.u == 0) {
                    owner.v = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.t == 0 && owner.v) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.w = true;
                    return;
                }
                return;
            case 3:
                CountdownView countdownView = ((CountdownTickTask) this.target).countdown;
                FeedbackUtils.vibrate(countdownView.activity);
                FeedbackUtils.playSound(countdownView.activity, "beep.mp3");
                return;
            case 4:
                Context context = (Context) this.target;
                androidx.profileinstaller.c_2.b(context, new c3.f(0), androidx.profileinstaller.c_2.a, false);
                return;
            case 5:
                ((b1_2) this.target).c(false);
                return;
            case 6:
                // Creates and stores an installation id when none has been generated yet
                p7.a_2 installations = (p7.a_2) this.target;
                r7.a_2 entry;
                // The check and the write happen under the static lock plus the zk0 lock, so
                // concurrent callers cannot both generate an id. The zk0 lock may be null and is
                // released only if it was obtained.
                synchronized (p7.a_2.m) {
                    c7.c_2 firebaseApp = installations.a;
                    firebaseApp.a();
                    zk0 lock = zk0.d(firebaseApp.a);
                    try {
                        entry = installations.c.b();
                        r7.c_2.a_2 status = entry.c;
                        // Only NOT_GENERATED or ATTEMPT_MIGRATION entries get a new id and become
                        // UNREGISTERED. Other entries pass through unchanged.
                        if (status == r7.c_2.a_2.NOT_GENERATED || status == r7.c_2.a_2.ATTEMPT_MIGRATION) {
                            String fid = installations.f(entry);
                            r7.c_2 store = installations.c;
                            r7.a_2.a_3 builder = entry.h();
                            builder.a = fid;
                            builder.b = r7.c_2.a_2.UNREGISTERED;
                            entry = builder.a();
                            store.a(entry);
                        }
                    } finally {
                        if (lock != null) {
                            lock.k();
                        }
                    }
                }
                // These run outside both locks, using whichever entry was read or written above.
                installations.i(entry);
                installations.i.execute(new DispatchRunnable(8, installations));
                return;
            default:
                ((x2.m_2) this.target).m.start();
                return;
        }
    }
}
