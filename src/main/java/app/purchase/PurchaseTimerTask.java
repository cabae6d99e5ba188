package app.purchase;

import java.util.TimerTask;

import app.pushups.counter.LoaderTask;

/**
 * Tick of the purchase dialog's promo countdown: the countdown is refreshed, or stopped at zero, on
 * the UI thread (LoaderTask's last branch).
 */
public final class PurchaseTimerTask extends TimerTask {

   public final PurchaseDialog dialog;

   public PurchaseTimerTask(PurchaseDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      this.dialog.activity.runOnUiThread(new LoaderTask(10, this));
   }
}
