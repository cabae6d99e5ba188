// Stand-in for Play Core's Play Store signature check; no signature is trusted here, as there is no Play Store.
package playcore;

import android.content.pm.Signature;

public final class PlayStoreVerifier {
	private PlayStoreVerifier() {
	}

	public static boolean isSigned(Signature[] signatures) {
		return false;
	}
}
