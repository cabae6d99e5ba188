package app.pushups.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.popup.WorkoutPlanView;
import app.prefs.PreferenceHelper;
import model.Profile;
import popup.WeekView;
import ui.FeedbackUtils;

/**
 * The tab screen: the header with the tab buttons on top, and the pager of the six tabs below it.
 */
public final class TabsContainer extends RelativeLayout {

	public final MainActivity activity;
	public final ResultHolder resultHolder;
	public final TabPager tabPager;

	public Exercise app;
	public Profile profile;

	public TabsContainer(MainActivity activity) {
		super(activity);
		this.activity = activity;

		resultHolder = new ResultHolder(activity, this);
		resultHolder.setId(View.generateViewId());
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerParams.addRule(ALIGN_PARENT_TOP);
		addView(resultHolder, headerParams);

		// The header is two rows of titleHeight and its bar; the pages get the rest of the screen.
		int headerHeight = 2 * FeedbackUtils.titleHeight + Math.max(2, FeedbackUtils.dp(3));
		tabPager = new TabPager(activity, this, FeedbackUtils.screenHeight - headerHeight);
		tabPager.setId(View.generateViewId());
		LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pagerParams.addRule(BELOW, resultHolder.getId());
		addView(tabPager, pagerParams);
	}

	/**
	 * Shows the profile list with no profile chosen; with firstTab, also switches to the workout tab.
	 */
	public void showHome(boolean firstTab) {
		profile = null;
		resultHolder.profile = null;
		resultHolder.updateHeader();
		resultHolder.updateStats();
		WeekView weekView = tabPager.weekView;
		weekView.profile = null;
		weekView.state = WeekView.State.PROFILE;
		weekView.profileList.refresh();
		weekView.refreshViews();
		if (firstTab) {
			tabPager.setCurrentItem(0);
		}
	}

	/**
	 * Opens the workout tab and starts the plan day the header shows, while the profile is still in
	 * that week. The day row itself refuses a day that is done or not yet open.
	 */
	public void selectWorkout(int week, int day) {
		tabPager.setCurrentItem(0);
		if (profile == null || day < 1 || week != PreferenceHelper.getWeeks(activity, profile)) {
			return;
		}
		WorkoutPlanView plan = tabPager.weekView.workoutPlanView;
		(day == 1 ? plan.firstDayRow : day == 2 ? plan.secondDayRow : plan.thirdDayRow).startWorkout();
	}
}
