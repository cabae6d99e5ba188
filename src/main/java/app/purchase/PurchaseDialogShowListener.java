package app.purchase;

import android.content.DialogInterface;

import java.util.Timer;

/**
 * Starts the promo countdown when the purchase dialog shows: the first tick at once, then one a
 * second. Without a running promo the first tick stops it.
 */
public final class PurchaseDialogShowListener implements DialogInterface.OnShowListener {

   public final PurchaseDialog dialog;

   public PurchaseDialogShowListener(PurchaseDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      this.dialog.countdownTimer = new Timer();
      this.dialog.countdownTimer.scheduleAtFixedRate(new PurchaseTimerTask(this.dialog), 0, 1000);
   }
}
