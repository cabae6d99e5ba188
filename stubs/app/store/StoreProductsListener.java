// Stand-in for Play Billing's ProductDetailsResponseListener.
package app.store;

import com.android.billingclient.api.a_2;

import app.results.ProductQueryResult;

public interface StoreProductsListener {
	void onStoreProducts(a_2 result, ProductQueryResult products);
}
