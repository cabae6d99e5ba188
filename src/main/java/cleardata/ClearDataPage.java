/*
 * Builds the clear-data tab as a RelativeLayout stack: the title, a message placed below it by the
 * title's id, and a centred clear button below the message.
 */
package cleardata;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.popup.RateOrClearListener;
import ui.FeedbackUtils;

/**
 * Clear-data tab: a title, what clearing does, and the button that asks to clear everything.
 */
public final class ClearDataPage extends RelativeLayout {

	public final TextView titleView;

	public ClearDataPage(MainActivity activity) {
		super(activity);
		titleView = FeedbackUtils.createTitle(R.string.tab_cleardata_title, activity);
		addView(titleView);

		TextView message = FeedbackUtils.createMessage(activity, R.string.tab_cleardata_message, titleView.getId());
		addView(message);

		// The button takes 40% of the screen width, e.g. 432 px on a 1080 px screen, and its
		// label's text size is fitted to that same width.
		final int buttonWidth = (int) (FeedbackUtils.screenWidth * 0.4);
		final View clearButton = FeedbackUtils.createButton(activity, R.string.tab_cleardata_button,
				FeedbackUtils.buttonTextSize(activity, new int[] { R.string.tab_cleardata_button }, buttonWidth));
		// Any action but 0 confirms first and then clears.
		clearButton.setOnClickListener(new RateOrClearListener(1, activity));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, FeedbackUtils.buttonHeight);
		// Without this rule RelativeLayout would put the button at the top, over the title.
		params.addRule(RelativeLayout.BELOW, message.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(clearButton, params);
	}
}
