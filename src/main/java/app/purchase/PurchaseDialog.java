/*
 * Builds the purchase dialog, which offers a monthly plan and a lifetime plan and can show a
 * countdown promo header above them. The constructor installs the inner PurchaseLayout as content.
 * That layout's constructor creates every view and stores the radios, the buy button and the
 * countdown view in the dialog's fields. It also sets accentColor, and it finishes by calling
 * selectPlan, which dereferences all of those fields. updateCountdown reads PromoTimer and writes
 * the remaining time into countdownView. The show and dismiss listeners get this dialog, so they
 * reach the same fields.
 */
package app.purchase;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.application.PowerApp;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise.ExerciseType;
import promo.PromoTimer;

import java.util.Timer;

public final class PurchaseDialog extends app.ui.BaseDialog {

   public final MainActivity activity;
   public final ExerciseType product;
   public RadioButton monthlyRadio;
   public RadioButton lifetimeRadio;
   public TextView buyButton;
   /**
    * Written once while the layout is built. It holds the promo red when a promo is running and
    * the product's own color otherwise. The title, the checked radio and the buy button background
    * all take this color.
    */
   public int accentColor;
   public TextView countdownView;
   public Timer countdownTimer;

   public PurchaseDialog(MainActivity activity) {
      super(activity);
      this.activity = activity;
      int variant = PowerApp.appVariant;
      // Must be assigned before setContentView, because the PurchaseLayout constructor reads
      // product while it builds the views.
      this.product = ExerciseType.PUSHUPS;
      this.setContentView(new PurchaseDialog.PurchaseLayout(activity));
      this.setCancelable(true);
      this.setOnShowListener(new PurchaseDialogShowListener(this));
      this.setOnDismissListener(new PurchaseDialogDismissListener(this));
   }

