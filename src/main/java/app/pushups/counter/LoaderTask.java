/*
 * Packs several deferred actions into one Runnable keyed by an integer code, and casts the shared
 * target to the type that code expects. The actions are feedback for the workout service and a
 * countdown, a background hand-off, and a purchase-dialog countdown refresh. Codes 0, 3 and 4 are
 * handled explicitly, and every other code falls to the purchase branch, so the target must then
 * be a PurchaseTimerTask.
 */
package app.pushups.counter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;


import ui.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.purchase.PurchaseDialog;
import app.purchase.PurchaseTimerTask;
import promo.PromoTimer;

import java.nio.MappedByteBuffer;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
            case 3:
                CountdownView countdownView = ((CountdownTickTask) this.target).countdown;
                FeedbackUtils.vibrate(countdownView.activity);
                return;
            case 4:
                // Core size 0, at most one thread and zero keep-alive, so the single worker ends
                // as soon as the queue is empty.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                Context context = (Context) this.target;
                threadPoolExecutor.execute(new ProfileTask(4, context));
                return;
            default:
                PurchaseDialog purchaseDialog = ((PurchaseTimerTask) this.target).dialog;
                // Once the promo has run out, the dialog's timer is cancelled so further ticks
                // stop. Nulling the field keeps a later pass from cancelling it again.
                if (PromoTimer.remainingMillis(purchaseDialog.activity) == 0) {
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
