// Stand-in for Play Billing's QueryProductDetailsResult.
package app.results;

import java.util.List;

import app.store.StoreProduct;

public final class ProductQueryResult {
	public final List<StoreProduct> products;

	public ProductQueryResult(List<StoreProduct> products) {
		this.products = products;
	}
}
