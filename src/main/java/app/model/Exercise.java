package app.model;

/**
 * An exercise of the app family. The constants are typed as ExerciseType, so they fit both an
 * Exercise and an ExerciseType variable.
 */
public interface Exercise {

	ExerciseType PUSHUPS = ExerciseType.PUSHUPS;
	ExerciseType JUMPS = ExerciseType.JUMPS;
	ExerciseType PLANK = ExerciseType.PLANK;
	ExerciseType RUN = ExerciseType.RUN;
	ExerciseType PULLUPS = ExerciseType.PULLUPS;
	ExerciseType DIPS = ExerciseType.DIPS;
	ExerciseType SITUPS = ExerciseType.SITUPS;
	ExerciseType SQUATS = ExerciseType.SQUATS;

	/** Non-zero id, stored as the selected app and passed with a reminder launch. */
	int getId();

	/** The exercise's colour (ARGB). */
	int color();

	int ordinal();

	enum ExerciseType implements Exercise {
		PUSHUPS(1, 0xFFE06A10),
		JUMPS(2, 0xFF2E8BD0),
		PLANK(3, 0xFF43A047),
		RUN(4, 0xFFD32F2F),
		PULLUPS(5, 0xFF7B45B0),
		DIPS(6, 0xFF00897B),
		SITUPS(7, 0xFFE0B000),
		SQUATS(8, 0xFFC2185B);

		private final int id;
		private final int color;

		ExerciseType(int id, int color) {
			this.id = id;
			this.color = color;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int color() {
			return color;
		}
	}
}
