// Stand-in for Play Billing's QueryProductDetailsParams with its Product and builders.
package h4;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
	public final List<b_2> products;

	public i_2(a_2 builder) {
		this(builder.a);
	}

	protected i_2(List<b_2> products) {
		this.products = products;
	}

	/** QueryProductDetailsParams.Builder */
	public static class a_2 {
		public ArrayList a;

		/** setProductList */
		public a_2 a(ArrayList productList) {
			a = productList;
			return this;
		}
	}

	/** QueryProductDetailsParams.Product */
	public static class b_2 {
		public final String productId;
		public final String productType;

		public b_2(String productId, String productType) {
			this.productId = productId;
			this.productType = productType;
		}

		/** Product.Builder: a the product id, b the product type. */
		public static class a_2 {
			public String a;
			public String b;

			public b_2 a() {
				return new b_2(a, b);
			}
		}
	}
}
