/*
 * Cancels the purchase dialog's promo Timer when the dialog closes and clears the field, so
 * PurchaseTimerTask ticks stop and a later dismissal finds null and does nothing.
 */
package app.purchase;

import android.content.DialogInterface;

/**
 * Stops the promo countdown when the purchase dialog closes.
 */
public final class PurchaseDialogDismissListener implements DialogInterface.OnDismissListener {

   public final PurchaseDialog dialog;

   public PurchaseDialogDismissListener(PurchaseDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      if (this.dialog.countdownTimer != null) {
         this.dialog.countdownTimer.cancel();
         this.dialog.countdownTimer = null;
      }
   }
}
