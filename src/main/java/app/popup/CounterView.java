/*
 * A counter row with a minus control at the start, the value in the middle and a plus control at
 * the end, sized from the screen width in FeedbackUtils. Plus and minus read the number currently
 * shown, step it, and wrap between 0 and maxValue. setValue stores the result under the test or
 * workout key and then displays it. maxValue stays 0 until updateLayout loads it from the pushups
 * profile, and updateLayout also sets the row height and font sizes.
 */
package app.popup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import com.belritor.pushups.main.MainActivity;

public final class CounterView extends RelativeLayout implements ValueInputCallback {

	public final RelativeLayout.LayoutParams valueParams;
	public final MainActivity activity;
	public final RelativeLayout.LayoutParams plusParams;
	public final RelativeLayout.LayoutParams minusParams;
	public final TextView valueView;
	/**
	 * Upper bound for both controls, loaded by updateLayout.
	 */
	public int maxValue;
	public int height;
	public final TextView plusView;
	public final TextView minusView;

	public CounterView(int height, MainActivity activity) {
		super(activity);
		this.activity = activity;
		this.height = height;

		double screenUnit = ui.FeedbackUtils.screenWidth;
		// With a 1000 px width, the value area is 540 px, the margin is 25 px and each control is
		// 230 - 25 = 205 px wide.
		int valueWidth = (int) (screenUnit * 0.54d);
		int margin = (int) (screenUnit * 0.025d);

		this.plusView = new TextView(this.activity);
		this.plusView.setId(View.generateViewId());

		this.plusView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		this.plusView.setTextColor(ui.FeedbackUtils.textColor);
		this.plusView.setText("+");
		this.plusView.setTypeface(ui.FontStyle.ROBOTO_LIGHT.getTypeface(this.activity));
		int controlWidth = (int) (screenUnit * 0.23d) - margin;
		this.plusParams = new RelativeLayout.LayoutParams(controlWidth, this.height);
		this.plusParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		addView(this.plusView, this.plusParams);
		// increments the value, wrapping to 0 after the maximum
		this.plusView.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				// The current value is parsed from the displayed text, so it reflects the last
				// setValue call.
				int value = Integer.parseInt(valueView.getText()
						.toString());
				// With maxValue 20, for example, 5 becomes 6 and 20 becomes 0.
				if (value < maxValue)
					value++;
				else
					value = 0;
				setValue(value);
			}
		});

		this.minusView = new TextView(this.activity);
		this.minusView.setId(View.generateViewId());
		this.minusView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		this.minusView.setTextColor(ui.FeedbackUtils.textColor);
		this.minusView.setText("−");

		this.minusView.setTypeface(ui.FontStyle.ROBOTO_LIGHT.getTypeface(this.activity));

		this.minusParams = new RelativeLayout.LayoutParams(controlWidth, this.height);
		this.minusParams.addRule(RelativeLayout.ALIGN_PARENT_START);
		addView(this.minusView, this.minusParams);
		// decrements the value, wrapping to the maximum below 0
		this.minusView.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				int value = Integer.parseInt(valueView.getText()
						.toString());
				// With maxValue 20, for example, 0 becomes 20.
				if (value > 0)
					value--;
				else
					value = maxValue;
				setValue(value);
			}
		});

		this.valueView = new TextView(this.activity);
		this.valueView.setId(View.generateViewId());
		this.valueView.setGravity(Gravity.CENTER);
		this.valueView.setSingleLine();
		this.valueView.setTextColor(ui.FeedbackUtils.textColor);
		this.valueView.setTypeface(ui.FontStyle.ROBOTO_LIGHT.getTypeface(this.activity));
		// Width is 540 + 25 + 25 = 590 px at a 1000 px screen, and the END_OF and START_OF rules
		// keep the value between the two controls.
		this.valueParams = new RelativeLayout.LayoutParams((valueWidth + margin) + margin, this.height);
		this.valueParams.addRule(RelativeLayout.END_OF, this.minusView.getId());
		this.valueParams.addRule(RelativeLayout.START_OF, this.plusView.getId());
		this.valueParams.setMargins(margin, 0, margin, 0);
		addView(this.valueView, this.valueParams);
		// Tapping the value hands this view to MultiActionClickListener with action 1.
		this.valueView.setOnClickListener(new MultiActionClickListener(1, this));
	}

	/**
	 * Fonts are capped by the shared maxHeight: the controls get half of the smaller of maxHeight
	 * and height, and the value gets the smaller of maxHeight and 80 percent of height.
	 * fitTextSize then shrinks the value font so the digits of maxValue fit in 53 percent of the
	 * screen width. For example, height 200 and maxHeight 300 give 100 px controls and a value
	 * font of at most 160 px.
	 */
	public final void updateLayout(int height) {
		maxValue = app.prefs.PreferenceHelper.loadProfile(this.activity, app.model.Exercise.PUSHUPS).maxValue;
		this.height = height;

		double bodyHeight = ui.FeedbackUtils.maxHeight;
		int controlFont = (int) Math.min((bodyHeight * 0.5d), (this.height
				* 0.5d));
		int valueFont = (int) Math.min(bodyHeight, (this.height * 0.8d));

		float valueFont2 = ui.FeedbackUtils.fitTextSize(
				String.valueOf(this.maxValue), valueFont,
				(ui.FeedbackUtils.screenWidth * 0.53f), ui.FontStyle.ROBOTO_LIGHT.getTypeface(this.activity));
		// These params objects are already attached to the views, so they are changed in place
		// before invalidate.
		this.plusParams.height = height;
		this.plusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, controlFont);
		this.minusParams.height = height;
		this.minusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, controlFont);
		this.valueParams.height = height;
		this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueFont2);
		invalidate();
	}

	/**
	 * Test mode is checked at each call, so the same counter writes to whichever key matches the
	 * current mode.
	 */
	public void setValue(int value) {
		if (app.prefs.PreferenceHelper.isTestMode(this.activity))
			app.prefs.PreferenceHelper.putInt(value, this.activity,
					"state_test_value");
		else
			app.prefs.PreferenceHelper.putInt(value, this.activity,
					"state_workout_value");
		this.valueView.setText(String.valueOf(value));
	}
}
