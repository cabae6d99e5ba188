// Stand-in for Play Billing's PurchasesResponseListener.
package app.store;

import com.android.billingclient.api.a_2;

import java.util.List;

public interface OwnedPurchasesListener {
	void onOwnedPurchases(a_2 result, List purchases);
}
