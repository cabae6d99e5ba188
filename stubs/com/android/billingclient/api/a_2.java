// Stand-in for Play Billing's BillingResult.
package com.android.billingclient.api;

public final class a_2 {
	/** The response code: 0 OK, 1 USER_CANCELED. */
	public final int a;

	public a_2(int responseCode) {
		a = responseCode;
	}
}
