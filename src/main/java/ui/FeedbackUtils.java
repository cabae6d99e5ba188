package ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritor.pushups.R;

import java.util.Locale;

/**
 * Screen metrics, colours and view factories shared by the pages and dialogs, and the sound,
 * vibration and wake-up cues of the counters. MainActivity.onCreate fills the metrics before any
 * view is built.
 */
public final class FeedbackUtils {

	public static float density;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Left and right inset that centres the narrowed content in landscape.
	 */
	public static int sideInset;
	/**
	 * Title and body text size in pixels; every title fits at this size.
	 */
	public static int textSize;
	public static int largeSize;
	public static int mediumSize;
	public static int margin;
	public static int buttonHeight;
	public static int maxWidth;
	public static int padding;
	public static int spacing;
	public static int paddedSpacing;
	/**
	 * Height of the title row on top of each page and dialog.
	 */
	public static int titleHeight;
	/**
	 * Upper bound for large numbers such as timers and counters.
	 */
	public static int maxHeight;

	public static final int backgroundColor = 0xFF000000;
	public static final int headerColor = 0xFF1C1C1C;
	public static final int textColor = 0xFFFFFFFF;
	public static final int dialogTextColor = 0xFFE6E6E6;
	public static final int mutedColor = 0xFFD9D9D9;

	private static final int DIALOG_COLOR = 0xFF141414;
	private static final int BUTTON_COLOR = 0xFF3A3A3A;

	/**
	 * Only one cue sound plays at a time.
	 */
	private static MediaPlayer player;

	private FeedbackUtils() {
	}

	public static int dp(int value) {
		return (int) (value * density);
	}

