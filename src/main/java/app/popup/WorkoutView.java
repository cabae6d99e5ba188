/*
 * Builds the live workout screen and redraws it from saved workout state. The constructor stacks a
 * title, a progress counter and a rest countdown that share one barHeight slot under the title, a
 * done button below that slot, a row of set numbers, and a jump sensitivity label and slider.
 * resetState shows the counter for the current set, read from the state_workout_rep_num
 * preference, and in jumps mode starts the jump counter service. refreshCountText rebuilds the set
 * row from the day plan and the actual reps stored in preferences. plannedReps must be set before
 * resetState runs, because it is indexed by the saved set number.
 */
package app.popup;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static ui.FeedbackUtils.*;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import core.StringUtils;
import app.model.Exercise;
import app.model.Exercise.ExerciseType;
import model.Profile;
import app.pushups.counter.JumpCounterService;
import app.pushups.counter.JumpDetector;
import app.pushups.counter.NotificationUtils;
import app.prefs.PreferenceHelper;
import ui.FeedbackUtils;
import ui.FontStyle;

public final class WorkoutView extends RelativeLayout {
	/**
	 * highlightTag must open a font tag, because every use of it is closed with </font>.
	 */
	public String highlightTag;
	/**
	 * Planned reps per set, indexed by the saved set number.
	 */
	public int[] plannedReps;
	/**
	 * When false, the current set in the row is drawn white instead of with highlightTag;
	 * resetState sets it back to true.
	 */
	public boolean highlightCurrent;
    public Profile workout;
    public final TextView countText;
    public final CountdownView restCountdown;
    public int restSeconds;
    public ExerciseType mode;
    /**
     * Height of the slot that the progress counter and the rest countdown share.
     */
    public final int barHeight;
    /**
     * Gap below the done button, and also the starting size when the set row's text is fitted.
     */
    public final int sideMargin;
    public final int sliderSize;
    public final TextView titleView;
    public final CounterView progressView;
    public final RelativeLayout.LayoutParams progressParams;
    public final RelativeLayout.LayoutParams restCountdownParams;
    public final RelativeLayout.LayoutParams doneParams;
    public final TextView doneButton;
    public final TextView sensitivityLabel;
    public final SeekBar sensitivitySeekBar;
    public final MainActivity activity;

