// Stand-in for Volley's Volley.newRequestQueue, built from its parts: newRequestQueue also names the
// legacy Apache HTTP stack, which the platform no longer has, so it fails to load under Robolectric.
package httpkit;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public final class QueueFactory {
	private QueueFactory() {
	}

	/** A started queue with Volley's disk cache in the app's cache directory and its HttpURLConnection stack. */
	public static RequestQueue create(Context context) {
		RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
		queue.start();
		return queue;
	}
}
