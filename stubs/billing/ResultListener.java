// Stand-in for Play Billing's PurchasesUpdatedListener.
package billing;

import com.android.billingclient.api.a_2;

import java.util.List;

public interface ResultListener {
	void onBillingEvent(a_2 result, List purchases);
}
