package model;

import store.ProfileStore;

/**
 * How a profile's plan is bent: a profile listed here has its set reps raised towards the middle
 * percentages by its concavity; any other profile gets plain percentages.
 */
public enum LevelCurve {
	DEFAULT(ProfileStore.DEFAULT_ID, 0.25f);

	private final int id;
	private final float concavity;

	LevelCurve(int id, float concavity) {
		this.id = id;
		this.concavity = concavity;
	}

	/** Id of the profile this curve is for. */
	public int id() {
		return id;
	}

	/** The profile's concavity. */
	public float concavity() {
		return concavity;
	}

	/**
	 * Reps at percent of the test result, bent by concavity: the share p becomes
	 * p + concavity * p * (1 - p), rounded to whole reps.
	 */
	public static int scoreFor(float concavity, int reps, int percent) {
		float share = percent / 100f;
		return Math.round(reps * (share + concavity * share * (1 - share)));
	}
}
