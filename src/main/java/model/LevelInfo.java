package model;

import com.belritor.pushups.R;

/**
 * The level table a test result is scored against. Level n (1 to 20) is reached with n twentieths
 * of the profile's goal; LEVEL20 is the goal itself.
 */
public enum LevelInfo {
	LEVEL1(R.string.level_name_1),
	LEVEL2(R.string.level_name_2),
	LEVEL3(R.string.level_name_3),
	LEVEL4(R.string.level_name_4),
	LEVEL5(R.string.level_name_5),
	LEVEL6(R.string.level_name_6),
	LEVEL7(R.string.level_name_7),
	LEVEL8(R.string.level_name_8),
	LEVEL9(R.string.level_name_9),
	LEVEL10(R.string.level_name_10),
	LEVEL11(R.string.level_name_11),
	LEVEL12(R.string.level_name_12),
	LEVEL13(R.string.level_name_13),
	LEVEL14(R.string.level_name_14),
	LEVEL15(R.string.level_name_15),
	LEVEL16(R.string.level_name_16),
	LEVEL17(R.string.level_name_17),
	LEVEL18(R.string.level_name_18),
	LEVEL19(R.string.level_name_19),
	LEVEL20(R.string.level_name_20);

	private final int nameRes;

	LevelInfo(int nameRes) {
		this.nameRes = nameRes;
	}

	/** The level's number, 1 to 20. */
	public int index() {
		return ordinal() + 1;
	}

	/** String resource of the level's name. */
	public int getNameRes() {
		return nameRes;
	}

	/** The level with the given number, 1 to 20. */
	public static LevelInfo atIndex(int index) {
		return values()[index - 1];
	}

	/** Reps a result needs for the level, for the profile's goal (rounded up). */
	public static int goalFor(LevelInfo level, Profile profile) {
		return (profile.goal * level.index() + 19) / 20;
	}

	/** The highest level the result reaches; LEVEL1 below that of LEVEL1. */
	public static LevelInfo fromResult(Profile profile, int result) {
		LevelInfo[] levels = values();
		for (int i = levels.length - 1; i > 0; i--) {
			if (result >= goalFor(levels[i], profile)) {
				return levels[i];
			}
		}
		return LEVEL1;
	}
}
