// Stand-in for Play Billing's BillingClient: it answers unpaid (no owned purchases, purchase flows end without buying) and knows only the products a test registers.
package h4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.results.ProductQueryResult;
import app.store.OwnedPurchasesListener;
import app.store.StoreProduct;
import app.store.StoreProductsListener;
import billing.ResultListener;

public class b_2 {
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
	private static final Map<String, StoreProduct> products = new HashMap<>();
	/** Owned purchases by product type. */
	private static final Map<String, List<Purchase>> owned = new HashMap<>();
	private static boolean purchasesAllowed;

	private final ResultListener purchasesListener;

	protected b_2(ResultListener purchasesListener) {
		this.purchasesListener = purchasesListener;
	}

	/** Responses reach the listeners on the main thread. */
	protected static void post(Runnable response) {
		MAIN_HANDLER.post(response);
	}

	/** queryProductDetailsAsync: code 0 with the registered products among those asked for. */
	public void c(i_2 params, final StoreProductsListener listener) {
		final List<StoreProduct> found = new ArrayList<>();
		for (i_2.b_2 item : params.products) {
			StoreProduct product = products.get(item.productId);
			if (product != null && product.productType.equals(item.productType)) {
				found.add(product);
			}
		}
		post(() -> listener.onStoreProducts(new a_2(0), new ProductQueryResult(found)));
	}

	/** queryPurchasesAsync: code 0 with the owned purchases of the product type ("inapp" or "subs"). */
	public void queryPurchases(String productType, final OwnedPurchasesListener listener) {
		final List<Purchase> purchases = new ArrayList<>(owned.getOrDefault(productType, new ArrayList<>()));
		post(() -> listener.onOwnedPurchases(new a_2(0), purchases));
	}

	/**
	 * launchBillingFlow: returns code 0 (the flow started). Its end goes to the builder's purchases
	 * listener: code 1 (USER_CANCELED) with an empty list, or code 0 with the new purchase once a
	 * test has allowed purchases.
	 */
	public a_2 launchPurchase(Activity activity, StoreProduct product) {
		final List<Purchase> bought = new ArrayList<>();
		final int code;
		if (purchasesAllowed) {
			bought.add(ownPurchase(product.productId, product.productType, System.currentTimeMillis()));
			code = 0;
		} else {
			code = 1;
		}
		post(() -> purchasesListener.onBillingEvent(new a_2(code), bought));
		return new a_2(0);
	}

	private static Purchase ownPurchase(String productId, String productType, long purchaseTime) {
		Purchase purchase = new Purchase(productId, purchaseTime);
		owned.computeIfAbsent(productType, type -> new ArrayList<>()).add(purchase);
		return purchase;
	}

	/** For tests only: product details become available for this product. */
	public static void registerProduct(String productId, String productType, String formattedPrice) {
		products.put(productId, new StoreProduct(productId, productType, formattedPrice));
	}

	/** For tests only: the user owns this product, bought at purchaseTime (ms since the epoch). */
	public static void addPurchase(String productId, String productType, long purchaseTime) {
		ownPurchase(productId, productType, purchaseTime);
	}

	/** For tests only: purchase flows buy the product instead of ending without buying. */
	public static void allowPurchases(boolean allow) {
		purchasesAllowed = allow;
	}

	/** For tests only: back to no products, no purchases and declined purchase flows. */
	public static void reset() {
		products.clear();
		owned.clear();
		purchasesAllowed = false;
	}
}
