/*
 * A cancelable dialog showing a congratulation title and message. Tapping the content closes it
 * through ActionClickListener action 0, and any cancel then opens a LevelDialog through
 * CongratsDismissListener.
 */
package app.popup;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.ui.BaseDialog;

public final class CongratsDialog extends BaseDialog {

	public final MainActivity activity;

	public CongratsDialog(MainActivity activity) {
		super(activity);
		this.activity = activity;
		setContentView(new ContentView(this.activity));
		setCancelable(true);
		// Whether the dialog is closed by a tap or by back, the cancel listener chains to the
		// level dialog.
		setOnCancelListener(new CongratsDismissListener(this));
	}

	public final class ContentView extends RelativeLayout {

		// dialog that shows this view; closed when the view is tapped
		public final CongratsDialog owner = CongratsDialog.this;

		public ContentView(MainActivity activity) {
			super(activity);
			setBackground(ui.FeedbackUtils.dialogBackground());
			setOnClickListener(new ActionClickListener(0, this));
			TextView titleLabel = ui.FeedbackUtils.createTitle(
					R.string.dialog_congrats_title, activity);

			// The title uses the PUSHUPS exercise color.
			titleLabel.setTextColor(app.model.Exercise.PUSHUPS.color());
			addView(titleLabel);
			// The title's id is passed so the message is placed relative to the title.
			addView(ui.FeedbackUtils.createMessage(activity,
					R.string.dialog_congrats_message, titleLabel.getId()));
		}
	}
}
