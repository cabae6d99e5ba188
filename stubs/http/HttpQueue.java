// Thin class over Volley's RequestQueue.
package http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class HttpQueue {
	/** The Volley queue; start() starts its dispatchers. */
	public final RequestQueue dispatcher;

	public HttpQueue(RequestQueue dispatcher) {
		this.dispatcher = dispatcher;
	}

	public <T> Request<T> add(Request<T> request) {
		return dispatcher.add(request);
	}
}
