/*
 * Builds the live workout screen from the height h: a title, a large time display, a row of two
 * buttons and a status line of finished set times. State is shared with WorkoutService through
 * preference keys. refresh re-reads those keys and updates every label. The action button either
 * starts the service or, while it runs, disables itself, zeroes the workout value and posts a
 * MixedTask 1.5 seconds later.
 */
package app.popup;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static app.prefs.PreferenceHelper.getInt;
import static app.prefs.PreferenceHelper.putInt;
import static ui.FeedbackUtils.backgroundColor;
import static ui.FeedbackUtils.createTitle;
import static ui.FeedbackUtils.dp;
import static ui.FeedbackUtils.margin;
import static ui.FeedbackUtils.fitTextSize;
import static ui.FeedbackUtils.formatTime;
import static ui.FeedbackUtils.titleHeight;
import static ui.FeedbackUtils.longestString;
import static ui.FeedbackUtils.screenWidth;
import static ui.FeedbackUtils.textColor;
import static ui.FontStyle.ROBOTO_LIGHT;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Exercise.ExerciseType;
import app.pushups.counter.MixedTask;
import app.pushups.counter.NotificationUtils;
import app.pushups.counter.WorkoutService;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

public final class WorkoutCountdownView extends RelativeLayout
{

	public final MainActivity activity;
	/**
	 * Bound to the main looper, so tasks posted from button clicks run on the UI thread.
	 */
	public final Handler handler;

	public final TextView readyLabel;
	public final TextView secondaryButton;
	public final TextView actionButton;
	public final TimeDisplayView countdown;
	public final TextView statusLabel;

	public ExerciseType exercise;

