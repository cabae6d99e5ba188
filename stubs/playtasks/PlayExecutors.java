// Stand-in for Play Core's TaskExecutors.
package playtasks;

import com.google.android.gms.internal.consent_sdk.x_2;

public final class PlayExecutors {
	public static final x_2 MAIN_THREAD = new x_2();

	private PlayExecutors() {
	}
}
