// Stand-in for Play Billing's Purchase.
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Built from a product id and purchase time, unlike Play Billing's Purchase, which parses purchase
 * JSON text and a signature.
 */
public final class Purchase {
	/** The purchase data: productId and purchaseTime. */
	public final JSONObject c;

	public Purchase(String productId, long purchaseTime) {
		Map<String, Object> data = new HashMap<>();
		data.put("productId", productId);
		data.put("purchaseTime", purchaseTime);
		c = new JSONObject(data);
	}

	/** getProducts */
	public ArrayList<String> a() {
		ArrayList<String> products = new ArrayList<>();
		products.add(c.optString("productId"));
		return products;
	}
}
