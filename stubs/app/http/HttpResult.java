// Thin class over Volley's Response listeners, under the names the code uses.
package app.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HttpResult {
	private HttpResult() {
	}

	/** A reply body, for the sync requests. */
	public interface TextListener extends Response.Listener<String> {
		void onReply(String reply);

		@Override
		default void onResponse(String response) {
			onReply(response);
		}
	}

	/** A reply body, for any Volley string request. */
	public interface Listener extends Response.Listener<String> {
		void onResult(String result);

		@Override
		default void onResponse(String response) {
			onResult(response);
		}
	}

	/** Any failure: network error, timeout or error status. */
	public interface FailureListener extends Response.ErrorListener {
		void onFailure();

		@Override
		default void onErrorResponse(VolleyError error) {
			onFailure();
		}
	}
}
