// Stand-in for Play Billing's BillingClient.newBuilder.
package remote;

import android.content.Context;

import billing.ResultListener;
import query.QueryParams;

public final class ServiceClient {
	private ServiceClient() {
	}

	public static final class Builder {
		/** Receives the results of purchase flows (PurchasesUpdatedListener). */
		public ResultListener mapper;
		public QueryParams params;

		public Builder(Context context) {
		}

		public ServiceConnection build() {
			return new ServiceConnection(mapper);
		}
	}
}
