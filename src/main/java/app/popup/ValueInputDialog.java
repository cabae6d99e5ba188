/*
 * Shows a non-cancelable dialog asking for a number, with a title, a numeric field and OK and
 * Cancel buttons, built by the inner layout during construction. The field's length is limited to
 * the digit count of the pushups profile's maxValue. OK goes through ActionClickListener2 type 0,
 * which checks the range and hands the value to callback. Cancel goes through ModeClickListener
 * mode 0, which only closes the dialog.
 */
package app.popup;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import model.Profile;
import app.prefs.PreferenceHelper;
import app.ui.BaseDialog;
import ui.FeedbackUtils;

/**
 * Dialog for entering a value between zero and the profile's maximum.
 */
public final class ValueInputDialog extends BaseDialog {
    public final MainActivity activity;
    public final ValueInputCallback callback;
    /**
     * The pushups profile. Its maxValue bounds both the field length and the accepted range.
     */
    public final Profile profile;
    /**
     * Assigned by ValueInputLayout while the constructor runs, and read later by the OK listener.
     */
    public EditText valueInput;

    public ValueInputDialog(final MainActivity activity, final ValueInputCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;

        // Must be loaded before the layout is built, because the layout reads profile.maxValue.
        this.profile = PreferenceHelper.loadProfile(activity, Exercise.PUSHUPS);

        ValueInputLayout contentLayout = new ValueInputLayout(activity);
        this.setContentView(contentLayout);
        // Back and outside taps do not close the dialog, so only OK and Cancel can.
        this.setCancelable(false);
    }

    public final class ValueInputLayout extends RelativeLayout {
        public ValueInputLayout(final MainActivity activity) {
            super(activity);

            Drawable bg = FeedbackUtils.dialogBackground();
            this.setBackground(bg);

            View title = FeedbackUtils.createTitle(R.string.lbl_enter_value, activity);
            this.addView(title);

            valueInput = FeedbackUtils.createEditText(title.getId(), activity);
            valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            // With a maxValue of 150 the limit is 3 characters. That still lets 999 be typed, but
            // the OK check rejects it.
            int digitCount = String.valueOf(profile.maxValue).length();
            InputFilter filter = new InputFilter.LengthFilter(digitCount);
            valueInput.setFilters(new InputFilter[] { filter });
            this.addView(valueInput);

            RelativeLayout.LayoutParams inputParams = (RelativeLayout.LayoutParams) valueInput.getLayoutParams();
            inputParams.topMargin = FeedbackUtils.margin;

            int[] labelIds = { R.string.btn_ok, R.string.btn_cancel };
            float maxBtnWidth = FeedbackUtils.screenWidth * 0.3F;
            // One text size for both buttons, so the longer label fits 30% of the screen width.
            float textSize = FeedbackUtils.buttonTextSize(activity, labelIds, maxBtnWidth);

            ViewGroup buttonRow = FeedbackUtils.createButtonRow(valueInput.getId(), activity);
            this.addView(buttonRow);

            View btnOk = FeedbackUtils.createButton(activity, R.string.btn_ok, textSize);
            OnClickListener okAction = new ActionClickListener2(0, this);
            btnOk.setOnClickListener(okAction);
            buttonRow.addView(btnOk);

            View btnCancel = FeedbackUtils.createButton(activity, R.string.btn_cancel, textSize);
            OnClickListener cancelAction = new ModeClickListener(this, 0);
            btnCancel.setOnClickListener(cancelAction);
            buttonRow.addView(btnCancel);
        }

        /** Returns the dialog that owns this layout. */
        public ValueInputDialog getDialog() {
            return ValueInputDialog.this;
        }
    }
}
