/*
 * Builds the workout start screen: a title, a message whose font is shrunk until it fits the
 * height left over, and a centred start button. The button uses SubscriptionClickListener action
 * 0, which calls the activity's startTest with true. Children are chained with BELOW rules on
 * generated ids, so the message sits under the title and the button under the message.
 */
package app.popup;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static ui.FeedbackUtils.*;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import ui.FeedbackUtils;
import ui.FontStyle;

public final class WorkoutStartView extends RelativeLayout {
	public final TextView title;

	public WorkoutStartView(final int height, final MainActivity activity) {
		super(activity);
		title = createTitle(R.string.tab_workout_start_title, activity);
		addView(title);

		// shrink the message text until it fits the free height
		int textSize;
		{
			// The shrink loop starts from the shared body text size and only ever reduces it.
			textSize = FeedbackUtils.textSize;
			// Free height is the given height minus the title, one button and four and a half
			// margins. A height of 1000 with a 100px title, a 120px button and a 20px margin
			// leaves 1000 - 100 - 120 - 90 = 690.
			final int maxHeight = (int) (height - titleHeight - buttonHeight - margin * 4.5);
			final String text = activity.getString(R.string.tab_workout_start_message);
			// Shrinks by 1px per pass and remeasures each time until the wrapped text fits within
			// maxHeight, or stops at 1px when the free height is too small for any size.
			while (true) {
				// The width passed matches the message's side margins, so the measured wrapping is
				// the one shown on screen.
				final float retSize = measureTextHeight(activity, text, textSize, screenWidth - margin * 2, FontStyle.ROBOTO_LIGHT.getTypeface(activity));
				if (retSize <= maxHeight || textSize <= 1)
					break;
				--textSize;
			}
		}
		final TextView text2 = new TextView(activity);
		text2.setId(View.generateViewId());
		text2.setTextColor(FeedbackUtils.textColor);
		text2.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
		text2.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		text2.setText(R.string.tab_workout_start_message);
		{
			LayoutParams lp2 = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
			lp2.addRule(RelativeLayout.BELOW, title.getId());
			lp2.setMargins(margin, margin, margin, (int) (margin * 1.5f));
			addView(text2, lp2);
		}

		// The start button is 40% of the screen width, and its label size is fitted to that same
		// width.
		final int mainButtonWidth = (int) (screenWidth * 0.4);
		final View startButton = createButton(
				activity, 
				R.string.tab_workout_start_button, 
				buttonTextSize(activity, new int[] { R.string.tab_workout_start_button }, mainButtonWidth));
		startButton.setOnClickListener(new SubscriptionClickListener(0, activity));
		final RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(mainButtonWidth, buttonHeight);
		lp10.addRule(RelativeLayout.BELOW, text2.getId());
		lp10.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(startButton, lp10);
	}
}
