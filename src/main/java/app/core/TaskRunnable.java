package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallerInitializer;

import app.codec.AsyncCodecCallback;
import app.feedback.FeedbackLoader;
import app.feedback.FeedbackUtils;
import app.mediautil.ConnectivityWatcher;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.pushups.counter.ActivityTask;
import app.pushups.counter.DispatchRunnable;
import app.pushups.counter.LoaderTask;
import app.pushups.counter.MixedTask;
import app.pushups.counter.ProfileTask;
import app.pushups.counter.WorkoutService;
import app.session.SessionController;

import java.util.Random;

/**
 * Dispatch is by kind, and target must match the type the chosen branch casts to.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The initializer is ignored. Kind 4 schedules a delayed task for the context.
     */
    public TaskRunnable(ProfileInstallerInitializer initializer, Context context) {
        this.kind = 4;
        this.target = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlaybackEventCollector collector = (PlaybackEventCollector) this.target;
                PlaybackEventListener.EventInfo eventInfo = collector.createEventInfo();
                // The release event is sent before the listeners are released, so they still
                // receive it.
                collector.sendEvent(eventInfo, 1028, new CollectorReleaseEvent(eventInfo));
                collector.listeners.release();
                return;
            case 1:
                FeedbackUtils.prompt((WorkoutService) this.target);
                return;
            case 2:
                CountdownTickTask countdownTickTask = (CountdownTickTask) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                CountdownView countdownView = countdownTickTask.countdown;
                long endTimeMillis = countdownView.endTimeMillis;
                Handler handler = countdownView.handler;
                // Remaining time is rounded to whole seconds. For example, 3400 ms left gives 3
                // and 3600 ms gives 4.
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
                    // At one second left, a second task follows one second later.
                    handler.postDelayed(new ActivityTask(1, countdownTickTask), 1000L);
                }
                // At or past the end the view is reset. Otherwise only the text is refreshed.
                if (countdownView.endTimeMillis <= currentTimeMillis) {
                    countdownView.reset(true);
                    return;
                } else {
                    countdownView.refreshText();
                    return;
                }
            case 3:
                AsyncCodecCallback codecCallback = (AsyncCodecCallback) this.target;
                // Nothing happens once shut down. A count below zero means more completions than
                // flushes and fails; exactly zero completes the flush.
                synchronized (codecCallback.lock) {
                    if (!codecCallback.shutDown) {
                        long remaining = --codecCallback.pendingFlushes;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                codecCallback.fail(new IllegalStateException());
                            } else {
                                codecCallback.completeFlush();
                            }
                        }
                    }
                }
                return;
            case 4:
                Context context = (Context) this.target;
                // On API 28 and above the handler comes from the initializer's helper. Older
                // versions construct a plain main-looper Handler.
                Handler mainHandler = Build.VERSION.SDK_INT >= 28 ? ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the delay falls in 5000..5999 ms.
                int delay = new Random().nextInt(Math.max(1000, 1)) + 5000;
                mainHandler.postDelayed(new LoaderTask(4, context), delay);
                return;
            case 5:
                FeedbackLoader loader = (FeedbackLoader) this.target;
                loader.load();
                // load runs on the calling thread, and only the follow-up is posted to the UI
                // thread.
                loader.activity.runOnUiThread(new LoaderTask(5, loader));
                return;
            case 6:
                ((Toolbar) this.target).m();
                return;
            case 7:
                ((SessionController.Trigger) this.target).this$0.callback.fire();
                return;
            case 8:
                ConnectivityWatcher.Notifier notifier = (ConnectivityWatcher.Notifier) this.target;
                // get() can return null. In that case no one is notified.
                ConnectivityWatcher.Listener listener = notifier.listenerRef.get();
                if (listener != null) {
                    listener.onTypeChanged(notifier.this$0.currentType());
                    return;
                }
                return;
            default:
                androidx.media3.exoplayer.a_2.a_3 audioTask = (androidx.media3.exoplayer.a_2.a_3) this.target;
                if (audioTask.this$0.d) {
                    ((androidx.media3.exoplayer.d_2.a_2) audioTask.a).this$0.y0(3, false);
                    return;
                }
                return;
        }
    }
}
