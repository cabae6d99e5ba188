package callbacks;

import com.belritor.pushups.main.MainActivity;

import app.purchase.PurchaseHelper;
import remote.ReadyListener;
import remote.ServiceConnection;

/**
 * Billing ready-listener of MainActivity.onResume: once the connection is ready it asks for the
 * prices of the products and subscriptions, which ProductPriceSyncCallback stores as IAB_PRICE_
 * plus the SKU.
 */
public final class ConnectionReadyTask implements ReadyListener {
    public final MainActivity activity;
    public final ServiceConnection client;

    public ConnectionReadyTask(MainActivity activity, ServiceConnection client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onReady(com.android.billingclient.api.a_2 billingResult) {
        // Without a connection the stored prices stay as they are.
        if (billingResult.a != 0) return;
        PurchaseHelper.queryProducts(activity, client, "inapp", PurchaseHelper.proSkus);
        PurchaseHelper.queryProducts(activity, client, "subs", PurchaseHelper.monthlySkus);
    }

    /** The next resume connects again. */
    @Override
    public void onDisconnected() {
    }
}
