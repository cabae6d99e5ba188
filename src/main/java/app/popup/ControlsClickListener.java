package app.popup;

import android.view.View;

import androidx.media3.ui.c_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Action 0 closes the workout-complete dialog. Any other action expects layout to be a c_2.f.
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
		default:
	        c_2.f viewHolder;
	        c_2 controlView;
	        int index;
	        int adapterPosition;
	        RecyclerView.Adapter adapter;
	        viewHolder = (c_2.f)this.layout;
	        controlView = viewHolder.this$0;
	        // The index is the holder's adapter position only while the holder is attached and
	        // bound to the same adapter. Otherwise it is -1.
	        if (viewHolder.r != null && viewHolder.q != null && (adapter = viewHolder.q.getAdapter()) != null && (adapterPosition = viewHolder.q.D(viewHolder)) != -1 && viewHolder.r == adapter) {
	            index = adapterPosition;
	        }
	        else {
	            index = -1;
	        }
	        View anchorView = controlView.b0;
	        // Positions 0 and 1 pass their own adapter with the anchor to e. Any other position,
	        // including -1, dismisses J.
	        if (index == 0) {
	            c_2.d_2 spansAdapter2 = controlView.F;
	            // Throws NullPointerException if the anchor is null, before e is reached.
	            anchorView.getClass();
	            controlView.e(spansAdapter2, anchorView);
	        } else if (index == 1) {
	            c_2.a_2 spansAdapter = controlView.H;
	            anchorView.getClass();
	            controlView.e(spansAdapter, anchorView);
	        } else {
	            controlView.J.dismiss();
	        }
	    }
    }
}
