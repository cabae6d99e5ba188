/*
 * Lays out one week of the plan: a title, three day rows separated by rest dividers, and a test
 * row. Each of the four rows gets a quarter of the height left below the title. Every row reads
 * its plans, results and rests from preferences through the shared plan profile. That profile is
 * not set by the constructor and must be assigned before updateLabels, bindDay or startWorkout
 * runs. updateLabels picks one text size for all day rows and binds them, and starting a day
 * writes the workout state keys and switches the week view into its workout state.
 */
package app.popup;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static app.prefs.PreferenceHelper.getCurrentDay;
import static app.prefs.PreferenceHelper.getDayPlan;
import static app.prefs.PreferenceHelper.getDayRest;
import static app.prefs.PreferenceHelper.getDayResult;
import static app.prefs.PreferenceHelper.getInt;
import static app.prefs.PreferenceHelper.loadProfile;
import static app.prefs.PreferenceHelper.getWeeks;
import static app.prefs.PreferenceHelper.isDayDone;
import static app.prefs.PreferenceHelper.isPremium;
import static app.prefs.PreferenceHelper.putInt;
import static app.prefs.PreferenceHelper.putString;
import static ui.FeedbackUtils.createTitle;
import static ui.FeedbackUtils.density;
import static ui.FeedbackUtils.dp;
import static ui.FeedbackUtils.formatTime;
import static ui.FeedbackUtils.isRtl;
import static ui.FeedbackUtils.margin;
import static ui.FeedbackUtils.fitTextSize;
import static ui.FeedbackUtils.titleHeight;
import static ui.FeedbackUtils.screenWidth;
import static ui.FeedbackUtils.textColor;
import static ui.FontStyle.ROBOTO_LIGHT;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Exercise;
import app.model.Exercise.ExerciseType;
import model.Profile;
import app.pushups.view.TabsContainer;
import popup.WeekView;
import app.purchase.PurchaseDialog;
import app.rating.RatingPrompt;

import com.belritor.pushups.R;
import com.belritor.pushups.application.PowerApp;
import com.belritor.pushups.main.MainActivity;

public final class WorkoutPlanView extends RelativeLayout
{

	public final MainActivity activity;
	public final TextView title;
	public final WorkoutDayView firstDayRow, secondDayRow, thirdDayRow;
	public final RelativeLayout restRowOne, restRowTwo, restRowThree;
	public final WorkoutTestView testRow;

	/**
	 * Rest label size in pixels; each divider is pulled up by this amount so it overlaps the
	 * bottom of the row above it.
	 */
	public final int textSize;
	public final int rowHeight;

	public ExerciseType mode;
	/**
	 * Source of every day's plan, result and rest in this view.
	 */
	public Profile plan;

	/**
	 * Assigned by WorkoutTestView's constructor, which writes these outer fields rather than its
	 * own.
	 */
	public ImageView testIcon;
	public TextView testLabel;