	public WorkoutView(final int height, final MainActivity activity) {
		super(activity);
        this.highlightTag = "";
        this.highlightCurrent = true;
		this.activity = activity;
		this.setBackgroundColor(0);
		this.titleView = createTitle(R.string.lbl_workout, activity);
		this.addView(this.titleView);
		final int largeTextSize = dp(34);
		final int largeTextHeight = (int) (largeTextSize * 1.2);
		final int smallTextSize = dp(18);
		final int smallTextHeight = (int) (smallTextSize * 1.2);
		final int sliderHeight = (int) (density * 50.0f);
		// The gap is at least dp(40), or 8% of the height if that is larger. A height of 1000
		// gives 80.
		this.sideMargin = (int) Math.max(dp(40), 0.08 * height);
		// Leaves room for the title, the done button line, sideMargin and two margins.
		final int maxHeight = height - titleHeight - largeTextHeight - this.sideMargin - 2 * margin;
		// Smallest of 65% of the screen width, 45% of the height and maxHeight. A width of 720 and
		// a height of 1000 give min(468, 450) = 450 unless maxHeight is smaller.
		this.barHeight = (int) Math.min(Math.min(screenWidth * 0.65, height * 0.45), maxHeight);
		// Also subtracts the sensitivity label line and the slider height.
		final int maxSliderSize = height - titleHeight - largeTextHeight - this.sideMargin - smallTextHeight - sliderHeight - (int) (margin * 2.5);
		this.sliderSize = (int) Math.min(Math.min(screenWidth * 0.65, height * 0.45), maxSliderSize);
		(this.progressView = new CounterView(this.barHeight, activity)).setId(View.generateViewId());
		this.progressParams = new RelativeLayout.LayoutParams(MATCH_PARENT, this.barHeight);
		this.progressParams.addRule(RelativeLayout.BELOW, this.titleView.getId());
		// Published through a static field on MainActivity, so a newer WorkoutView replaces it.
		MainActivity.workoutValueView = this.progressView;
		this.addView(this.progressView, this.progressParams);
		(this.restCountdown = new CountdownView(activity, this.barHeight, this)).setId(View.generateViewId());
		// Starts hidden; resetState hides it again and shows the progress counter in the same
		// slot.
		this.restCountdown.setVisibility(View.GONE);
		(this.restCountdownParams = new RelativeLayout.LayoutParams(MATCH_PARENT, this.barHeight)).addRule(RelativeLayout.BELOW, this.titleView.getId());
		this.addView(this.restCountdown, this.restCountdownParams);
		(this.doneButton = new TextView(activity)).setId(View.generateViewId());
		this.doneButton.setGravity(Gravity.CENTER);
		this.doneButton.setTextColor(textColor);
		this.doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
		this.doneButton.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
		this.doneButton.setText(R.string.btn_done);
		this.doneButton.setOnClickListener(new ModeClickListener(this, 2));
		(this.doneParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)).addRule(RelativeLayout.BELOW, this.titleView.getId());
		// Both are BELOW the title, and a top margin of barHeight places the button under the
		// shared slot, so its position does not depend on which of the two views is visible.
		this.doneParams.setMargins(0, this.barHeight, 0, 0);
		this.addView(this.doneButton, this.doneParams);
		(this.countText = new TextView(activity)).setId(View.generateViewId());
		this.countText.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
		this.countText.setGravity(Gravity.CENTER);
		this.countText.setAlpha(0.68f);
		// Added without layout params or rules, so it takes RelativeLayout's default wrap-content,
		// top-left placement; its text size is set later by refreshCountText.
		this.addView(this.countText);
		(this.sensitivityLabel = new TextView(activity)).setId(View.generateViewId());
		this.sensitivityLabel.setTextColor(textColor);
		this.sensitivityLabel.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
		this.sensitivityLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		this.sensitivityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
		this.sensitivityLabel.setText(R.string.tab_workout_jumps_sensivity);
		final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(MATCH_PARENT, smallTextHeight);
		lp2.addRule(RelativeLayout.BELOW, this.doneButton.getId());
		// The top gap is sideMargin plus one and a half margins, which separates the slider block
		// from the done button.
		lp2.setMargins(margin, (int) (margin * 1.5 + this.sideMargin), margin, 0);
		this.addView(this.sensitivityLabel, lp2);
		(this.sensitivitySeekBar = new SeekBar(activity)).setId(View.generateViewId());
		this.sensitivitySeekBar.setMax(100);
		final int color = Exercise.JUMPS.color();
		this.sensitivitySeekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		this.sensitivitySeekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
		this.sensitivitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
				// Same handling as SensitivityListener: 0 is saved as 1, and a present detector is
				// reconfigured.
				progress = ((progress == 0) ? 1 : progress);
				PreferenceHelper.putInt(progress, WorkoutView.this.activity, "jumps_sensitivity");
				final JumpDetector jumpDetector = JumpCounterService.detector;
				if (jumpDetector != null) {
					jumpDetector.configure(progress);
				}
			}

			public void onStartTrackingTouch(final SeekBar seekBar) {
			}

			public void onStopTrackingTouch(final SeekBar seekBar) {
			}
		});
		final RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(MATCH_PARENT, sliderHeight);
		lp3.addRule(RelativeLayout.BELOW, this.sensitivityLabel.getId());
		lp3.setMargins((int) (1.5 * margin), margin / 2, (int) (1.5 * margin), margin);
		this.addView(this.sensitivitySeekBar, lp3);
	}

	public final void resetState() {
		this.highlightCurrent = true;
		this.restCountdown.reset(false);
		this.restCountdown.setVisibility(View.GONE);
		this.titleView.setText(R.string.lbl_workout);
		this.doneButton.setText(R.string.btn_done);
		this.progressView.setVisibility(View.VISIBLE);
		final MainActivity activity = this.activity;
		final int repNum = PreferenceHelper.getInt(0, activity, "state_workout_rep_num");
        // Jumps mode shows 0, while other modes show the planned reps for the current set. With
        // plannedReps {10, 12, 8} and set 1 saved, push-ups show 12.
        int value = ((this.mode == Exercise.JUMPS) ? 1 : 0) == 0 ? this.plannedReps[repNum] : 0;
        this.progressView.setValue(value);
		if ((this.mode == Exercise.JUMPS ? 1 : 0) != 0) {
			// The current set's target is saved under jumps_planned before the service is started.
			PreferenceHelper.putInt(this.plannedReps[repNum], activity, "jumps_planned");
			// jumps are counted by the counter service
			final Intent intent = new Intent(activity, JumpCounterService.class);
			// From Android O on, background service starts need a foreground service, so that path
			// goes through NotificationUtils.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				activity.startService(intent);
			} else {
				NotificationUtils.startForegroundService(activity, intent);
			}
		}
		this.refreshCountText();
	}

	/**
	 * Builds the set row as HTML. Done sets show actual reps, and the current set is wrapped in
	 * highlightTag when highlighted or in white otherwise. Later sets are white.
	 */
	public final void refreshCountText() {
		final MainActivity activity = this.activity;
		int workoutDay = PreferenceHelper.getCurrentDay(activity);
		// Index of the current set; all sets before it count as done.
		int num = PreferenceHelper.getInt(0, activity, "state_workout_rep_num");
		final String text = PreferenceHelper.getDayPlan(activity, this.workout, workoutDay);
		// Actual reps of the done sets, space-separated in set order. Every index below num must
		// hold a number, or the parse below throws.
		String[] splitActual = PreferenceHelper.getString(activity, "state_workout_actual_work", "").split(" ");
		String currentRep = "";
		String[] split = text.split(" ");
		// done sets show the actual reps, the current set is highlighted, later sets are white
		for (int i = 0; i < split.length; ++i) {
			String entry = split[i];
			// Blank entries from doubled spaces are skipped, but their index still counts toward
			// num and toward the last-entry check.
			if (!"".equals(entry.trim())) {
				final int planned = Integer.parseInt(entry);
				if (i < num) {
					final int actual = Integer.parseInt(splitActual[i]);
					currentRep = StringUtils.newBuilder(currentRep).append(this.highlightTag).append(actual).append("</font>").toString();
				} else if (i == num) {
					currentRep = currentRep + (this.highlightCurrent ? this.highlightTag : "<font color='#FFFFFF'>") + planned + "</font>";
				} else {
					currentRep = StringUtils.concat(currentRep, "<font color='#FFFFFF'>", split[i], "</font>");
				}
				// Non-breaking spaces keep Html.fromHtml from collapsing the gap, and no gap
				// follows the last entry. For plan "10 12 8" with num 1, the actual reps of set 0
				// come first, then 12 highlighted, then 8 in white.
				if (i != split.length - 1) {
					currentRep = StringUtils.concat(currentRep, "&nbsp;&nbsp;");
				}
			}
		}
		this.countText.setText(Html.fromHtml(currentRep));
		num = 0;
		// A plan made only of spaces splits into nothing, and then the profile's baseReps is used
		// instead.
		currentRep = ((split.length > 0) ? split[num] : String.valueOf(this.workout.baseReps));
		// Fitted to five copies of the first plan entry, starting at sideMargin and within 80% of
		// the screen width, so the size stays the same as sets progress.
		this.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedbackUtils.fitTextSize(currentRep + "  " + currentRep + "  " + currentRep + "  " + currentRep + "  " + currentRep, this.sideMargin, screenWidth * 0.8F, FontStyle.ROBOTO_LIGHT.getTypeface(activity)));
	}
}
