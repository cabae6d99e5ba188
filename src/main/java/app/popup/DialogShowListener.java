package app.popup;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.Timer;

import app.purchase.CountdownDialog;
import app.purchase.CountdownDialogTask;

public final class DialogShowListener implements DialogInterface.OnShowListener {

	//dialog reference.
	public final Dialog dialog;
	public final int mode;
	
	
	//public constructor.
	public DialogShowListener(final Dialog dialog, int mode) {
		this.mode = mode;
		this.dialog = dialog;
	}

	
	//on show listener.
	@Override
	public final void onShow(DialogInterface dialogArg) {
		switch (mode) {
			case 0: {
				//nothing to do for the locked dialog.
				break;
			}
			
			// Any mode but 0 must come with a CountdownDialog, or the cast throws. Ticks start
			// when the dialog is shown: the first at once, then every 1000 ms.
			default: {
				CountdownDialog myDialog = (CountdownDialog)dialog;
				
				//start countdown time.
				myDialog.timer = new Timer();
				
				//schedule a new one.
				myDialog.timer.scheduleAtFixedRate( new CountdownDialogTask(myDialog), 0, 1000 );
				
				break;
			}
		}
	}

}
