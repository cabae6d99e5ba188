/*
 * Shows short toasts; the resource form looks up the string and hands it to the text form, which
 * makes and shows the toast.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages at the bottom of the screen.
 */
public final class ToastUtil {

	public enum ToastStyle {
		TOAST_DEFAULT, TOAST_ERROR, TOAST_SUCCESS
	}

	private ToastUtil() {
	}

	public static void show(Context context, int resId, ToastStyle style) {
		show(context, context.getString(resId), style);
	}

	public static void show(Context context, String text, ToastStyle style) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
