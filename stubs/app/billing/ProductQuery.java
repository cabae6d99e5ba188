// Stand-in for Play Billing's QueryProductDetailsParams, under PurchaseHandler's names.
package app.billing;

import java.util.ArrayList;

public class ProductQuery extends h4.i_2 {
	public ProductQuery(Builder builder) {
		super(builder.items);
	}

	public static class Builder {
		public ArrayList items;

		public Builder setItems(ArrayList items) {
			this.items = items;
			return this;
		}
	}

	public static class Item extends h4.i_2.b_2 {
		Item(String productId, String productType) {
			super(productId, productType);
		}

		public static class Builder {
			public String productId;
			public String productType;

			/**
			 * Null id or type passes here; Play Billing's build throws.
			 */
			public Item build() {
				return new Item(productId, productType);
			}
		}
	}
}
