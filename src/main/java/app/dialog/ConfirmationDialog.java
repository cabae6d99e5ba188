/*
 * Builds a cancelable dialog whose content is a RelativeLayout: the message text, a button row
 * placed under it, and one cancel button in that row. The button's click goes to
 * ActionClickListener2 with kind 5 and the content layout, from which getDialog leads back to this
 * dialog.
 */
package app.dialog;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.popup.ActionClickListener2;
import app.ui.BaseDialog;
import ui.FeedbackUtils;

/**
 * A message with a cancel button that closes it.
 */
public final class ConfirmationDialog extends BaseDialog {

	public ConfirmationDialog(MainActivity activity, int message) {
		super(activity);
		setContentView(new ContentLayout(activity, message));
		// Cancelable, so the back key also closes it without the button.
		setCancelable(true);
	}

	public final class ContentLayout extends RelativeLayout {

		public ContentLayout(MainActivity activity, int message) {
			super(activity);
			setBackground(FeedbackUtils.dialogBackground());
			TextView text = FeedbackUtils.createMessage(activity, message, NO_ID);
			addView(text);
			LinearLayout buttons = FeedbackUtils.createButtonRow(text.getId(), activity);
			addView(buttons);
			Button cancel = FeedbackUtils.createButton(activity, R.string.btn_cancel,
					FeedbackUtils.buttonTextSize(activity, new int[] {R.string.btn_cancel}, FeedbackUtils.screenWidth * 0.3f));
			cancel.setOnClickListener(new ActionClickListener2(5, this));
			buttons.addView(cancel);
		}

		/**
		 * Gives a holder of only the layout, such as the click listener, the enclosing dialog
		 * instance.
		 */
		public ConfirmationDialog getDialog() {
			return ConfirmationDialog.this;
		}
	}
}
