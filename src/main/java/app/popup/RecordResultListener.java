package app.popup;

import android.content.DialogInterface;

public final class RecordResultListener implements DialogInterface.OnClickListener {

	public final TimerTestView owner;
	
	//test value.
	public final int value;
	
	
	public RecordResultListener(final TimerTestView owner, final int value) {
		//save instance.
		this.owner = owner;
		
		//save value.
		this.value = value;
	}

	
	/**
	 * Records value whatever button was pressed, then closes the dialog.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		//record test result.
		owner.activity.recordTestResult( value );
		
		//dismiss dialog.
		dialog.cancel();
	}
	
}
