// Stand-in for Play Age Signals' manager; there is no Play Store here, so it has no service connection.
package playreview;

import android.content.Context;

import playcore.PlayLogger;
import playcore.PlayServiceConnection;

public class ReviewClient {
	public static final PlayLogger LOGGER = new PlayLogger("AgeSignals");

	/** Null: no Play Store service to connect to. */
	public final PlayServiceConnection connection = null;

	public ReviewClient(Context context) {
	}
}
