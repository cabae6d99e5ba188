// Compile-only stand-in for a Mobile Ads request callback (no behaviour).
package ads;

import com.google.android.gms.internal.ads.ck0;

public final class AdRequester {
	public interface Callback {
		void onConfigChanged(ck0 event);
	}
}
