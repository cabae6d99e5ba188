package com.google.android.gms.internal.ads;

import com.belritor.pushups.main.MainActivity;

import app.billing.ImportCallback;
import app.purchase.PurchaseHelper;
import remote.ReadyListener;
import remote.ServiceConnection;

/**
 * Billing ready-listener of MainActivity.onResume (kind 20, its only kind): once the connection
 * is ready it restores the owned products and subscriptions, which ImportCallback stores.
 */
public final class zk0 implements ReadyListener {
    public final MainActivity activity;
    public final int kind;
    public final ServiceConnection client;

    public zk0(MainActivity activity, int kind, ServiceConnection client) {
        this.activity = activity;
        this.kind = kind;
        this.client = client;
    }

    @Override
    public void onReady(com.android.billingclient.api.a_2 billingResult) {
        // Without a connection the stored flags stay as they are.
        if (billingResult.a != 0) return;
        client.queryPurchases("inapp", new ImportCallback(activity, PurchaseHelper.proSkus, "inapp"));
        client.queryPurchases("subs", new ImportCallback(activity, PurchaseHelper.monthlySkus, "subs"));
    }

    /** The next resume connects again. */
    @Override
    public void onDisconnected() {
    }
}
