package app.purchase;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.List;

import app.core.PurchaseHandler;
import app.core.TaggedMapper;
import app.store.OwnedPurchasesListener;
import query.QueryParams;
import remote.ReadyListener;
import remote.ServiceClient;
import remote.ServiceConnection;
import ui.ToastUtil;

/**
 * Buys one product. The owned purchases are asked for first and PurchaseHandler stores them: an
 * owned product ends the flow, any other is bought through ProductDetailsHandler. The end of the
 * purchase screen is not reported (the purchases listener, TaggedMapper 17, does nothing), so the
 * owned purchases are asked for again once the activity is back, and PurchaseHandler stores a
 * bought product the same way. An owned product closes the dialog and unlocks the profile list.
 */
public final class PurchaseFlow implements ReadyListener, OwnedPurchasesListener, Application.ActivityLifecycleCallbacks {

   public boolean failed;
   public boolean finished;
   public boolean owned;
   /** Set once the purchase screen was launched; it is launched once a flow. */
   public boolean launched;
   public final String productType;
   public final String productId;
   public final MainActivity context;
   public final ServiceConnection billingClient;
   public final Dialog dialog;

   public PurchaseFlow(MainActivity activity, Dialog dialog, String productType, String productId) {
      this.context = activity;
      this.dialog = dialog;
      this.productType = productType;
      this.productId = productId;
      ServiceClient.Builder builder = new ServiceClient.Builder(activity);
      builder.mapper = new TaggedMapper(17);
      builder.params = new QueryParams();
      this.billingClient = builder.build();
   }

   public void start() {
      this.billingClient.setOnReady(this);
   }

   @Override
   public void onReady(a_2 billingResult) {
      if (billingResult.a != 0) {
         this.failed = true;
         this.finished = true;
         end();
         return;
      }
      this.billingClient.queryPurchases(this.productType, this);
   }

   @Override
   public void onDisconnected() {
   }

   @Override
   public void onOwnedPurchases(a_2 billingResult, List purchases) {
      new PurchaseHandler(3, this).onPurchasesResult(billingResult, purchases);
      if (this.finished) {
         end();
      }
   }

   /** Called once the flow has finished. */
   public void end() {
      if (this.owned) {
         this.dialog.dismiss();
         this.context.refreshPanel();
      } else if (this.failed) {
         ToastUtil.show(this.context, R.string.msg_error, ToastUtil.ToastStyle.TOAST_ERROR);
      }
   }

   /** Back from the purchase screen. */
   @Override
   public void onActivityResumed(Activity activity) {
      if (activity == this.context) {
         this.context.getApplication().unregisterActivityLifecycleCallbacks(this);
         this.billingClient.queryPurchases(this.productType, this);
      }
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
      if (activity == this.context) {
         this.context.getApplication().unregisterActivityLifecycleCallbacks(this);
      }
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle state) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle state) {
   }
}
