/*
 * Builds the jump test screen as a vertical stack in a RelativeLayout: a title, a value label, a
 * counter sized from the available height, a done button, and a sensitivity label above a 0 to 100
 * slider. Each child gets a generated id so the next child can be placed BELOW it, which makes the
 * order of construction the stacking order. The counter is also published through
 * MainActivity.testValueView. Slider changes go to a SensitivityListener, and the done button gets
 * action 2 of ActionClickListener2.
 */
package app.popup;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static ui.FeedbackUtils.*;

import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.Gravity;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.model.Exercise.ExerciseType;
import ui.FontStyle;

public final class JumpsTestView extends RelativeLayout {
	public ExerciseType exercise;
	public final TextView valueLabel;
	public final CounterView counter;
	public final RelativeLayout.LayoutParams counterParams;
	public final SeekBar sensitivitySeekBar;
	public final TextView sensitivityLabel;
	public final MainActivity activity;
    /**
     * Side length of the counter, which is also the height of the counter row.
     */
    public final int sliderSize;
    public final int sliderLimit;
    public final TextView titleView;

	public JumpsTestView(int height, final MainActivity activity) {
		super(activity);
		this.activity = activity;
		titleView = createTitle(R.string.tab_workout_test_title, activity);
		addView(titleView);
        // Extra height budgeted under the title at 2.5 times the shared text size; it only enters
        // the size arithmetic below.
        final int padding = (int)(textSize * 2.5);
        final int largeTextSize = dp(34);
        // Line heights are estimated as 1.2 times the text size for the height budget.
        final int largeTextHeight = (int)(largeTextSize * 1.2);
        final int smallTextSize = dp(18);
        final int smallTextHeight = (int)(smallTextSize * 1.2);
        final int sliderHeight = (int) (density * 50);

        // Height left for the counter after the title, this padding, the done button line and
        // three and a half margins.
        int maxSliderSize = height - titleHeight - padding - largeTextHeight - (int) (margin * 3.5);
        // The smallest of 65% of the screen width, 45% of the height and the leftover height wins.
        // With a width of 720 and a height of 1000 that is min(468, 450) = 450, unless
        // maxSliderSize is smaller.
        sliderSize = (int) Math.min(Math.min(screenWidth * 0.65, height * 0.45), maxSliderSize);
        // Also subtracts the sensitivity label line and the slider height, and it is capped by
        // sliderSize, so it never exceeds it.
        sliderLimit = Math.min(sliderSize, height - titleHeight - padding - largeTextHeight - smallTextHeight - sliderHeight - margin * 3);

        valueLabel = new TextView(activity);
        valueLabel.setId(View.generateViewId());
        valueLabel.setTextColor(textColor);
        valueLabel.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
        valueLabel.setGravity(Gravity.CENTER);
        valueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LayoutParams lp = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        lp.setMargins(margin, margin / 2, margin, 0);
        addView(valueLabel, lp);

        this.counter = new CounterView(sliderSize, activity);
        this.counter.setId(View.generateViewId());
        // The counter row spans the full width and is exactly sliderSize tall.
        counterParams = new LayoutParams(MATCH_PARENT, sliderSize);
        counterParams.addRule(RelativeLayout.BELOW, valueLabel.getId());
        counterParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(this.counter, counterParams);
        // Static registration, so each new JumpsTestView replaces the counter the activity refers
        // to.
        MainActivity.testValueView = this.counter;

        final TextView doneButton = new TextView(activity);
        doneButton.setId(View.generateViewId());
        doneButton.setGravity(Gravity.CENTER);
        doneButton.setTextColor(textColor);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
        doneButton.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
        doneButton.setText(R.string.btn_done);
        doneButton.setOnClickListener(new ActionClickListener2(2, activity));
        lp = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, this.counter.getId());
        lp.topMargin = margin / 2;
        addView(doneButton, lp);

        sensitivityLabel = new TextView(activity);
        sensitivityLabel.setId(View.generateViewId());
        sensitivityLabel.setTextColor(textColor);
        sensitivityLabel.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
        // Bottom gravity keeps the label against the slider below it.
        sensitivityLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        sensitivityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        sensitivityLabel.setText(R.string.tab_workout_jumps_sensivity);
        // The label row is fixed to the estimated small-text line height instead of wrapping its
        // content.
        lp = new LayoutParams(MATCH_PARENT, smallTextHeight);
        lp.addRule(RelativeLayout.BELOW, doneButton.getId());
        lp.setMargins(margin, margin, margin, 0);
        addView(sensitivityLabel, lp);

        sensitivitySeekBar = new SeekBar(activity);
        sensitivitySeekBar.setId(View.generateViewId());
        // Progress runs from 0 to 100, and SensitivityListener saves 0 as 1.
        sensitivitySeekBar.setMax(100);
        int color = Exercise.JUMPS.color();
        // SRC_IN keeps each drawable's shape but replaces its colour, so the track and the thumb
        // take the jumps colour.
        sensitivitySeekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        sensitivitySeekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        sensitivitySeekBar.setOnSeekBarChangeListener(new SensitivityListener(activity));
        lp = new LayoutParams(MATCH_PARENT, sliderHeight);
        lp.addRule(RelativeLayout.BELOW, sensitivityLabel.getId());
        // Side insets of 1.5 margins set the slider a little further in than the label.
        lp.setMargins((int) (1.5 * margin), margin / 2, (int) (1.5 * margin), margin);
        addView(sensitivitySeekBar, lp);
    }
}
