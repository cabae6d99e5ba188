/*
 * Shows the one-time offer: a title in the exercise's colour, the message with the stored price, a
 * large red countdown text and one buy button. show records the offer in preferences and takes the
 * start time before the dialog appears; the show listener then starts the ticks, which
 * CountdownDialogTask passes to the UI thread. timer and timeView are the state those ticks share
 * with this dialog, and dismiss cancels the timer so closing stops them.
 */
package app.purchase;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.Timer;

import app.model.Exercise;
import app.popup.DialogShowListener;
import app.prefs.PreferenceHelper;
import ui.FeedbackUtils;
import ui.FontStyle;

/**
 * The one-time offer: the lifetime unlock (pushups_pro_oto) for 60 seconds after it shows. It is
 * offered once; oto_offered2 = 1 records that it was shown.
 */
public final class CountdownDialog extends app.ui.BaseDialog {

   public final MainActivity activity;
   /** When the offer showed; it closes 60 s later. */
   public long startTime;
   /**
    * Null before a countdown runs and again after dismiss, which checks it before cancelling.
    */
   public Timer timer;
   public TextView timeView;

   public CountdownDialog(MainActivity activity, Exercise exercise) {
      super(activity);
      this.activity = activity;
      this.setContentView(new OfferContent(activity, exercise));
      this.setCancelable(true);
      // Any mode but 0 runs the countdown.
      this.setOnShowListener(new DialogShowListener(this, 1));
   }

   @Override
   public void show() {
      PreferenceHelper.putInt(1, this.activity, "oto_offered2");
      // Taken just before super.show(), so the 60 s window starts with the show itself and not
      // with the first tick.
      this.startTime = System.currentTimeMillis();
      super.show();
   }

   /** Closing the offer in any way stops its countdown. */
   @Override
   public void dismiss() {
      if (this.timer != null) {
         // Cancelling stops later ticks; clearing the field makes a second dismiss skip this
         // block.
         this.timer.cancel();
         this.timer = null;
      }
      super.dismiss();
   }

   public final class OfferContent extends RelativeLayout {
      /**
       * PurchaseClickListener reaches the dialog through this field and passes it to PurchaseFlow,
       * which dismisses it once the product is owned.
       */
      public final CountdownDialog dialog = CountdownDialog.this;

      public OfferContent(MainActivity activity, Exercise exercise) {
         super(activity);
         this.setBackground(FeedbackUtils.dialogBackground());
         TextView title = FeedbackUtils.createTitle(R.string.oto_title, activity);
         title.setTextColor(exercise.color());
         this.addView(title);
         // The price is the stored one; without it only the message shows.
         TextView message = FeedbackUtils.createMessage(activity, R.string.oto_msg, title.getId());
         String price = PurchaseHelper.getStoredPrice(activity, "pushups_pro_oto");
         if (!"".equals(price)) {
            message.append("\n" + price);
         }
         this.addView(message);
         CountdownDialog.this.timeView = new TextView(activity);
         // A generated id lets the button row anchor below the countdown text.
         CountdownDialog.this.timeView.setId(View.generateViewId());
         CountdownDialog.this.timeView.setGravity(Gravity.CENTER);
         CountdownDialog.this.timeView.setTextColor(Color.argb(200, 240, 75, 55));
         CountdownDialog.this.timeView.setTypeface(FontStyle.ROBOTO_BOLD.getTypeface(activity));
         CountdownDialog.this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedbackUtils.dp(48));
         // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, as tall as the text.
         LayoutParams timeParams = new LayoutParams(-1, -2);
         timeParams.addRule(BELOW, message.getId());
         this.addView(CountdownDialog.this.timeView, timeParams);
         LinearLayout row = FeedbackUtils.createButtonRow(CountdownDialog.this.timeView.getId(), activity);
         this.addView(row);
         Button buyButton = FeedbackUtils.createButton(activity, R.string.btn_purchase, FeedbackUtils.buttonTextSize(activity, new int[]{R.string.btn_purchase}, FeedbackUtils.screenWidth * 0.3f));
         // Any non-zero kind makes the listener buy pushups_pro_oto; promoActive is not read on
         // that path.
         buyButton.setOnClickListener(new PurchaseClickListener(this, false, activity, 1));
         row.addView(buyButton);
      }
   }
}