	public WorkoutPlanView(final int h, final MainActivity activity)
	{
		super(activity);

		this.activity = activity;

		setBackgroundColor(Color.TRANSPARENT);

		title = createTitle(R.string.tab_workout_plan_title, activity);
		addView(title);
		textSize = dp(14);
		// With h = 1000, titleHeight 200 and margin 40, each row is (1000 - 200 - 20) / 4 = 195
		// px.
		rowHeight = (int) ((h - titleHeight - margin / 2) / 4.0);

		firstDayRow = new WorkoutDayView(activity, 1, rowHeight);
		firstDayRow.setId(generateViewId());
		LayoutParams firstDayLayout = new LayoutParams(screenWidth, rowHeight);
		firstDayLayout.addRule(BELOW, title.getId());
		addView(firstDayRow, firstDayLayout);

		// Each divider is anchored to the view above the preceding day row and pushed down by
		// rowHeight - textSize, so it lands on that day row's lower edge.
		restRowOne = createRestRow(title.getId());
		addView(restRowOne);

		secondDayRow = new WorkoutDayView(activity, 2, rowHeight);
		secondDayRow.setId(generateViewId());
		LayoutParams secondDayLayout = new LayoutParams(screenWidth, rowHeight);
		secondDayLayout.addRule(BELOW, firstDayRow.getId());
		addView(secondDayRow, secondDayLayout);

		restRowTwo = createRestRow(firstDayRow.getId());
		addView(restRowTwo);

		thirdDayRow = new WorkoutDayView(activity, 3, rowHeight);
		thirdDayRow.setId(generateViewId());
		LayoutParams thirdDayLayout = new LayoutParams(screenWidth, rowHeight);
		thirdDayLayout.addRule(BELOW, secondDayRow.getId());
		addView(thirdDayRow, thirdDayLayout);

		restRowThree = createRestRow(secondDayRow.getId());
		addView(restRowThree);

		testRow = new WorkoutTestView(activity, rowHeight);
		testRow.setId(generateViewId());
		LayoutParams testLayout = new LayoutParams(screenWidth, rowHeight);
		testLayout.addRule(BELOW, thirdDayRow.getId());
		addView(testRow, testLayout);
	}

	/**
	 * Builds a full-width divider: a centred rest label with a translucent line on each side.
	 * level is the id of the view whose bottom the divider is measured from.
	 */
	public RelativeLayout createRestRow(final int level)
	{
		// Lines are 1.5 dp thick but never under 2 px: density 1 gives 2, and density 3 gives 4
		// after truncating 4.5.
		final int height = (int) Math.max(2, 1.5 * density);
		final MainActivity activity = this.activity;

		final RelativeLayout container = new RelativeLayout(activity);
		container.setId(generateViewId());
		LayoutParams layout = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		layout.addRule(BELOW, level);
		layout.topMargin = rowHeight - textSize;
		container.setLayoutParams(layout);

		final TextView label = new TextView(activity);
		label.setId(generateViewId());
		label.setTextColor(textColor);
		label.setTypeface(ROBOTO_LIGHT.getTypeface(activity));
		label.setText(R.string.tab_workout_plan_day_rest);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		layout = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
		layout.addRule(CENTER_IN_PARENT);
		layout.setMargins(margin / 2, 0, margin / 2, textSize / 2);
		container.addView(label, layout);

		final ImageView startLine = new ImageView(activity);
		startLine.setId(generateViewId());
		startLine.setBackgroundColor(Color.argb(80, 255, 255, 255));

		layout = new LayoutParams(MATCH_PARENT, height);
		// Each line fills the space from its container edge to the label on its side.
		layout.addRule(START_OF, label.getId());
		layout.addRule(CENTER_VERTICAL);
		layout.setMarginStart(margin);
		container.addView(startLine, layout);

		final ImageView endLine = new ImageView(activity);
		endLine.setId(generateViewId());
		endLine.setBackgroundColor(Color.argb(80, 255, 255, 255));

		layout = new LayoutParams(MATCH_PARENT, height);
		layout.addRule(END_OF, label.getId());

		layout.setMarginEnd(margin);
		layout.addRule(CENTER_VERTICAL);
		container.addView(endLine, layout);

		return container;
	}

