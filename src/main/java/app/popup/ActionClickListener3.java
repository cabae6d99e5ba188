/*
 * Routes a click to one of several behaviours picked by the action code fixed at construction,
 * casting the stored source layout to the type that code expects; a source of the wrong type
 * throws ClassCastException.
 */
package app.popup;

import android.view.View;
import android.widget.RelativeLayout;

import app.purchase.PurchaseDialog;
import app.pushups.view.OverlayView;
import app.pushups.view.ResultHolder;
import app.reminder.ReminderWeekView;

//action click listener.
public final class ActionClickListener3 implements View.OnClickListener {
	
	//clicked view.
	public final RelativeLayout source;
	
	
	//public constructor.
	public ActionClickListener3(final RelativeLayout source, int action) {
		//save source.
		this.source = source;
		this.action = action;
	}
	
	

	//action type.
	public final int action;
	@Override
	public final void onClick(final View view) {
		switch (action) {
			case 0: {
				//get level dialog content.
				LevelDialog.LevelDialogContent result = (LevelDialog.LevelDialogContent) source;
				//dismiss.
				result.dialog.cancel();
				
				break;
			}
			
			// The locked dialog is cancelled first, and its activity then hosts the purchase
			// dialog.
			case 1: {
				//get locked dialog content.
				LockedDialog.LockedDialogContent result = (LockedDialog.LockedDialogContent) source;
				//dismiss.
				result.dialog.cancel();

				//show dialog.
				new PurchaseDialog(result.dialog.activity).show();
				
				break;
			}
			
			case 2: {
				ReminderWeekView.DayRowView source = (ReminderWeekView.DayRowView) this.source;
				source.toggle();

				break;
			}
			
			case 3: {
				// Passes plan 2 for this button, while MultiActionClickListener code 4 passes plan
				// 1 for the same layout type.
				PurchaseDialog.selectPlan(((PurchaseDialog.PurchaseLayout) source).dialog, 2);
				break;
			}
			
			case 4: {
				((OverlayView)source).setVisibility(View.GONE);
				break;
			}
			
			// Every code other than 0 to 4 lands here and selects the holder's week and day.
			default: {
				//get view.
				ResultHolder holder = (ResultHolder) source;
				//select workout.
				holder.owner.selectWorkout(holder.week, holder.day);

				break;
			}
		}
	}
	
}
