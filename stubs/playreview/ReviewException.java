// Stand-in for Play Age Signals' AgeSignalsException.
package playreview;

public class ReviewException extends Exception {
	/** errorCode: -2 Play Store not found, -6 Play Store version outdated. */
	public ReviewException(int errorCode) {
		super("Age signals error: " + errorCode);
	}
}
