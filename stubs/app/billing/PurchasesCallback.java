// Stand-in for Play Billing's PurchasesResponseListener, under PurchaseHandler's names.
package app.billing;

import com.android.billingclient.api.a_2;

import java.util.List;

import app.store.OwnedPurchasesListener;

public interface PurchasesCallback extends OwnedPurchasesListener {
	void onPurchasesResult(a_2 result, List purchases);

	@Override
	default void onOwnedPurchases(a_2 result, List purchases) {
		onPurchasesResult(result, purchases);
	}
}
