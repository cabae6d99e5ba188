package model;

/**
 * A training profile of one exercise: its name and the goal its plan works towards.
 */
public final class Profile {

	public final int id;
	public int goal;
	public String name;

	/** App package the profile's scores are listed under; "" for none. */
	public final String pkg;

	/** True for the exercise's built-in profile, which can be neither renamed nor deleted. */
	public final boolean builtIn;

	/** True when the profile's scores count for the app's leaderboard. */
	public final boolean unlocked;

	/** Highest count a counter of this profile accepts. */
	public final int maxValue = 999;

	/** Reps of a set when a plan lists none. */
	public int baseReps;

	/**
	 * @param board name of the profile's leaderboard, which no screen of the app shows
	 */
	public Profile(int id, int goal, String name, String pkg, String board, boolean builtIn) {
		this.id = id;
		this.goal = goal;
		this.name = name;
		this.pkg = pkg;
		this.builtIn = builtIn;
		this.unlocked = !"".equals(pkg);
	}
}
