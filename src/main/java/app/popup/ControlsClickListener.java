/*
 * Holds an action code and an untyped layout from construction and branches on the code in
 * onClick.
 */
package app.popup;

import android.view.View;


/**
 * Action 0 closes the workout-complete dialog. Any other action does nothing.
 */
public final class ControlsClickListener implements View.OnClickListener {
    public final Object layout;
    public final int action;

	public ControlsClickListener(int action, Object layout) {
		this.action = action;
		this.layout = layout;
    }

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
            ((WorkoutCompleteDialog.CompleteContent)this.layout).owner.cancel();
			return;
	    }
    }
}
