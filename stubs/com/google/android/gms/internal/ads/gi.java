// Thin class over Volley's DefaultRetryPolicy, under the name the code uses.
package com.google.android.gms.internal.ads;

import com.android.volley.DefaultRetryPolicy;

public class gi extends DefaultRetryPolicy {
	public gi(int timeoutMs) {
		super(timeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
	}
}
