/*
 * Each tap first tries a market: link, which an installed store app handles; when no activity
 * takes it, the same page opens as an https link instead.
 */
package app.purchase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belritor.pushups.main.MainActivity;

/**
 * Opens the store page of the Titan app, in the store app or else on the store's web page.
 */
public final class TitanClickListener implements View.OnClickListener {

   public final PurchaseDialog.PurchaseLayout layout;
   public final MainActivity activity;

   public TitanClickListener(PurchaseDialog.PurchaseLayout layout, MainActivity activity) {
      this.layout = layout;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The outer catch swallows any other failure, including a second ActivityNotFoundException
      // from the web link, so a tap with no handler does nothing.
      try {
         try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.belritor.titan")));
         } catch (ActivityNotFoundException e) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.belritor.titan")));
         }
      } catch (Exception e) {
      }
   }
}
