/*
 * Checks LevelInfo for a profile with goal 100: a result of 45 is index 9, whose next level's goal
 * is 50, while 100 gives LEVEL20 and 0 gives LEVEL1.
 */
package model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LevelInfoTest {

	private final Profile profile = new Profile(1, 100, "Default", "", "", true);

	@Test
	public void resultGivesLevelAndNextGoal() {
		LevelInfo info = LevelInfo.fromResult(profile, 45);
		assertEquals(9, info.index());
		assertEquals(50, LevelInfo.goalFor(LevelInfo.atIndex(info.index() + 1), profile));
	}

	@Test
	public void goalReachedIsTopLevel() {
		assertSame(LevelInfo.LEVEL20, LevelInfo.fromResult(profile, 100));
		assertSame(LevelInfo.LEVEL1, LevelInfo.fromResult(profile, 0));
	}
}
