package app.billingflow;

import android.app.Activity;

import java.util.List;

import app.purchase.PurchaseFlow;
import app.results.ProductQueryResult;
import app.store.StoreProduct;
import app.store.StoreProductsListener;

/**
 * Continues a purchase flow once the details of its product are known: the purchase screen is
 * launched for the product, once a flow. A failed query or a product without details ends the
 * flow as failed.
 */
public class ProductDetailsHandler implements StoreProductsListener {
    public final PurchaseFlow flow;

    public ProductDetailsHandler(PurchaseFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onStoreProducts(com.android.billingclient.api.a_2 billingResult, ProductQueryResult result) {
        List<StoreProduct> products = result.products;
        if (billingResult.a != 0 || products.isEmpty()) {
            handleFailure();
            return;
        }
        // Asked again after the purchase screen closed and still not owned: it was not bought.
        if (flow.launched) {
            flow.finished = true;
            flow.end();
            return;
        }
        // The flow asked for its single product, so the first entry is that product.
        if (flow.billingClient.launchPurchase((Activity) flow.context, products.get(0)).a != 0) {
            handleFailure();
            return;
        }
        flow.launched = true;
        // The flow asks for the owned purchases again when the activity is back from the purchase
        // screen.
        flow.context.getApplication().registerActivityLifecycleCallbacks(flow);
    }

    /** Ends the flow as failed, as PurchaseHandler does for a failed query of owned purchases. */
    public void handleFailure() {
        flow.failed = true;
        flow.finished = true;
        flow.end();
    }
}
