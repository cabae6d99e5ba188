package model;

import java.util.ArrayList;

/** One day row of a plan: the reps of its sets and the rest between them. */
public final class ScoreRow {

	public final ArrayList<Integer> reps;
	public final int restSeconds;

	public ScoreRow(int[] reps, int restSeconds) {
		this.reps = new ArrayList<Integer>();
		for (int rep : reps) {
			this.reps.add(rep);
		}
		this.restSeconds = restSeconds;
	}
}
