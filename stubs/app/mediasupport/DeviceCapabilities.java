// Compile-only stand-in for media3's AudioCapabilities (no behaviour).
package app.mediasupport;

import android.content.Context;

public class DeviceCapabilities {
	public static DeviceCapabilities from(Context context) {
		throw new UnsupportedOperationException();
	}
}
