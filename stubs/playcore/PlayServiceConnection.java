// Stand-in for Play Core's service connection; with no Play Store here no client has one.
package playcore;

import android.os.Handler;

public class PlayServiceConnection {
	private final Handler handler;

	public PlayServiceConnection(Handler handler) {
		this.handler = handler;
	}

	public Handler getHandler() {
		return handler;
	}
}
