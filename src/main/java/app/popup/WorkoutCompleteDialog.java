/*
 * Shows the result of a finished workout in a dialog: a coloured title, the count in large text, a
 * caption and, depending on showRepeat, either a share button or a column of Repeat and Continue
 * buttons. When showRepeat is true the dialog cannot be cancelled by the user, so it closes
 * through one of those buttons. Otherwise a tap anywhere on the content goes to ModeClickListener
 * action 1. The inner CompleteContent reaches its dialog through owner, which the button listeners
 * cancel, and every cancel runs ActivityCancelListener.
 */
package app.popup;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static ui.FeedbackUtils.*;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.util.TypedValue;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import app.model.Exercise.ExerciseType;
import app.ui.BaseDialog;
import ui.FontStyle;

public final class WorkoutCompleteDialog extends BaseDialog {
	public final MainActivity activity;
	/**
	 * Set to PUSHUPS in the constructor and used only for the title colour.
	 */
	public final ExerciseType mode;
	public final boolean showRepeat;

	public WorkoutCompleteDialog(final MainActivity activity, final int count, boolean showRepeat) {
		super(activity);
		this.activity = activity;

		mode = Exercise.PUSHUPS;
		this.showRepeat = showRepeat;
		setContentView(new CompleteContent(activity, count));
		// With the repeat buttons shown, back presses and outside taps cannot dismiss the dialog.
		setCancelable(!showRepeat);
		// Runs on every cancel, including the cancel() calls made by the Repeat and Continue
		// listeners.
		setOnCancelListener(new ActivityCancelListener(this));
	}

	/**
	 * Inner class, so it reads showRepeat and mode straight from the dialog that creates it.
	 */
	public final class CompleteContent extends RelativeLayout {
		// Dialog that hosts this content
		final WorkoutCompleteDialog owner = WorkoutCompleteDialog.this;

		public CompleteContent(final MainActivity activity, final int count) {
			super(activity);
			setBackground(dialogBackground());
			if (!showRepeat) {
				setOnClickListener(new ModeClickListener(this, 1));
			}
			final TextView completeTitleLabel = createTitle(R.string.dialog_workout_complete_title,
					activity);
			completeTitleLabel.setTextColor(mode.color());
			addView(completeTitleLabel);
			final String numString = String.valueOf(count);
			// Both sizes are fitted to the same count string. The caption uses 62% of the screen
			// width starting from dp(26), and the big number uses 55% starting from dp(125).
			final float numTextSize = fitTextSize(numString, dp(26), screenWidth * 0.62F,
					FontStyle.ROBOTO_REGULAR.getTypeface(activity));
			final float bigTextSize = fitTextSize(numString, dp(125), screenWidth * 0.55F,
					FontStyle.ROBOTO_LIGHT.getTypeface(activity));
			final TextView pushupsCountLabel = new TextView(activity);
			pushupsCountLabel.setId(View.generateViewId());
			pushupsCountLabel.setTextColor(dialogTextColor);
			pushupsCountLabel.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(activity));
			pushupsCountLabel.setGravity(Gravity.CENTER);
			pushupsCountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
			pushupsCountLabel.setText(numString);
			{
				final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,
						(int) (bigTextSize * 1.5));
				lp.addRule(RelativeLayout.BELOW, completeTitleLabel.getId());
				addView(pushupsCountLabel, lp);
			}
			final TextView caption = new TextView(activity);
			caption.setId(View.generateViewId());
			caption.setTextColor(dialogTextColor);
			caption.setTypeface(FontStyle.ROBOTO_REGULAR.getTypeface(activity));
			caption.setGravity(Gravity.CENTER);
			caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize);
			caption.setText(R.string.lbl_total_pushups);
			{
				final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, pushupsCountLabel.getId());
				// The bottom gap is a full margin above the share button and three quarters of a
				// margin above the button column.
				lp.setMargins(margin, 0, margin, (int) (margin * (!showRepeat ? 1f : .75f)));
				addView(caption, lp);
			}

			// The share button and its listener are created in both modes but added to the layout
			// only when showRepeat is false.
			final View shareButton = createShareButton(caption.getId(), activity);
			shareButton.setOnClickListener(new WorkoutShareClickListener(this, count, activity));
			if (!showRepeat) {
				addView(shareButton);
			}

			// Everything below is built only for the repeat layout.
			if (!showRepeat) {
				return;
			}
			// One size is fitted for both labels within 60% of the screen width, so Repeat and
			// Continue render at the same size.
			final float fontSize = buttonTextSize(activity, new int[] { R.string.btn_repeat,
					R.string.btn_continue }, screenWidth * 0.6F);
			final LinearLayout controlsLayout = createButtonRow(caption.getId(), activity);
			controlsLayout.setOrientation(LinearLayout.VERTICAL);
			((LayoutParams) controlsLayout.getLayoutParams()).bottomMargin = margin / 2;
			addView(controlsLayout);

			final View repeatBtn = createButton(activity, R.string.btn_repeat, fontSize);
			controlsLayout.addView(repeatBtn);
			// Repeat removes the last saved result, steps the workout day back and refreshes the
			// main layout. Continue, below, only cancels the dialog.
			repeatBtn.setOnClickListener(new MultiActionClickListener2(this, activity, 0));
			final View continueBtn = createButton(activity, R.string.btn_continue, fontSize);
			continueBtn.setOnClickListener(new ControlsClickListener(0, this));
			controlsLayout.addView(continueBtn);
		}
	}
}
