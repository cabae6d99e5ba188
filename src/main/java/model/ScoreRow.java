package model;

import java.util.ArrayList;

/** One day row of a plan: the reps of its sets and the rest between them. */
public final class ScoreRow {

	public final ArrayList<Integer> scores;
	public final int seconds;

	public ScoreRow(int[] scores, int seconds) {
		this.scores = new ArrayList<Integer>();
		for (int score : scores) {
			this.scores.add(score);
		}
		this.seconds = seconds;
	}
}
