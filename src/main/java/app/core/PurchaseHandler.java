/*
 * Callback for listener-hub events, track-picker options, billing purchase results, task failures
 * and creating a TrackPicker on demand. Each method casts target to the type it needs, and only
 * invoke branches on kind. The purchase path rewrites the owned flags of a flow's product list in
 * preferences. It then either finishes the flow or asks the billing client for product details,
 * and ProductDetailsHandler carries on from there.
 */
package app.core;

import android.content.Context;

import app.billing.ProductQuery;
import app.billing.PurchasesCallback;
import app.billingflow.ProductDetailsHandler;
import app.collect.FrozenList;
import app.collect.ListSnapshot;
import app.functional.Provider;
import app.media.FrameDimensions;
import app.media.MediaPlayerApi;
import app.media.TrackGroupInfo;
import app.mediautil.ListenerHub;
import app.prefs.PreferenceHelper;
import app.purchase.PurchaseFlow;
import app.purchase.PurchaseHelper;
import app.selection.TrackPicker;
import app.tasks.FailureListener;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseHandler implements ListenerHub.Event, TrackPicker.Option.Factory, PurchasesCallback, FailureListener, Provider {
    public final int kind;
    public final Object target;

    public PurchaseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public PurchaseHandler(PlaybackEventListener.EventInfo eventInfo, FrameDimensions dimensions) {
        this.kind = 0;
        this.target = dimensions;
    }

    @Override
    public final ListSnapshot create(int rendererIndex, TrackGroupInfo group, int[] support) {
        TrackPicker.Settings settings = (TrackPicker.Settings) this.target;
        FrozenList.Cursor emptyCursor = FrozenList.EMPTY_CURSOR;
        FrozenList.Builder builder = new FrozenList.Builder<>();
        // Builds one candidate per track in the group, each carrying that track's entry from
        // support. support must therefore have at least group.length entries.
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            builder.add(new TrackPicker.Candidate(rendererIndex, group, trackIndex, settings, support[trackIndex]));
        }
        return builder.build();
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                FrameDimensions dimensions = (FrameDimensions) this.target;
                ((PlaybackEventListener) obj).onFrameDimensions(dimensions);
                int width = dimensions.width;
                return;
            default:
                ((MediaPlayerApi.Listener) obj).onPlayerSetting(((androidx.media3.exoplayer.d_2) this.target).Q);
                return;
        }
    }

    @Override
    public final void onPurchasesResult(com.android.billingclient.api.a_2 billingResult, List list) {
        PurchaseFlow flow = (PurchaseFlow) this.target;
        // Any nonzero result code ends the flow as failed and leaves the stored flags untouched.
        if (billingResult.a != 0) {
            flow.failed = true;
            flow.finished = true;
            return;
        }
        // Every SKU in the list that matches the flow's type is cleared first, so products missing
        // from this result end up false. "subs" uses the monthly list; any other type uses the pro
        // list.
        String[] skus = "subs".equals(flow.productType) ? PurchaseHelper.monthlySkus : PurchaseHelper.proSkus;
        for (String sku : skus) {
            PreferenceHelper.putBoolean(flow.context, sku, false);
        }
        for (Purchase purchase : (List<Purchase>) list) {
            ArrayList products = purchase.a();
            for (Object product : products) {
                String sku = (String) product;
                // Subscriptions only count while their period is still running
                if (!"inapp".equals(flow.productType) && !PurchaseHelper.isPeriodActive(sku, purchase.c.optLong("purchaseTime"))) {
                    continue;
                }
                PreferenceHelper.putBoolean(flow.context, sku, true);
                if (sku.equals(flow.productId)) {
                    flow.owned = true;
                }
            }
        }
        // When the wanted product turns up in the result, the flow finishes successfully without a
        // product query.
        if (flow.owned) {
            flow.failed = false;
            flow.finished = true;
            return;
        }
        // Otherwise a one-item query for the wanted product and type is built and passed to the
        // billing client's c call, together with a ProductDetailsHandler for this flow.
        ProductQuery.Item.Builder itemBuilder = new ProductQuery.Item.Builder();
        itemBuilder.productId = flow.productId;
        itemBuilder.productType = flow.productType;
        ProductQuery.Item item = itemBuilder.build();
        ArrayList items = new ArrayList<>();
        items.add(item);
        ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
        queryBuilder.setItems(items);
        if (queryBuilder.items == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ProductQuery query = new ProductQuery(queryBuilder);
        flow.billingClient.c(query, new ProductDetailsHandler(flow));
    }

    @Override
    public final Object get() {
        return new TrackPicker((Context) this.target);
    }

    @Override
    public final void onFailure(Exception exception) {
        ((ProductDetailsHandler) this.target).handleFailure();
    }
}
