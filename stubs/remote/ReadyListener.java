// Stand-in for Play Billing's BillingClientStateListener.
package remote;

import com.android.billingclient.api.a_2;

public interface ReadyListener {
	/** onBillingSetupFinished */
	void onReady(a_2 result);

	/** onBillingServiceDisconnected */
	void onDisconnected();
}
