package app.pushups.counter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;

import androidx.activity.ComponentActivity;

import app.feedback.AsyncLoader;
import app.feedback.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.purchase.PurchaseDialog;
import app.purchase.PurchaseTimerTask;
import app.stats.ActivityStats;

import java.nio.MappedByteBuffer;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several jobs chosen by action. The target is cast to the type that action expects.
 */
public final class LoaderTask implements Runnable {

    public final int action;

    public final Object target;

    public LoaderTask(int n, Object object) {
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
                ComponentActivity.e_2 e_22 = (ComponentActivity.e_2) this.target;
                Runnable runnable = e_22.u;
                // The pending runnable runs at most once because it is cleared after running.
                if (runnable != null) {
                    runnable.run();
                    e_22.u = null;
                    return;
                }
                return;
            case 2:
                // Builds the emoji typeface and metadata and reports the result to the loader callback
                androidx.emoji2.text.n_2.b_2 loader = (androidx.emoji2.text.n_2.b_2) this.target;
                // If the callback was already cleared, the load is abandoned before any font work.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    y.k_2 fontInfo = loader.d();
                    int resultCode = fontInfo.e;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any non-zero result is thrown and then reported through callback.a in the
                    // catch.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.o_2 metadataRepo;
                    try {
                        int traceState = x.k_2.a;
                        // The trace sections are nested. Each finally closes its own section, so
                        // begin and end stay paired even when an exception is thrown.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context loaderContext = loader.a;
                        y.k_2[] fonts = {fontInfo};
                        Typeface typeface = u.e_2.a.b(loaderContext, fonts, 0);
                        MappedByteBuffer buffer = u.l_2.e(loader.a, fontInfo.a);
                        // A missing buffer or a missing typeface both fail the load.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new androidx.emoji2.text.o_2(typeface, ActivityStats.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read under the lock so a concurrent clear is respected. If
                    // it was cleared, the result is dropped but loader.b() still runs.
                    synchronized (loader.d) {
                        androidx.emoji2.text.g_2.i_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(metadataRepo);
                        }
                    }
                    // loader.b() runs on both the success path and the failure path.
                    loader.b();
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.g_2.i_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(th);
                        }
                    }
                    loader.b();
                }
                return;
            case 3:
                CountdownView countdownView = ((CountdownTickTask) this.target).countdown;
                FeedbackUtils.vibrate(countdownView.activity);
                return;
            case 4:
                // Core size 0, at most one thread and zero keep-alive. The single worker ends as
                // soon as the queue is empty, so the pool keeps no idle thread.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                Context context = (Context) this.target;
                threadPoolExecutor.execute(new ProfileTask(4, context));
                return;
            case 5:
                ((AsyncLoader) this.target).load();
                return;
            case 6:
                ((l1.c_2.a_2) this.target).this$0.g.f();
                return;
            case 7:
                ((l1.j_2) this.target).m--;
                return;
            case 8:
                ((t.f.e_2) this.target).getClass();
                return;
            case 9:
                ((androidx.media3.ui.b_2) this.target).f(false);
                return;
            default:
                PurchaseDialog purchaseDialog = ((PurchaseTimerTask) this.target).dialog;
                // At zero remaining time the timer is stopped and cleared. Otherwise the displayed
                // countdown is refreshed.
                if (ActivityStats.getRemainingTime(purchaseDialog.activity) == 0) {
                    Timer timer = purchaseDialog.countdownTimer;
                    if (timer != null) {
                        timer.cancel();
                        purchaseDialog.countdownTimer = null;
                        return;
                    }
                    return;
                }
                PurchaseDialog.updateCountdown(purchaseDialog);
                return;
        }
    }
}
