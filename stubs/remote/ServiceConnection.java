// Stand-in for Play Billing's BillingClient as built by ServiceClient.Builder.
package remote;

import com.android.billingclient.api.a_2;

import billing.ResultListener;

public final class ServiceConnection extends h4.b_2 {
	ServiceConnection(ResultListener purchasesListener) {
		super(purchasesListener);
	}

	/** startConnection: the service is always ready here, so the listener gets code 0 (OK). */
	public void setOnReady(final ReadyListener listener) {
		post(() -> listener.onReady(new a_2(0)));
	}
}
