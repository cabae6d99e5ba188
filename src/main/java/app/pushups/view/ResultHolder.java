package app.pushups.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.ArrayList;

import app.model.Exercise;
import app.prefs.PreferenceHelper;
import model.Profile;
import ui.FeedbackUtils;
import ui.FontStyle;

/**
 * The header above the tabs: app icon and title, the selected profile's week and day, a row of six
 * tab buttons with separators, and a bar in the exercise colour. Each button opens its tab.
 */
public final class ResultHolder extends RelativeLayout {

	public final MainActivity activity;
	public final TabsContainer owner;

	public Exercise exercise;
	public Profile profile;

	public final ImageView appIcon;
	public final TextView titleView;
	public final TextView statsView;
	public final ImageView workoutButton, statsButton, goalButton, notificationButton, clearButton, moreAppsButton;
	public final ArrayList<ImageView> separators = new ArrayList<ImageView>();
	public final View headerBar;

	/** The week and plan day the header shows for the profile; 0 when none is shown. */
	public int week, day;

	public ResultHolder(final MainActivity activity, final TabsContainer owner) {
		super(activity);
		this.activity = activity;
		this.owner = owner;
		setBackgroundColor(FeedbackUtils.headerColor);

		int rowHeight = FeedbackUtils.titleHeight;

		appIcon = new ImageView(activity);
		appIcon.setId(View.generateViewId());
		appIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LayoutParams iconParams = new LayoutParams(rowHeight, rowHeight);
		iconParams.addRule(ALIGN_PARENT_START);
		iconParams.setMarginStart(FeedbackUtils.margin / 2);
		addView(appIcon, iconParams);

		statsView = new TextView(activity);
		statsView.setId(View.generateViewId());
		statsView.setTextColor(FeedbackUtils.mutedColor);
		statsView.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
		statsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedbackUtils.textSize * 0.7f);
		statsView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
		LayoutParams statsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight);
		statsParams.addRule(ALIGN_PARENT_END);
		statsParams.setMarginEnd(FeedbackUtils.margin / 2);
		addView(statsView, statsParams);

		titleView = new TextView(activity);
		titleView.setId(View.generateViewId());
		titleView.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedbackUtils.textSize);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
		titleParams.addRule(END_OF, appIcon.getId());
		titleParams.addRule(START_OF, statsView.getId());
		titleParams.setMarginStart(FeedbackUtils.margin / 2);
		addView(titleView, titleParams);

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setId(View.generateViewId());
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight);
		buttonsParams.addRule(BELOW, titleView.getId());
		addView(buttons, buttonsParams);

		workoutButton = addButton(buttons, 0);
		statsButton = addButton(buttons, 1);
		goalButton = addButton(buttons, 2);
		notificationButton = addButton(buttons, 3);
		clearButton = addButton(buttons, 4);
		moreAppsButton = addButton(buttons, 5);

		headerBar = new View(activity);
		headerBar.setId(View.generateViewId());
		LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(2, FeedbackUtils.dp(3)));
		barParams.addRule(BELOW, buttons.getId());
		addView(headerBar, barParams);

		select(0);
	}

	private ImageView addButton(LinearLayout buttons, final int page) {
		if (page > 0) {
			ImageView separator = new ImageView(activity);
			buttons.addView(separator, new LinearLayout.LayoutParams(Math.max(1, FeedbackUtils.dp(1)), LayoutParams.MATCH_PARENT));
			separators.add(separator);
		}
		ImageView button = new ImageView(activity);
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int inset = FeedbackUtils.titleHeight / 8;
		button.setPadding(inset, inset, inset, inset);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (owner.tabPager.canChangePage()) {
					owner.tabPager.setCurrentItem(page);
				}
			}
		});
		buttons.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		return button;
	}

	private ImageView[] buttons() {
		return new ImageView[] {workoutButton, statsButton, goalButton, notificationButton, clearButton, moreAppsButton};
	}

	/** Marks the open tab: its button shows fully, the others dimmed. */
	public void select(int page) {
		ImageView[] buttons = buttons();
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setAlpha(i == page ? 1f : 0.4f);
			buttons[i].setSelected(i == page);
		}
	}

	/** Lays the header out again after its images and colours changed. */
	public void refreshLayout() {
		requestLayout();
		invalidate();
	}

	/** Shows the app name, or the profile's name once one is chosen. */
	public void updateHeader() {
		titleView.setText(profile == null ? activity.getString(R.string.app_name_pushups) : profile.name);
	}

	/** Shows the profile's week and the plan day it does next. */
	public void updateStats() {
		if (profile == null) {
			resetCounter();
			return;
		}
		week = PreferenceHelper.getWeeks(activity, profile);
		day = PreferenceHelper.getWorkoutDay(activity, profile);
		statsView.setText(activity.getString(R.string.lbl_week) + " " + week + " · "
				+ activity.getString(R.string.tab_workout_plan_day) + " " + day);
	}

	/** Clears the week and day while a test or workout counts on the page below. */
	public void resetCounter() {
		week = 0;
		day = 0;
		statsView.setText("");
	}

	/** Drops the profile: the header goes back to the app name with no week and day. */
	public void clear() {
		profile = null;
		resetCounter();
		updateHeader();
	}

	/** Reads the selected profile again and shows its name, week and day. */
	public void refresh() {
		profile = PreferenceHelper.loadProfile(activity, exercise);
		updateHeader();
		updateStats();
	}
}