	public WorkoutCountdownView(final int h, final MainActivity activity)
	{
		super(activity);

		this.activity = activity;
		handler = new Handler(Looper.getMainLooper());

		setBackgroundColor(backgroundColor);
		readyLabel = createTitle(R.string.lbl_getready, activity);
		addView(readyLabel);

		final int gap = dp(34);
		// Both buttons share one text size, fitted to the label longestString chooses among done,
		// pause and resume. It is uppercased because the buttons render in all caps.
		final String pausedLabel = longestString(activity, new int[]{R.string.btn_done, R.string.btn_pause, R.string.btn_resume}).toUpperCase();
		final float buttonsTextSize = fitTextSize(pausedLabel, gap, screenWidth * 0.4f,
				ROBOTO_LIGHT.getTypeface(activity));
		// The button row is twice the fitted text size, so a 30 px text gives a 60 px row.
		final int buttonsHeight = (int) (buttonsTextSize * 2.0f);
		// At least 110 dp, growing to 22% of h; with h = 1000 and dp(110) = 165 it is 220.
		final int sWidth = (int) Math.max(dp(110), h * 0.22);
		final int statusHeight = h - titleHeight - buttonsHeight - sWidth;
		// The countdown is the smallest of 65% of screen width, 45% of h and the remaining height;
		// screenWidth 1080, h 1000 and statusHeight 500 give min(702, 450, 500) = 450.
		final int tWidth = (int) Math.min(Math.min(screenWidth * 0.65, h * 0.45), statusHeight);
		// Fitted to a sample of three times, within 27% of sWidth and 60% of the screen width.
		final float statusTextSize = fitTextSize("00:00  00:00  00:00", sWidth * 0.27f, screenWidth * 0.6f,
				ROBOTO_LIGHT.getTypeface(activity));

		countdown = new TimeDisplayView(tWidth, activity);
		countdown.setId(generateViewId());

		final LayoutParams countdownLayout = new LayoutParams(MATCH_PARENT, tWidth);
		countdownLayout.addRule(BELOW, readyLabel.getId());
		addView(countdown, countdownLayout);

		final RelativeLayout buttons = new RelativeLayout(activity);
		buttons.setId(generateViewId());
		final LayoutParams buttonsLayout = new LayoutParams(MATCH_PARENT, buttonsHeight);
		buttonsLayout.addRule(BELOW, readyLabel.getId());
		buttonsLayout.addRule(CENTER_HORIZONTAL);
		// Both the countdown and the button row are anchored below the title; a top margin of
		// tWidth pushes the buttons beneath the countdown.
		buttonsLayout.setMargins(0, tWidth, 0, 0);
		addView(buttons, buttonsLayout);

		actionButton = new TextView(activity);
		actionButton.setId(generateViewId());
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextColor(textColor);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonsTextSize);
		actionButton.setAllCaps(true);
		actionButton.setTypeface(ROBOTO_LIGHT.getTypeface(activity));
		actionButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				// Every press clears the paused flag, which is why the secondary button is reset
				// to pause.
				putInt(0, activity, "service_is_paused");
				final WorkoutCountdownView parent = WorkoutCountdownView.this;
				final MainActivity context = parent.activity;
				final TextView button = parent.actionButton;
				parent.secondaryButton.setText(R.string.btn_pause);
				// Without a running service the workout service is started again
				if (!WorkoutService.isRunning())
				{
					button.setText(R.string.btn_done);
					// While a start is already under way, no second start is issued.
					if (WorkoutService.isStarting)
					{
						return;
					}
					final Intent intent = new Intent(context, WorkoutService.class);
					// From API 26 a service started in the background must go through a foreground
					// start, so only older versions use startService.
					if (Build.VERSION.SDK_INT < 26)
					{
						context.startService(intent);
						return;
					}
					NotificationUtils.startForegroundService(context, intent);
					return;
				}
				// With the service running, the button is disabled against repeat presses,
				// state_workout_value is zeroed and MixedTask with code 2 runs 1500 ms later.
				button.setEnabled(false);
				putInt(0, context, "state_workout_value");
				parent.handler.postDelayed(new MixedTask(2, parent), 1500L);
			}
		});

		// Each button takes half the screen width; START and END rules swap the sides under
		// right-to-left layouts.
		RelativeLayout.LayoutParams actionButtonLayout = new LayoutParams(screenWidth / 2, buttonsHeight);
		actionButtonLayout.addRule(ALIGN_PARENT_END);
		actionButtonLayout.setMargins(0, 0, 0, 0);
		actionButtonLayout.setMarginEnd(margin);
		buttons.addView(actionButton, actionButtonLayout);

		secondaryButton = new TextView(activity);
		secondaryButton.setId(generateViewId());
		secondaryButton.setGravity(Gravity.CENTER);
		secondaryButton.setTextColor(textColor);
		secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonsTextSize);
		secondaryButton.setAllCaps(true);
		secondaryButton.setTypeface(ROBOTO_LIGHT.getTypeface(activity));
		secondaryButton.setOnClickListener(new MultiActionClickListener2(this, activity, 2));

		final LayoutParams secondaryButtonLayout = new LayoutParams(screenWidth / 2, buttonsHeight);
		secondaryButtonLayout.addRule(ALIGN_PARENT_START);
		secondaryButtonLayout.setMargins(0, 0, 0, 0);
		secondaryButtonLayout.setMarginStart(margin);
		buttons.addView(secondaryButton, secondaryButtonLayout);

		statusLabel = new TextView(activity);
		statusLabel.setId(generateViewId());
		statusLabel.setTypeface(ROBOTO_LIGHT.getTypeface(activity));
		statusLabel.setGravity(Gravity.CENTER);
		statusLabel.setAlpha(0.68f);
		statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, statusTextSize);
		final LayoutParams statusLayout = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
		statusLayout.addRule(BELOW, buttons.getId());
		statusLayout.addRule(CENTER_IN_PARENT);
		addView(statusLabel, statusLayout);
		// Publishes this view, so the workout service's ticks can reach it.
		MainActivity.workoutTimeView = this;
	}

	/**
	 * Shows the workout service's state: the phase as its notification names it, the time left and
	 * the times of the sets done. The action button offers a start while no service runs.
	 */
	public void refresh()
	{
		// A completed workout overrides the rest logic. During rest, rep number 0 shows get ready
		// and later reps show rest time; outside rest the total label shows.
		final boolean rest = getInt(0, activity, "service_is_rest") == 1;
		if (getInt(0, activity, "service_workout_complete") == 1)
		{
			readyLabel.setText(R.string.dialog_workout_complete_title);
		}
		else
		{
			readyLabel.setText(rest ? (getInt(0, activity, "state_workout_rep_num") == 0 ? R.string.lbl_getready
					: R.string.lbl_rest_time) : R.string.lbl_total_pushups);
		}
		countdown.setTime(getInt(0, activity, "state_workout_value"));
		final StringBuilder sets = new StringBuilder();
		// Set times are stored as one space-separated string of seconds. Empty pieces from extra
		// spaces are skipped and entries are joined by two spaces, so "30 45" becomes
		// formatTime(30), two spaces, formatTime(45). A non-numeric piece makes parseInt throw.
		for (final String set : app.prefs.PreferenceHelper.getString(activity, "state_workout_actual_work", "").split(" "))
		{
			if (!set.isEmpty())
			{
				sets.append(sets.length() > 0 ? "  " : "").append(formatTime(Integer.parseInt(set)));
			}
		}
		statusLabel.setText(sets);
		// Matches the click handler: done while the service runs, start otherwise.
		actionButton.setText(WorkoutService.isRunning() ? R.string.btn_done : R.string.btn_start);
		secondaryButton.setText(getInt(0, activity, "service_is_paused") == 1 ? R.string.btn_resume : R.string.btn_pause);
	}
}
