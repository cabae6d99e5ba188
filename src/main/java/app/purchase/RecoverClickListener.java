package app.purchase;

import android.view.View;

import com.belritor.pushups.main.MainActivity;
import com.google.android.gms.internal.ads.zk0;

import app.core.TaggedMapper;
import query.QueryParams;
import remote.ServiceClient;
import remote.ServiceConnection;

/**
 * Restores the purchases: a billing connection like MainActivity.onResume's asks for the owned
 * products and subscriptions, which ImportCallback stores; RestoreNotifier then refreshes the
 * profile list and says so when premium turned on.
 */
public final class RecoverClickListener implements View.OnClickListener {

   public final PurchaseDialog.PurchaseLayout layout;
   public final MainActivity activity;

   public RecoverClickListener(PurchaseDialog.PurchaseLayout layout, MainActivity activity) {
      this.layout = layout;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ServiceClient.Builder builder = new ServiceClient.Builder(this.activity);
      builder.mapper = new TaggedMapper(17);
      builder.params = new QueryParams();
      ServiceConnection connection = builder.build();
      connection.setOnReady(new zk0(this.activity, 20, connection));
   }
}
