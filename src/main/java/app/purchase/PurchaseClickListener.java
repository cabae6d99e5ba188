package app.purchase;

import android.view.View;
import android.widget.RelativeLayout;

import com.belritor.pushups.main.MainActivity;

/**
 * The buy buttons. Kind 0 is the purchase dialog's (layout a PurchaseLayout): the checked plan,
 * at the promo's discount while it runs. Any other kind is the one-time offer's (layout a
 * CountdownDialog.OfferContent): the lifetime unlock pushups_pro_oto.
 */
public final class PurchaseClickListener implements View.OnClickListener {

   public final RelativeLayout layout;
   /** Taken when the dialog was built, like the prices it shows. */
   public final boolean promoActive;
   public final MainActivity activity;
   public final int kind;

   public PurchaseClickListener(RelativeLayout layout, boolean promoActive, MainActivity activity, int kind) {
      this.layout = layout;
      this.promoActive = promoActive;
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final void onClick(View view) {
      if (this.kind != 0) {
         new PurchaseFlow(this.activity, ((CountdownDialog.OfferContent) this.layout).dialog, "inapp", "pushups_pro_oto").start();
         return;
      }
      PurchaseDialog dialog = ((PurchaseDialog.PurchaseLayout) this.layout).dialog;
      if (dialog.monthlyRadio.isChecked()) {
         new PurchaseFlow(this.activity, dialog, "subs", this.promoActive ? "pushups_1month_discount" : "pushups_1month").start();
      } else {
         new PurchaseFlow(this.activity, dialog, "inapp", this.promoActive ? "pushups_pro_discount" : "pushups_pro").start();
      }
   }
}