	/**
	 * Recomputes the shared text sizes and the contents of every row from plan; it must run again
	 * whenever plan or the day states change.
	 */
	public void updateLabels()
	{
		final int longHeight = (int) (rowHeight * 0.4);
		final int longWidth = (int) (screenWidth * 0.15f);

		final String xText = "X";
		// X is the width sample for a single-digit day number, fitted into 40% of the row height
		// and 15% of the screen width.
		float xTextSize = fitTextSize(xText, longHeight, longWidth, ROBOTO_LIGHT.getTypeface(activity));

		// Each day shows its result once done, and its plan before that. The longest of the three
		// strings by character count sets one detail size for all rows, and ties go to the later
		// day.
		String testDayPlanned = isDayDone(activity, plan, 1) ? getDayResult(activity, plan, 1) :
				getDayPlan(activity, plan, 1);
		String secondDayPlanned = isDayDone(activity,plan,2) ? getDayResult(activity,plan,2) : getDayPlan(activity,plan,2);
		String thirdDayPlanned = isDayDone(activity,plan,3) ? getDayResult(activity,plan,3) : getDayPlan(activity,plan,3);

		String testDayPlannedWinner = testDayPlanned.length() > secondDayPlanned.length() ? testDayPlanned : secondDayPlanned;
		String bigText = testDayPlannedWinner.length()  > thirdDayPlanned.length() ? testDayPlannedWinner
				: thirdDayPlanned;

		float detailTextSize = fitTextSize(bigText, longHeight, screenWidth * 0.6f, ROBOTO_LIGHT.getTypeface(activity));
		firstDayRow.bindDay(xTextSize, detailTextSize);
		secondDayRow.bindDay(xTextSize, detailTextSize);
		thirdDayRow.bindDay(xTextSize, detailTextSize);

		final ImageView startButton = testRow.startIcon;
		final Context context = activity;
		// The test row offers start only when all three days are done; otherwise a transparent
		// image fills the same slot.
		if (isDayDone(context,plan,1) && isDayDone(context,plan,2) && isDayDone(context,plan,3))
		{
			startButton.setImageResource(R.mipmap.btn_start);
		}
		else
		{
			startButton.setImageResource(R.mipmap.transparent);
		}

		// The icon is mirrored horizontally for right-to-left layouts.
		if (isRtl())
		{
			startButton.setScaleX(-1);
		}
	}

	/**
	 * One day row: the day number above a day caption on the start side, the plan or result with
	 * the rest time in the middle, and a status icon at the end.
	 */
	public final class WorkoutDayView extends RelativeLayout
	{
		/**
		 * 1 to 3; it picks which day's preferences the row reads and which earlier day must be
		 * done first.
		 */
		public final int dayNumber;
		public final TextView detailLabel;
		public final TextView restTimeLabel;
		public final TextView dayNumberLabel;
		public final ImageView statusIcon;

