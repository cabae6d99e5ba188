// Thin class over Volley's StringRequest, with its cache and retry settings as public fields.
package app.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import app.http.HttpResult;

public class TextRequest extends StringRequest {
	public boolean cacheResults = true;
	/** Retries server errors (5xx) under the retry policy. */
	public boolean retryOnFailure;
	/** null keeps Volley's default policy. */
	public RetryPolicy retryPolicy;

	public TextRequest(int method, String url, HttpResult.TextListener listener, HttpResult.FailureListener failureListener) {
		super(method, url, listener, failureListener);
	}

	/** Called when the request is added to a queue; the fields apply from then on. */
	@Override
	public Request<?> setRequestQueue(RequestQueue requestQueue) {
		setShouldCache(cacheResults);
		setShouldRetryServerErrors(retryOnFailure);
		if (retryPolicy != null) {
			setRetryPolicy(retryPolicy);
		}
		return super.setRequestQueue(requestQueue);
	}
}
