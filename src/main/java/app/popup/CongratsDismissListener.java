/*
 * When a CongratsDialog is cancelled, opens a LevelDialog with the value 1 on that dialog's
 * activity.
 */
package app.popup;

import android.content.DialogInterface;

public final class CongratsDismissListener implements DialogInterface.OnCancelListener {

	public final CongratsDialog dialog;

	public CongratsDismissListener(CongratsDialog dialog) {
		this.dialog = dialog;
	}

	public final void onCancel(DialogInterface dialog) {
		new LevelDialog(1,
				this.dialog.activity).show();
	}
}