   /**
    * The corner radius is 15% of size, for example 138 px gives 20.7 px. The fill keeps the RGB of
    * color but forces alpha to 150, so every button made here is semi-transparent whatever alpha
    * it was given.
    */
   public static GradientDrawable roundedBackground(PurchaseDialog dialog, int color, int size) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.RECTANGLE);
      drawable.setCornerRadius((float)size * 0.15F);
      drawable.setColor(Color.argb(150, Color.red(color), Color.green(color), Color.blue(color)));
      return drawable;
   }

   // plan: 1 = monthly subscription, 2 = lifetime
   public static void selectPlan(PurchaseDialog d, int plan) {
      // Both radios are rewritten on each call, so a plan value other than 1 or 2 leaves both
      // unchecked and muted. The buy label is the same for either plan. Call only after
      // PurchaseLayout has created monthlyRadio, lifetimeRadio and buyButton.
      MainActivity activity = d.activity;
      d.monthlyRadio.setChecked(plan == 1);
      d.lifetimeRadio.setChecked(plan == 2);
      d.monthlyRadio.setTextColor(plan == 1?d.accentColor:ui.FeedbackUtils.mutedColor);
      d.lifetimeRadio.setTextColor(plan == 2?d.accentColor:ui.FeedbackUtils.mutedColor);
      ui.FontStyle family = ui.FontStyle.ROBOTO_REGULAR;
      d.monthlyRadio.setTypeface(family.getTypeface(activity));
      d.lifetimeRadio.setTypeface(family.getTypeface(activity));
      ColorStateList colorStateListOn = ColorStateList.valueOf(d.accentColor);
      ColorStateList colorStateListOff = ColorStateList.valueOf(ui.FeedbackUtils.mutedColor);
      // SRC_ATOP draws the tint only over the opaque pixels of the radio drawable, so the circle
      // changes color and keeps its shape.
      d.monthlyRadio.setButtonTintMode(PorterDuff.Mode.SRC_ATOP);
      d.lifetimeRadio.setButtonTintMode(PorterDuff.Mode.SRC_ATOP);
      d.monthlyRadio.setButtonTintList(plan == 1?colorStateListOn:colorStateListOff);
      d.lifetimeRadio.setButtonTintList(plan == 2?colorStateListOn:colorStateListOff);
      d.buyButton.setText(R.string.btn_purchase);
   }

   /**
    * Splits the remaining milliseconds by successive division and subtraction. For example
    * 3,725,000 ms gives 1 h with 125,000 left, then 2 min with 5,000 left, then 5 s, shown as
    * "01:02:05". A part is zero-padded only when it is below 10, so 100 hours or more prints three
    * digits. Each call renders one snapshot, so the text only changes when this is called again.
    */
   public static void updateCountdown(PurchaseDialog d) {
      long initialMillis = PromoTimer.remainingMillis(d.activity);
      long hours = initialMillis / 3600000L;
      initialMillis -= 3600000L * hours;
      long minutes = initialMillis / 60000L;
      initialMillis -= 60000L * minutes;
      long seconds = initialMillis / 1000L;
      String timerText = (hours < 10L?"0" + hours:String.valueOf(hours)) + ":" + (minutes < 10L?"0" + minutes:String.valueOf(minutes)) + ":" + (seconds < 10L?"0" + seconds:String.valueOf(seconds));
      d.countdownView.setText(timerText);
   }

   /**
    * Stacks views top to bottom in a RelativeLayout, chaining each one BELOW the previous by its
    * generated id. For that reason every view gets setId(generateViewId()) before another view
    * refers to it.
    */
   public final class PurchaseLayout extends RelativeLayout {
      public final PurchaseDialog dialog = PurchaseDialog.this;

      public PurchaseLayout(MainActivity hostActivity) {
         super(hostActivity);
         ExerciseType activeProduct = PurchaseDialog.this.product;
         this.setBackground(ui.FeedbackUtils.dialogBackground());
         // Start the one-time promo for users who have not bought yet
         if (!app.prefs.PreferenceHelper.isPremium(hostActivity) && PromoTimer.remainingMillis(hostActivity) <= 0L
               && hostActivity.getSharedPreferences("powerups_pushups_prefs", 0).getLong("PROMO_1_STARTED", 0L) != 1L) {
            // The flag becomes 1, so this block cannot run again while the flag stays at 1, even
            // after the promo time is used up. The start time is saved under KEY_PROMO_TIME using
            // a second editor.
            SharedPreferences.Editor editor = hostActivity.getSharedPreferences("powerups_pushups_prefs", 0).edit();
            editor.putLong("PROMO_1_STARTED", 1L);
            editor.apply();
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences.Editor timeEditor = hostActivity.getSharedPreferences("powerups_pushups_prefs", 0).edit();
            timeEditor.putLong("KEY_PROMO_TIME", currentTimeMillis);
            timeEditor.apply();
         }
         // Queried again after the block instead of reusing the first result, so anything the
         // block wrote is taken into account. This flag then chooses the accent color, which of
         // the promo header or the title is visible, the anchor for the message, and whether
         // discount or regular SKU prices are shown.
         boolean promoActive = PromoTimer.remainingMillis(hostActivity) > 0L;
         int promoColor = Color.argb(200, 240, 75, 55);
         PurchaseDialog.this.accentColor = promoActive?promoColor:activeProduct.color();
         MainActivity dialogActivity = PurchaseDialog.this.activity;
         /* TIMER AND DISCOUNT */
         RelativeLayout promoLayout = new RelativeLayout(dialogActivity);
         promoLayout.setId(generateViewId());
         float cornerRadius = ui.FeedbackUtils.dp(15);
         GradientDrawable promoBackground = new GradientDrawable();
         promoBackground.setShape(GradientDrawable.RECTANGLE);
         int promoTopColor = Color.argb(175, 240, 40, 40);
         // The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
         // corners. Only the top two are rounded, so the header's bottom edge lies flat against
         // the content below it.
         promoBackground.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0F, 0.0F, 0.0F, 0.0F});
         promoBackground.setColor(promoTopColor);
         promoLayout.setBackground(promoBackground);
         String promo = dialogActivity.getString(R.string.promo_msg);
         float promoMaxSize = ui.FeedbackUtils.dp(30);
         // The text is fitted to 67% of the screen width, starting from a 30 dp maximum. The title
         // is 1.2 times that size, cut to whole pixels by the int cast, so 40.7 px gives 48.84 px
         // and then 48 px.
         float promoSize = ui.FeedbackUtils.fitTextSize(promo, promoMaxSize, ui.FeedbackUtils.screenWidth * 0.67F, ui.FontStyle.ROBOTO_BOLD.getTypeface(dialogActivity));
         float promoTitleSize = (int) (promoSize * 1.2);
         float timerSize = ui.FeedbackUtils.dp(60);
         // Sized against a full eight-character "hh:mm:ss" sample, so countdown strings of that
         // shape fit the same 65% of the screen width.
         timerSize = ui.FeedbackUtils.fitTextSize("23:59:59", timerSize, ui.FeedbackUtils.screenWidth * 0.65F, ui.FontStyle.ROBOTO_BOLD.getTypeface(dialogActivity));
         TextView promoTitle = new TextView(dialogActivity);
         promoTitle.setId(generateViewId());
         promoTitle.setGravity(Gravity.CENTER|Gravity.BOTTOM);
         promoTitle.setTextColor(-1);
         promoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, promoTitleSize);
         ui.FontStyle font = ui.FontStyle.ROBOTO_BOLD;
         promoTitle.setTypeface(font.getTypeface(dialogActivity));
         promoTitle.setText(R.string.promo_title);
         // The title row is 1.5 times its text size, for example 48 px gives 72 px. The 7 dp top
         // margin is turned into pixels by multiplying by the display density.
         LayoutParams titleParams = new LayoutParams(-1, (int)(1.5D * (double)promoTitleSize));
         titleParams.addRule(ALIGN_PARENT_TOP);
         titleParams.addRule(CENTER_VERTICAL);
         titleParams.topMargin = (int)(7.0F * dialogActivity.getResources().getDisplayMetrics().density);
         promoLayout.addView(promoTitle, titleParams);
         PurchaseDialog.this.countdownView = new TextView(dialogActivity);
         PurchaseDialog.this.countdownView.setId(generateViewId());
         PurchaseDialog.this.countdownView.setGravity(Gravity.CENTER);
         PurchaseDialog.this.countdownView.setTextColor(-1);
         PurchaseDialog.this.countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timerSize);
         PurchaseDialog.this.countdownView.setTypeface(font.getTypeface(dialogActivity));
         PurchaseDialog.this.countdownView.setPadding(0, 0, 0, 0);
         LayoutParams timerParams = new LayoutParams(-1, -2);
         timerParams.addRule(BELOW, promoTitle.getId());
         timerParams.addRule(CENTER_VERTICAL);
         promoLayout.addView(PurchaseDialog.this.countdownView, timerParams);
         // The variable view is reused for several different widgets further down. It is declared
         // as View, so each setter needs a cast.
         View view = new TextView(dialogActivity);
         view.setId(generateViewId());
         ((TextView)view).setGravity(Gravity.CENTER|Gravity.TOP);
         ((TextView)view).setTextColor(-1);
         ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, promoSize);
         ((TextView)view).setText(R.string.promo_msg);
         ((TextView)view).setTypeface(ui.FontStyle.ROBOTO_BOLD.getTypeface(dialogActivity));
         LayoutParams layoutParams = new LayoutParams(-1, -2);
         layoutParams.addRule(BELOW, PurchaseDialog.this.countdownView.getId());
         layoutParams.addRule(CENTER_VERTICAL);
         layoutParams.bottomMargin = (int)(7.0F * dialogActivity.getResources().getDisplayMetrics().density);
         promoLayout.addView(view, layoutParams);
         layoutParams = new LayoutParams(-1, -2);
         // These fresh params pin the header to the top of the dialog. They are attached with
         // setLayoutParams, so the plain addView below uses them.
         layoutParams.addRule(ALIGN_PARENT_TOP);

         /* FIN TIMER Y DESCUENTO*/
         promoLayout.setLayoutParams(layoutParams);
         this.addView(promoLayout);
         // GONE instead of INVISIBLE, so the hidden header takes no space. updateCountdown still
         // fills the text either way.
         promoLayout.setVisibility(promoActive?VISIBLE:GONE);
         updateCountdown(PurchaseDialog.this);
         TextView titleView = ui.FeedbackUtils.createTitle(R.string.purchase_dlg_title, hostActivity);
         titleView.setTextColor(PurchaseDialog.this.accentColor);
         this.addView(titleView);
         // The title and the promo header are mutually exclusive: exactly one of them is visible,
         // according to promoActive.
         titleView.setVisibility(promoActive? GONE:VISIBLE);
         float optionTextSize = ui.FeedbackUtils.dp(20);
         // A single text size for both plan options, fitted from the longer of the two titles at
         // half the screen width, so the two radios match.
         optionTextSize = ui.FeedbackUtils.fitTextSize(ui.FeedbackUtils.longest(new String[]{hostActivity.getString(R.string.purchase_1month), hostActivity.getString(R.string.purchase_lifetime)}), optionTextSize, ui.FeedbackUtils.screenWidth * 0.5F, ui.FontStyle.ROBOTO_BOLD.getTypeface(hostActivity));
         // The stored price is empty when none has been saved. In that case the price line is left
         // out and only the title and description remain.
         String monthlyPrice = PurchaseHelper.getStoredPrice(hostActivity, promoActive? "pushups_1month_discount":"pushups_1month");
         String monthlyTitle = hostActivity.getString(R.string.purchase_1month);
         String monthlyText = monthlyTitle;
         if(!"".equals(monthlyPrice)) {
            StringBuilder builder = new StringBuilder();
            builder.append(monthlyTitle).append("\n").append(monthlyPrice).append(" / ").append(hostActivity.getString(R.string.purchase_per_month));
            monthlyText = builder.toString();
         }

         monthlyText = monthlyText + "\n" + hostActivity.getString(R.string.purchase_1month_desc);
         String lifetimePrice = PurchaseHelper.getStoredPrice(hostActivity, promoActive? "pushups_pro_discount":"pushups_pro");
         String lifetimeTitle = hostActivity.getString(R.string.purchase_lifetime);
         // Same pattern as the monthly text, but without the per-month suffix.
         String lifetimeText = !"".equals(lifetimePrice) ? lifetimeTitle + "\n" + lifetimePrice : lifetimeTitle;
         lifetimeText = lifetimeText + "\n" + hostActivity.getString(R.string.purchase_lifetime_desc);
         float buttonTextSize = ui.FeedbackUtils.dp(22);
         // Measured on the uppercased longest label because the buttons use setAllCaps(true), so
         // the measured string matches what is drawn. All buttons share the resulting size.
         buttonTextSize = ui.FeedbackUtils.fitTextSize(ui.FeedbackUtils.longest(new String[]{hostActivity.getString(R.string.purchase_btn_subscribe), hostActivity.getString(R.string.btn_purchase), hostActivity.getString(R.string.purchase_btn_recover), hostActivity.getString(R.string.purchase_btn_titan)}).toUpperCase(), buttonTextSize, ui.FeedbackUtils.screenWidth * 0.55F, ui.FontStyle.ROBOTO_BOLD.getTypeface(hostActivity));
         // At least 45 dp tall, or 2.3 times the text size if that is larger. For example, 60 px
         // text gives 138 px, which beats 135 px (45 dp at density 3).
         int buttonHeight = (int)Math.max(ui.FeedbackUtils.dp(45), (double)buttonTextSize * 2.3D);
         float messageSize = (float)ui.FeedbackUtils.dp(20);
         String message;
         // Shrink the message until it takes at most 30% of the screen height
         for(message = hostActivity.getString(R.string.purchase_dlg_message2); ui.FeedbackUtils.measureTextHeight(hostActivity, message, messageSize, (int)(ui.FeedbackUtils.screenWidth * 0.55), ui.FontStyle.ROBOTO_REGULAR.getTypeface(hostActivity)) > ui.FeedbackUtils.screenHeight * 0.3; --messageSize) {
            ;
         }

         int margin = ui.FeedbackUtils.dp(20);
         TextView messageView = new TextView(hostActivity);
         messageView.setId(generateViewId());
         messageView.setTextColor(ui.FeedbackUtils.textColor);
         messageView.setTypeface(ui.FontStyle.ROBOTO_REGULAR.getTypeface(hostActivity));
         messageView.setGravity(Gravity.START);
         messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
         messageView.setText(message);
         LayoutParams messageParams = new LayoutParams(-1, -2);
         int anchorId;
         // Anchors the message under whichever header is visible. The other header is GONE, so
         // anchoring to it would leave the layout misplaced.
         if(promoActive) {
            anchorId = promoLayout.getId();
         } else {
            anchorId = titleView.getId();
         }

         messageParams.addRule(BELOW, anchorId);
         messageParams.setMargins(margin, margin, margin, margin / 2);
         this.addView(messageView, messageParams);
         RadioGroup planGroup = new RadioGroup(hostActivity);
         planGroup.setId(generateViewId());
         planGroup.setOrientation(LinearLayout.VERTICAL);
         LayoutParams groupParams = new LayoutParams(-1, -2);
         groupParams.setMargins(margin, 0, margin, margin / 2);
         groupParams.addRule(BELOW, messageView.getId());
         this.addView(planGroup, groupParams);
         // One params object is shared by both radios, so they get the same width, weight and
         // half-margin gap.
         LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(-1, -2);
         radioParams.weight = 0.25F;
         radioParams.bottomMargin = margin / 2;
         PurchaseDialog.this.monthlyRadio = new RadioButton(hostActivity);
         PurchaseDialog.this.monthlyRadio.setId(generateViewId());
         PurchaseDialog.this.monthlyRadio.setText(monthlyText);
         PurchaseDialog.this.monthlyRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
         // Adds 10 dp to the existing left padding to move the text away from the radio circle.
         // The other three paddings are kept as they are.
         PurchaseDialog.this.monthlyRadio.setPadding(PurchaseDialog.this.monthlyRadio.getPaddingLeft() + ui.FeedbackUtils.dp(10), PurchaseDialog.this.monthlyRadio.getPaddingTop(), PurchaseDialog.this.monthlyRadio.getPaddingRight(), PurchaseDialog.this.monthlyRadio.getPaddingBottom());
         PurchaseDialog.this.monthlyRadio.setOnClickListener(new app.popup.MultiActionClickListener(4, this));
         planGroup.addView(PurchaseDialog.this.monthlyRadio, radioParams);
         PurchaseDialog.this.lifetimeRadio = new RadioButton(hostActivity);
         PurchaseDialog.this.lifetimeRadio.setId(generateViewId());
         PurchaseDialog.this.lifetimeRadio.setText(lifetimeText);
         PurchaseDialog.this.lifetimeRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionTextSize);
         PurchaseDialog.this.lifetimeRadio.setPadding(PurchaseDialog.this.lifetimeRadio.getPaddingLeft() + ui.FeedbackUtils.dp(10), PurchaseDialog.this.lifetimeRadio.getPaddingTop(), PurchaseDialog.this.lifetimeRadio.getPaddingRight(), PurchaseDialog.this.lifetimeRadio.getPaddingBottom());
         PurchaseDialog.this.lifetimeRadio.setOnClickListener(new app.popup.ActionClickListener3(this, 3));
         planGroup.addView(PurchaseDialog.this.lifetimeRadio, radioParams);
         RelativeLayout buyLayout = new RelativeLayout(hostActivity);
         buyLayout.setBackground(roundedBackground(PurchaseDialog.this, PurchaseDialog.this.accentColor, buttonHeight));
         buyLayout.setId(generateViewId());
         LayoutParams buttonParams = new LayoutParams(-1, buttonHeight);
         // The gap between stacked buttons is 65% of the margin, for example 60 px gives 39 px.
         int buttonGap = (int)((double)margin * 0.65D);
         buttonParams.setMargins(margin, 0, margin, buttonGap);
         buttonParams.addRule(BELOW, planGroup.getId());
         this.addView(buyLayout, buttonParams);
         PurchaseDialog.this.buyButton = new TextView(hostActivity);
         PurchaseDialog.this.buyButton.setId(generateViewId());
         PurchaseDialog.this.buyButton.setTypeface(ui.FontStyle.ROBOTO_BOLD.getTypeface(hostActivity));
         PurchaseDialog.this.buyButton.setGravity(Gravity.CENTER);
         PurchaseDialog.this.buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
         PurchaseDialog.this.buyButton.setAllCaps(true);
         buttonParams = new LayoutParams(-1, -1);
         // The label fills buyLayout, and the click listener is on buyLayout, so taps anywhere on
         // the button area reach it.
         buyLayout.addView(PurchaseDialog.this.buyButton, buttonParams);
         // promoActive is passed by value at build time. If the promo expires while the dialog is
         // open, the listener still holds the old flag.
         buyLayout.setOnClickListener(new PurchaseClickListener(this, promoActive, hostActivity, 0));
         RelativeLayout titanLayout = new RelativeLayout(hostActivity);
         int variant = PowerApp.appVariant;
         // Uses the fixed PUSHUPS color rather than accentColor, so this button looks the same
         // whether or not a promo is running.
         int titanColor = ExerciseType.PUSHUPS.color();
         GradientDrawable titanBackground = new GradientDrawable();
         titanBackground.setShape(GradientDrawable.RECTANGLE);
         titanBackground.setCornerRadius((float)buttonHeight * 0.15F);
         // The stroke is 6% of the button height in the semi-transparent product color, for
         // example 138 px gives 8 px, over a black fill.
         titanBackground.setStroke((int)((double)buttonHeight * 0.06D), Color.argb(150, Color.red(titanColor), Color.green(titanColor), Color.blue(titanColor)));
         titanBackground.setColor(Color.BLACK);
         titanLayout.setBackground(titanBackground);
         titanLayout.setId(generateViewId());
         buttonParams = new LayoutParams(-1, buttonHeight);
         buttonParams.setMargins(margin, 0, margin, buttonGap);
         buttonParams.addRule(BELOW, buyLayout.getId());
         this.addView(titanLayout, buttonParams);
         view = new ImageView(hostActivity);
         view.setId(generateViewId());
         ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
         ((ImageView)view).setImageResource(R.mipmap.btn_titan_pushups);
         buttonParams = new LayoutParams(buttonHeight, buttonHeight);
         buttonParams.addRule(ALIGN_PARENT_START);
         buttonParams.addRule(CENTER_VERTICAL);
         // A negative margin of 20% of the height shifts the square icon partly past the left
         // edge. For example, 138 px gives -27 px after the cast truncates toward zero.
         buttonParams.leftMargin = (int)((double)(-buttonHeight) * 0.2D);
         titanLayout.addView(view, buttonParams);
         view = new TextView(hostActivity);
         view.setId(generateViewId());
         ((TextView)view).setTypeface(ui.FontStyle.ROBOTO_BOLD.getTypeface(hostActivity));
         ((TextView)view).setGravity(Gravity.CENTER);
         ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
         ((TextView)view).setText(R.string.purchase_btn_titan);
         ((TextView)view).setAllCaps(true);
         ((TextView)view).setTextColor(ui.FeedbackUtils.textColor);
         titanLayout.addView(view, new LayoutParams(-1, -1));
         titanLayout.setOnClickListener(new TitanClickListener(this, hostActivity));
         RelativeLayout recoverLayout = new RelativeLayout(hostActivity);
         recoverLayout.setBackground(roundedBackground(PurchaseDialog.this, Color.rgb(192, 192, 192), buttonHeight));
         recoverLayout.setId(generateViewId());
         buttonParams = new LayoutParams(-1, buttonHeight);
         // The last button in the stack takes the full margin below it, instead of buttonGap.
         buttonParams.setMargins(margin, 0, margin, margin);
         buttonParams.addRule(BELOW, titanLayout.getId());
         this.addView(recoverLayout, buttonParams);
         view = new TextView(hostActivity);
         view.setId(generateViewId());
         ((TextView)view).setTypeface(ui.FontStyle.ROBOTO_BOLD.getTypeface(hostActivity));
         ((TextView)view).setGravity(Gravity.CENTER);
         ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
         ((TextView)view).setText(R.string.purchase_btn_recover);
         ((TextView)view).setTextColor(ui.FeedbackUtils.mutedColor);
         ((TextView)view).setAllCaps(true);
         recoverLayout.addView(view, new LayoutParams(-1, -1));
         recoverLayout.setOnClickListener(new RecoverClickListener(this, hostActivity));
         // The close "x" copies the title's text size, so it matches the title row whether or not
         // the title is visible.
         view = new TextView(hostActivity);
         view.setId(generateViewId());
         ((TextView)view).setText("x");
         ((TextView)view).setGravity(Gravity.CENTER);
         ((TextView)view).setTextColor(ui.FeedbackUtils.textColor);
         ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
         ((TextView)view).setTypeface(ui.FontStyle.ROBOTO_BOLD.getTypeface(hostActivity));
         view.setOnClickListener(new app.popup.ModeClickListener(this, 4));
         buttonParams = new LayoutParams(ui.FeedbackUtils.dp(50), titleView.getLayoutParams().height);
         buttonParams.addRule(ALIGN_PARENT_TOP);
         buttonParams.addRule(ALIGN_PARENT_RIGHT);
         this.addView(view, buttonParams);
         // Preselects the lifetime plan. This call must stay last, because it uses the radios and
         // the buy button created above.
         PurchaseDialog.selectPlan(PurchaseDialog.this, 2);
      }
   }
}
