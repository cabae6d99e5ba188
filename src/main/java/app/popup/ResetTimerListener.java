package app.popup;

import android.content.DialogInterface;

import com.belritor.pushups.R;

import app.prefs.PreferenceHelper;

public final class ResetTimerListener implements DialogInterface.OnClickListener {

	public final TimerTestView owner;
	
	
	public ResetTimerListener(final TimerTestView owner) {
		//save instance.
		this.owner = owner;
	}

	
	/**
	 * Clears the stored test value to 0, shows zero time, marks the test stopped and restores the
	 * start label. The pressed button is ignored.
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		//reset test state.
		PreferenceHelper.putInt(0, owner.activity, "state_test_value");
	
		//reset text view.
		owner.timeView.setTime(0);
		
		//set running flag.
		owner.running = false;
		
		//display START text.
		owner.actionButton.setText( R.string.btn_start );
		
		//dismiss dialog.
		dialog.cancel();
	}
	
}