		public WorkoutDayView(final MainActivity context, final int day, final int height)
		{
			super(context);

			this.dayNumber = day;

			// Proportions of the row height: caption 40%, icon 65% tall and 48% of that wide, top
			// offset 10%. For height 195 these are 78, 126 by 60, and 19.
			final int longHeight = (int) (height * 0.4);
			final int longWidth = (int) (screenWidth * 0.15f);
			final int smallHeight = (int) (height * 0.65);
			final int smallWidth = (int) (smallHeight * 0.48);
			final int longOffset = (int) (height * 0.10);

			final String label = context.getString(R.string.tab_workout_plan_day);
			// The caption and the rest time share this size, fitted from the caption into 18% of
			// the row height.
			final int labelSize = (int) fitTextSize(label, (int) (height * 0.18), longWidth,
					ROBOTO_LIGHT.getTypeface(context));

			final TextView subtitle = new TextView(context);
			subtitle.setId(generateViewId());
			subtitle.setTypeface(ROBOTO_LIGHT.getTypeface(context));
			subtitle.setTextColor(textColor);
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
			subtitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			subtitle.setText(R.string.tab_workout_plan_day);

			LayoutParams subtitleLayout = new LayoutParams(longWidth, longHeight);
			subtitleLayout.addRule(ALIGN_PARENT_START);
			subtitleLayout.addRule(ALIGN_PARENT_BOTTOM);
			subtitleLayout.setMargins(0, 0, 0, 0);
			subtitleLayout.setMarginStart(margin);
			addView(subtitle, subtitleLayout);

			dayNumberLabel = new TextView(context);
			dayNumberLabel.setId(generateViewId());
			dayNumberLabel.setTypeface(ROBOTO_LIGHT.getTypeface(context));
			dayNumberLabel.setTextColor(textColor);
			dayNumberLabel.setGravity(Gravity.CENTER);
			dayNumberLabel.setAllCaps(true);
			dayNumberLabel.setText(String.valueOf(day));
			// -1 is MATCH_PARENT, so the number fills the space from the top offset down to the
			// caption.
			LayoutParams dayNumberLayout = new LayoutParams(longWidth, -1);
			dayNumberLayout.addRule(ALIGN_PARENT_START);
			dayNumberLayout.addRule(ABOVE, subtitle.getId());
			dayNumberLayout.setMargins(0, longOffset, 0, 0);
			dayNumberLayout.setMarginStart(margin);
			addView(dayNumberLabel, dayNumberLayout);

			statusIcon = new ImageView(context);
			statusIcon.setId(generateViewId());
			statusIcon.setImageResource(R.mipmap.btn_start);
			statusIcon.setScaleType(ScaleType.CENTER_CROP);
			statusIcon.setAlpha(0.80f);
			LayoutParams iconLayout = new LayoutParams(smallWidth, smallHeight);
			iconLayout.addRule(ALIGN_PARENT_END);
			iconLayout.addRule(CENTER_VERTICAL);
			iconLayout.setMargins(0, 0, 0, longOffset);
			iconLayout.setMarginEnd(margin / 2);
			addView(statusIcon, iconLayout);

			restTimeLabel = new TextView(context);
			restTimeLabel.setId(generateViewId());
			restTimeLabel.setTypeface(ROBOTO_LIGHT.getTypeface(context));
			restTimeLabel.setTextColor(textColor);
			restTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
			restTimeLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			final LayoutParams restTimeLayout = new LayoutParams(WRAP_CONTENT, longHeight);
			restTimeLayout.addRule(END_OF, subtitle.getId());
			restTimeLayout.addRule(ALIGN_PARENT_BOTTOM);
			restTimeLayout.setMargins(0, 0, 0, 0);
			restTimeLayout.setMarginStart(margin / 2);
			addView(restTimeLabel, restTimeLayout);

			detailLabel = new TextView(context);
			detailLabel.setId(generateViewId());
			detailLabel.setTypeface(ROBOTO_LIGHT.getTypeface(context));
			detailLabel.setTextColor(textColor);
			detailLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
			final LayoutParams detailLayout = new LayoutParams(MATCH_PARENT, -1);
			detailLayout.addRule(END_OF, subtitle.getId());
			detailLayout.addRule(START_OF, statusIcon.getId());
			// The detail text lies between the caption column and the icon, above the rest time.
			detailLayout.addRule(ABOVE, restTimeLabel.getId());
			detailLayout.setMargins(0, longOffset, 0, 0);
			detailLayout.setMarginStart(margin / 2);
			addView(detailLabel, detailLayout);
		}

