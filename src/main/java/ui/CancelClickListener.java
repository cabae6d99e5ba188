/*
 * Dismisses whichever dialog sent the click, whatever button was pressed; the activity passed to
 * the constructor is not kept.
 */
package ui;

import android.content.DialogInterface;

import com.belritor.pushups.main.MainActivity;

/**
 * Closes the dialog whose button was pressed.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

	public CancelClickListener(MainActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
