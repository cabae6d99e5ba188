/*
 * Builds a congratulation panel from top to bottom: a title, a trophy image and a message, each
 * placed below the previous one by view id. All sizes are fractions of the shared screen width in
 * FeedbackUtils, so the panel scales with the screen.
 */
package app.popup;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

public final class CongratsView extends RelativeLayout {

	public final TextView titleView;

	public CongratsView(MainActivity activity) {
		super(activity);
		this.titleView = ui.FeedbackUtils.createTitle(
				R.string.dialog_congrats_title, activity);
		addView(this.titleView);

		// For example, a width of 1000 px gives a 250 px square trophy with 70 px above it and 50
		// px below it.
		double unitSize = ui.FeedbackUtils.screenWidth;
		int trophySize = (int) (0.25d * unitSize);

		ImageView trophyView = new ImageView(activity);
		// The generated id lets the message be placed below the trophy.
		trophyView.setId(View.generateViewId());
		trophyView.setAlpha(0.7f);
		trophyView.setScaleType(ImageView.ScaleType.FIT_XY);
		trophyView.setImageResource(R.mipmap.trophy);

		RelativeLayout.LayoutParams trophyParams = new RelativeLayout.LayoutParams(
				trophySize, trophySize);

		trophyParams.addRule(RelativeLayout.BELOW, this.titleView.getId());
		trophyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		trophyParams.setMargins(0, (int) (0.07d * unitSize),
				0, (int) (0.05d * unitSize));

		addView(trophyView, trophyParams);

		TextView messageView = new TextView(activity);
		messageView.setId(View.generateViewId());
		messageView.setTextColor(ui.FeedbackUtils.textColor);
		messageView.setTypeface(ui.FontStyle.ROBOTO_LIGHT.getTypeface(activity));
		messageView.setGravity(Gravity.CENTER);
		// The size is in raw pixels, taken from FeedbackUtils rather than scaled units.
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ui.FeedbackUtils.textSize);
		messageView.setText(R.string.dialog_congrats_message);
		RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		messageParams.addRule(RelativeLayout.BELOW, trophyView.getId());
		int padding = ui.FeedbackUtils.padding;
		// The same padding is applied as a margin on all four sides.
		messageParams.setMargins(padding, padding, padding, padding);
		addView(messageView, messageParams);
	}
}
