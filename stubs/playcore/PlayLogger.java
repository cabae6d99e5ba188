// Stand-in for Play Core's logger.
package playcore;

import java.util.Locale;

public final class PlayLogger {
	public final String tag;

	public PlayLogger(String tag) {
		this.tag = tag;
	}

	/** The tag, then the message formatted with args: "tag : onError(-2)". */
	public static String format(String tag, String message, Object[] args) {
		return tag + " : " + String.format(Locale.US, message, args);
	}
}
