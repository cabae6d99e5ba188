/*
 * A dialog whose content is an inner layout that shows a title and a message about a completed
 * test, with the title in the push-ups exercise colour. Because the layout is an inner class, each
 * layout is bound to the dialog that created it, reachable as owner.
 */
package app.popup;

import static ui.FeedbackUtils.createMessage;
import static ui.FeedbackUtils.createTitle;
import static ui.FeedbackUtils.dialogBackground;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Exercise;
import app.ui.BaseDialog;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

public final class TestCompleteDialog extends BaseDialog
{

	public TestCompleteDialog(final Context context)
	{
		super(context);
	}

	@SuppressLint("ViewConstructor")
	public final class TestCompleteLayout extends RelativeLayout
	{
		public final TestCompleteDialog owner = TestCompleteDialog.this;

		public TestCompleteLayout(final MainActivity activity)
		{
			super(activity);

			setBackground(dialogBackground());
            // A click anywhere on the layout goes to ActionClickListener with code 2.
            setOnClickListener(new ActionClickListener(2, this));

			final TextView title = createTitle(R.string.dialog_test_complete_title, activity);
			title.setTextColor(Exercise.PUSHUPS.color());
			addView(title);

			// The message is positioned relative to the title through the title's id.
			final TextView message = createMessage(activity, R.string.dialog_test_complete_message, title.getId());
			addView(message);
		}
	}

}