		/**
		 * Starts this row's day only if it is the next one due. Done days, and days whose previous
		 * day is not done, are ignored. Non-premium users whose week count exceeds the free-week
		 * limit get the purchase dialog instead.
		 */
		public void startWorkout()
		{
			final WorkoutPlanView parent = WorkoutPlanView.this;
			final MainActivity context = parent.activity;

			if (isDayDone(context, plan, dayNumber))
			{
				return;
			}

			if (dayNumber!= 1 && !isDayDone(context, plan, dayNumber - 1))
			{
				return;
			}

			final int workoutType = PowerApp.type;
			final Profile profile = loadProfile(context, Exercise.PUSHUPS);
			if (!isPremium(context)
					&& getWeeks(context, profile) > context.getSharedPreferences("powerups_pushups_prefs", 0).getInt("FREE_WEEKS", 9999))
			{
				new PurchaseDialog(context).show();
				return;
			}

			// Resets the workout state: started, this day chosen, no sets recorded, rep index 0.
			putInt(1, context, "state_workout_started");
			putInt(dayNumber, context, "state_workout_day");
			putString(context, "state_workout_actual_work", "");
			putInt(0, context, "state_workout_rep_num");

			// Switch the workout screen to the first set of the chosen day
			final TabsContainer tabs = context.mainLayout.mainScreen;
			final WeekView screen = tabs.tabPager.weekView;
			final WorkoutView exerciseView = screen.workoutView;
			final CountdownView restTimer = exerciseView.restCountdown;
			final CounterView counter = exerciseView.progressView;
			final MainActivity viewActivity = exerciseView.activity;
			final int currentDay = getCurrentDay(viewActivity);
			// Read back after being set to 0 above.
			final int repIndex = getInt(0, viewActivity, "state_workout_rep_num");
			exerciseView.restSeconds = getDayRest(viewActivity, exerciseView.workout, currentDay);
			// Plan strings are space-separated rep counts, so "10 12 8" becomes {10, 12, 8}; any
			// empty or non-numeric piece makes parseInt throw.
			final String[] plannedReps = getDayPlan(viewActivity, exerciseView.workout, currentDay).split(" ");
			exerciseView.highlightCurrent = true;
			exerciseView.plannedReps = new int[plannedReps.length];
			for (int i = 0; i < plannedReps.length; i++)
			{
				exerciseView.plannedReps[i] = Integer.parseInt(plannedReps[i]);
			}
			// Jumps count up from zero against a stored target, with 75 as the sensitivity used
			// when none is stored; other modes show the planned reps of the current set.
			if (exerciseView.mode == Exercise.JUMPS)
			{
				putInt(exerciseView.plannedReps[repIndex], viewActivity, "jumps_planned");
				counter.setValue(0);
				exerciseView.sensitivitySeekBar.setProgress(getInt(75, viewActivity, "jumps_sensitivity"));
			}
			else
			{
				counter.setValue(exerciseView.plannedReps[repIndex]);
			}
			exerciseView.titleView.setText(R.string.lbl_workout);
			// The rest countdown is reset and hidden, so only the counter shows when the week view
			// redraws in the WORKOUT state.
			restTimer.reset(false);
			restTimer.setVisibility(GONE);
			counter.setVisibility(VISIBLE);
			exerciseView.doneButton.setText(R.string.btn_done);
			exerciseView.refreshCountText();
			screen.state = WeekView.State.WORKOUT;
			screen.refreshViews();

			RatingPrompt.markWorkout(context);
			isPremium(context);
		}

