package app.billingflow;

import android.app.Activity;

import java.util.List;

import app.purchase.PurchaseFlow;
import app.results.ProductQueryResult;
import app.store.StoreProduct;
import app.store.StoreProductsListener;

/**
 * Continues a purchase flow once the details of its product are known: the purchase screen is
 * launched for the product. A failed query or a product without details ends the flow as failed.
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
        // The flow asked for its single product, so the first entry is that product.
        flow.billingClient.launchPurchase((Activity) flow.context, products.get(0));
    }

    /** Ends the flow as failed, as PurchaseHandler does for a failed query of owned purchases. */
    public void handleFailure() {
        flow.failed = true;
        flow.finished = true;
    }
}
