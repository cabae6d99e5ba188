/*
 * Builds the rating dialog as a frameless BaseDialog whose whole layout is the inner content view.
 * That view holds a title, a scaled picture, and a row with two buttons that share one fitted text
 * size. The content view keeps a reference to its dialog, so its own click handler can close it,
 * while the rate button is handed to MultiActionClickListener2 with action 5.
 */
package app.pushups.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.popup.MultiActionClickListener2;
import app.ui.BaseDialog;
import ui.FeedbackUtils;

/**
 * The rate dialog of RatingPrompt: rate opens the store page and sets app_rated, cancel only
 * closes it.
 */
public final class RateDialog extends BaseDialog {
    public final MainActivity activity;

    public RateDialog(MainActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(new RateDialogContent(activity));
        // Lets the back key cancel the dialog as well.
        setCancelable(true);
    }

    /**
     * Title, the rate picture and the two buttons. Cancel closes the dialog through this view's
     * click handler.
     */
    public final class RateDialogContent extends RelativeLayout implements View.OnClickListener {
        public final RateDialog owner = RateDialog.this;

        public RateDialogContent(MainActivity activity) {
            super(activity);
            setBackground(FeedbackUtils.dialogBackground());

            TextView title = FeedbackUtils.createTitle(R.string.dialog_rate_title, activity);
            addView(title);

            // The picture is 80% of the screen width and 0.375 of that high, as in the back-press
            // prompt of MainActivity.
            ImageView image = new ImageView(activity);
            // The generated id lets the button row anchor below the picture.
            image.setId(View.generateViewId());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(R.mipmap.dlg_rate);
            int imageWidth = (int) (FeedbackUtils.screenWidth * 0.8);
            // With a screen 1080 px wide, the picture is 864 by 324 px.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, (int) (imageWidth * 0.375));
            imageParams.addRule(RelativeLayout.BELOW, title.getId());
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageParams.setMargins(FeedbackUtils.margin, 0, FeedbackUtils.margin, 0);
            addView(image, imageParams);

            LinearLayout row = FeedbackUtils.createButtonRow(image.getId(), activity);
            addView(row);
            // One size is worked out for both labels against 30% of the screen width, so the two
            // buttons match; on a 1080 px screen that width is 324 px.
            float buttonTextSize = FeedbackUtils.buttonTextSize(activity,
                    new int[] { R.string.dialog_rate_btn1, R.string.dialog_rate_btn3 }, FeedbackUtils.screenWidth * 0.3f);

            View button = FeedbackUtils.createButton(activity, R.string.dialog_rate_btn1, buttonTextSize);
            button.setOnClickListener(new MultiActionClickListener2(this, activity, 5));
            row.addView(button);

            button = FeedbackUtils.createButton(activity, R.string.dialog_rate_btn3, buttonTextSize);
            button.setOnClickListener(this);
            row.addView(button);
        }

        @Override
        public void onClick(View view) {
            // Cancel goes through the dialog, reached by owner, because the layout itself has no
            // cancel.
            owner.cancel();
        }
    }
}