	/**
	 * Largest whole pixel size, at most maxSize, at which text fits in maxWidth on one line.
	 */
	public static int fitTextSize(String text, float maxSize, float maxWidth, Typeface typeface) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		int size = (int) maxSize;
		paint.setTextSize(size);
		while (size > 1 && paint.measureText(text) > maxWidth) {
			paint.setTextSize(--size);
		}
		return size;
	}

	/**
	 * Height of text wrapped at width.
	 */
	public static int measureTextHeight(Context context, String text, float size, int width, Typeface typeface) {
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		return new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true).getHeight();
	}

	public static String longest(String[] texts) {
		String result = "";
		for (String text : texts) {
			if (text.length() > result.length()) {
				result = text;
			}
		}
		return result;
	}

	public static String longestString(Context context, int[] resIds) {
		String[] texts = new String[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			texts[i] = context.getString(resIds[i]);
		}
		return longest(texts);
	}

	/**
	 * One text size for a set of buttons, so the longest label fits a button maxWidth wide.
	 */
	public static float buttonTextSize(Context context, int[] resIds, float maxWidth) {
		return fitTextSize(longestString(context, resIds).toUpperCase(), buttonHeight * 0.4f, maxWidth * 0.8f,
				FontStyle.ROBOTO_REGULAR.getTypeface(context));
	}

	/**
	 * Seconds as m:ss, e.g. 75 gives "1:15".
	 */
	public static String formatTime(int seconds) {
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	public static boolean isRtl() {
		return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
	}

	public static GradientDrawable dialogBackground() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(DIALOG_COLOR);
		drawable.setCornerRadius(dp(15));
		return drawable;
	}

	/**
	 * Background for a button of the given height: rounded corners and a thin outline.
	 */
	public static GradientDrawable roundedBackground(int color, int strokeColor, int height) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(color);
		drawable.setCornerRadius(height * 0.15f);
		drawable.setStroke(Math.max(1, dp(1)), strokeColor);
		return drawable;
	}

	/**
	 * Title row at the top of a page or dialog, titleHeight tall.
	 */
	public static TextView createTitle(int resId, Context context) {
		TextView title = new TextView(context);
		title.setId(View.generateViewId());
		title.setTextColor(textColor);
		title.setTypeface(FontStyle.ROBOTO_LIGHT.getTypeface(context));
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		title.setText(resId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, titleHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		title.setLayoutParams(params);
		return title;
	}

	public static TextView createMessage(Context context, int resId, int belowId) {
		TextView message = new TextView(context);
		message.setId(View.generateViewId());
		message.setTextColor(dialogTextColor);
		message.setTypeface(FontStyle.ROBOTO_REGULAR.getTypeface(context));
		message.setGravity(Gravity.CENTER);
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		message.setText(resId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, belowId);
		params.setMargins(margin, 0, margin, margin);
		message.setLayoutParams(params);
		return message;
	}

	public static TextView createLabel(Context context, int resId, float size, int belowId) {
		TextView label = new TextView(context);
		label.setId(View.generateViewId());
		label.setTextColor(dialogTextColor);
		label.setTypeface(FontStyle.ROBOTO_BOLD.getTypeface(context));
		label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		label.setText(resId);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, belowId);
		params.setMargins(margin, margin / 2, margin, 0);
		label.setLayoutParams(params);
		return label;
	}

	public static EditText createEditText(int belowId, Context context) {
		EditText field = new EditText(context);
		field.setId(View.generateViewId());
		field.setSingleLine();
		field.setTextColor(textColor);
		field.setTypeface(FontStyle.ROBOTO_REGULAR.getTypeface(context));
		field.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, belowId);
		params.setMargins(margin, 0, margin, 0);
		field.setLayoutParams(params);
		return field;
	}

	/**
	 * Row for the dialog buttons, centred below belowId.
	 */
	public static LinearLayout createButtonRow(int belowId, Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setId(View.generateViewId());
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, belowId);
		params.setMargins(margin / 2, margin / 2, margin / 2, margin);
		row.setLayoutParams(params);
		return row;
	}

	/**
	 * Rounded button, buttonHeight tall, for a button row; callers that place it themselves pass
	 * their own layout params.
	 */
	public static Button createButton(Context context, int resId, float size) {
		Button button = new Button(context);
		button.setId(View.generateViewId());
		button.setTextColor(textColor);
		button.setTypeface(FontStyle.ROBOTO_REGULAR.getTypeface(context));
		button.setAllCaps(true);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		button.setText(resId);
		button.setBackground(roundedBackground(BUTTON_COLOR, mutedColor, buttonHeight));
		button.setMinWidth((int) (screenWidth * 0.3f));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, buttonHeight);
		params.setMargins(margin / 4, margin / 4, margin / 4, margin / 4);
		button.setLayoutParams(params);
		return button;
	}

	public static Button createShareButton(int belowId, Context context) {
		Button button = createButton(context, R.string.share_app,
				buttonTextSize(context, new int[] { R.string.share_app }, screenWidth * 0.3f));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, buttonHeight);
		params.addRule(RelativeLayout.BELOW, belowId);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, 0, 0, margin);
		button.setLayoutParams(params);
		return button;
	}

	/**
	 * Plays a sound from the assets, stopping the one before. Errors are swallowed, so a missing
	 * file just means silence.
	 */
	public static void playSound(Context context, String asset) {
		try {
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
			player = new MediaPlayer();
			AssetFileDescriptor afd = context.getAssets().openFd(asset);
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} finally {
				afd.close();
			}
			player.prepare();
			player.start();
		} catch (Exception ex) {
		}
	}

	public static void vibrate(Context context) {
		vibrate(context, 300);
	}

	/**
	 * Wakes the screen and vibrates for 1.5 s.
	 */
	public static void alert(Context context) {
		prompt(context);
		vibrate(context, 1500);
	}

	/**
	 * Turns the screen on for 5 s if it is off.
	 */
	public static void prompt(Context context) {
		try {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (!pm.isInteractive()) {
				PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "pushups:cue");
				lock.acquire(5000);
			}
		} catch (Exception ex) {
		}
	}

	private static void vibrate(Context context, int ms) {
		try {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
			} else {
				vibrator.vibrate(ms);
			}
		} catch (Exception ex) {
		}
	}
}