		/**
		 * Sizes come from updateLabels so all rows match. A done day shows its result and the done
		 * icon. The next due day (day 1, or a day after a done one) shows its plan and a start
		 * icon. Later days show their plan with a transparent icon.
		 */
		public void bindDay(float numberLabelSize, float labelSize)
		{
			final WorkoutPlanView parent = WorkoutPlanView.this;
			final Context context = parent.activity;
			final Profile profile = plan;
			final int day = dayNumber;

			final int seconds = getDayRest(context, profile, day);

			// 90 rest seconds, for example, give the rest caption, a space and formatTime(90).
			final String restTimeText = context.getString(R.string.tab_workout_plan_rest) + " " + formatTime(seconds);
			restTimeLabel.setText(restTimeText);

			detailLabel.setSingleLine(true);
			detailLabel.setMaxLines(1);

			if (isDayDone(context, profile, day))
			{
				String workoutResults = getDayResult(context, profile, day);
				detailLabel.setText(workoutResults);
				statusIcon.setImageResource(R.mipmap.btn_done_pushups);
			}
			else
			{
				if (day == 1 || isDayDone(context, profile, day - 1))
				{
					String workoutPlan = getDayPlan(context, profile, day);
					detailLabel.setText(workoutPlan);
					statusIcon.setImageResource(R.mipmap.btn_start);
				}
				else
				{
					String workoutPlan = getDayPlan(context, profile, day);
					detailLabel.setText(workoutPlan);
					statusIcon.setImageResource(R.mipmap.transparent);
				}
			}

			if (isRtl())
			{
				statusIcon.setScaleX(-1);
			}

			dayNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberLabelSize);
			detailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
		}
	}

	/**
	 * The test row: an icon over a test caption at the start, a label beside them, and a start
	 * icon at the end whose image is set by updateLabels.
	 */
	public final class WorkoutTestView extends RelativeLayout
	{
		public final WorkoutPlanView outer = WorkoutPlanView.this;
		public final ImageView startIcon;

		public WorkoutTestView(final MainActivity activity, final int height)
		{
			super(activity);

			final int longHeight = (int) (height * 0.4);
			final int longWidth = (int) (screenWidth * 0.15f);
			final int smallHeight = (int) (height * 0.65);
			final int smallWidth = (int) (smallHeight * 0.48);
			final int longOffset = (int) (height * 0.10);

			final String label = activity.getString(R.string.tab_workout_plan_test);
			// Truncated to whole pixels before fitting; testLabel later uses this value directly
			// as its text size.
			final float labelHeight = (int) (height * 0.17);
			final int labelSize = (int) fitTextSize(label, labelHeight, longWidth,
					ROBOTO_LIGHT.getTypeface(activity));

			final TextView subtitle = new TextView(activity);
			subtitle.setId(generateViewId());
			subtitle.setTypeface(ROBOTO_LIGHT.getTypeface(activity));
			subtitle.setTextColor(textColor);
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelSize);
			subtitle.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			subtitle.setText(R.string.tab_workout_plan_test);

			LayoutParams subtitleLayout = new LayoutParams(longWidth, longHeight);
			subtitleLayout.setMargins(0, 0, 0, 0);
			subtitleLayout.setMarginStart(margin);
			subtitleLayout.addRule(ALIGN_PARENT_START);
			subtitleLayout.addRule(ALIGN_PARENT_BOTTOM);
			addView(subtitle, subtitleLayout);

			testIcon = new ImageView(activity);
			testIcon.setId(generateViewId());
			testIcon.setScaleType(ScaleType.CENTER_INSIDE);
			RelativeLayout.LayoutParams testIconLayout = new LayoutParams(longWidth, -1);
			testIconLayout.addRule(ALIGN_PARENT_START);
			testIconLayout.addRule(CENTER_VERTICAL);
			testIconLayout.addRule(ABOVE, subtitle.getId());
			testIconLayout.setMargins(0, longOffset, 0, 0);
			testIconLayout.setMarginStart(margin);
			addView(testIcon, testIconLayout);

			startIcon = new ImageView(activity);
			startIcon.setId(generateViewId());
			startIcon.setScaleType(ScaleType.CENTER_CROP);
			startIcon.setAlpha(0.80f);
			LayoutParams iconLayout = new LayoutParams(smallWidth, smallHeight);
			iconLayout.addRule(ALIGN_PARENT_END);
			iconLayout.addRule(CENTER_VERTICAL);
			iconLayout.setMargins(0, 0, 0, longOffset);
			iconLayout.setMarginEnd(margin / 2);
			addView(startIcon, iconLayout);

			testLabel = new TextView(activity);
			testLabel.setId(generateViewId());
			testLabel.setTypeface(ROBOTO_LIGHT.getTypeface(activity));
			testLabel.setTextColor(textColor);
			testLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelHeight);
			testLabel.setGravity(Gravity.START | Gravity.TOP);
			LayoutParams testLabelLayout = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
			testLabelLayout.setMargins(0, (int) (longOffset*1.2), 0, 0);
			testLabelLayout.addRule(END_OF, testIcon.getId());
			testLabelLayout.addRule(START_OF, startIcon.getId());
			testLabelLayout.addRule(ALIGN_PARENT_TOP);
			testLabelLayout.setMarginStart(margin / 2);
			testLabelLayout.setMarginEnd(margin);
			addView(testLabel, testLabelLayout);
		}
	}

}
