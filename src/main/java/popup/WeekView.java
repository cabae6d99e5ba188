package popup;

import android.view.View;
import android.widget.RelativeLayout;

import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.popup.CongratsView;
import app.popup.JumpsTestView;
import app.popup.ProfileView;
import app.popup.TimerTestView;
import app.popup.WorkoutCountdownView;
import app.popup.WorkoutPlanView;
import app.popup.WorkoutStartView;
import app.popup.WorkoutView;
import app.prefs.PreferenceHelper;
import model.Profile;

/**
 * The workout tab. It stacks the profile list, the start page, the two kinds of test, the two kinds
 * of workout, the plan-complete page and the week plan, and shows the one the state calls for.
 */
public final class WeekView extends RelativeLayout {

	public enum State {WEEK, TEST, WORKOUT, COMPLETE, PROFILE}

	public final MainActivity activity;

	public final ProfileView profileList;
	public final WorkoutStartView startView;
	public final JumpsTestView jumpsView;
	public final TimerTestView timerTestView;
	public final WorkoutView workoutView;
	public final WorkoutCountdownView workoutCountdownView;
	public final CongratsView congratsView;
	public final WorkoutPlanView workoutPlanView;

	public Exercise exercise;
	public Profile profile;
	public State state = State.PROFILE;

	public WeekView(int height, MainActivity activity) {
		super(activity);
		this.activity = activity;

		profileList = new ProfileView(activity);
		startView = new WorkoutStartView(height, activity);
		jumpsView = new JumpsTestView(height, activity);
		timerTestView = new TimerTestView(height, activity);
		workoutView = new WorkoutView(height, activity);
		workoutCountdownView = new WorkoutCountdownView(height, activity);
		congratsView = new CongratsView(activity);
		workoutPlanView = new WorkoutPlanView(height, activity);

		for (View page : pages()) {
			addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		refreshViews();
	}

	private View[] pages() {
		return new View[] {profileList, startView, jumpsView, timerTestView, workoutView, workoutCountdownView,
				congratsView, workoutPlanView};
	}

	public State getCurrentState() {
		return state;
	}

	/**
	 * Shows the page of the state. Plank and run are tested and trained against the clock, the other
	 * exercises by count; the week shows the start page until a test has made a plan.
	 */
	public void refreshViews() {
		boolean timed = exercise == Exercise.PLANK || exercise == Exercise.RUN;
		View shown;
		switch (state) {
			case PROFILE:
				shown = profileList;
				break;
			case TEST:
				shown = timed ? timerTestView : jumpsView;
				break;
			case WORKOUT:
				shown = timed ? workoutCountdownView : workoutView;
				break;
			case COMPLETE:
				shown = congratsView;
				break;
			default:
				shown = profile == null || PreferenceHelper.getDayPlan(activity, profile, 1).isEmpty()
						? startView : workoutPlanView;
				break;
		}
		for (View page : pages()) {
			page.setVisibility(page == shown ? VISIBLE : GONE);
		}
		MainActivity.counterVisible = shown == jumpsView || shown == workoutView;
		if (shown == workoutCountdownView) {
			workoutCountdownView.refresh();
		}
	}

	/**
	 * Puts the page in the state its profile is in: the list without a profile, the test or workout
	 * in progress, the complete page once the goal is reached, else the week.
	 */
	public void refreshAll() {
		if (profile == null) {
			state = State.PROFILE;
		} else if (PreferenceHelper.isTestMode(activity)) {
			state = State.TEST;
		} else if (PreferenceHelper.isWorkoutMode(activity)) {
			state = State.WORKOUT;
		} else if (PreferenceHelper.getTestResult(activity, profile) >= profile.goal) {
			state = State.COMPLETE;
		} else {
			state = State.WEEK;
		}
		workoutPlanView.updateLabels();
		refreshViews();
	}
}
