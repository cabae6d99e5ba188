// Stand-in for Play Age Signals' AgeSignalsResult.
package app.agesignal;

public final class AgeSignalResult {
	private final Integer status;
	private final Integer minimumAge;

	public AgeSignalResult(Integer status, Integer minimumAge) {
		this.status = status;
		this.minimumAge = minimumAge;
	}

	/** userStatus; null when unknown. */
	public Integer getStatus() {
		return status;
	}

	/** The lower bound of the user's age range; null when unknown. */
	public Integer getMinimumAge() {
		return minimumAge;
	}
}
