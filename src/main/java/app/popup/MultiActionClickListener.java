/*
 * Handles a click by switching on an action code fixed at construction and casting the stored
 * payload to the type that code needs. Code 0 cancels the locked dialog and opens a demo video,
 * code 1 opens a value input dialog for a counter, code 2 toggles a reminder day row, code 4
 * selects plan 1, and all other codes open a result dialog.
 */
package app.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belritor.pushups.R;

import app.purchase.PurchaseDialog;
import app.pushups.view.ResultDialog;
import app.pushups.view.ResultHolder;
import app.reminder.ReminderWeekView;

public final class MultiActionClickListener implements View.OnClickListener {

	//action type.
	public final int action;
	
	
	//generic object.
	public final Object payload;
	
	
	//public constructor.
	public MultiActionClickListener(int action, final Object payload) {
		this.action = action;
		
		//save object.
		this.payload = payload;
	}

	
	@Override
	public final void onClick(final View view) {
		final Object p = this.payload;
		
		switch (this.action) {
			case 0: {
				//owner instance.
				final LockedDialog.LockedDialogContent owner = (LockedDialog.LockedDialogContent) p;

				//dismiss dialog.
				owner.dialog.cancel();
				
				final Context activity = owner.dialog.activity;

				//demo video id.
				String sURL = "Z8veaKqISr0";
				
				//get current locale.
				final String locale = activity.getString(R.string.locale);
				// Only the RU locale swaps in a different video id; every other locale keeps the
				// default.
				if ( "RU".equals(locale) ) {
					sURL = "I2Ci0tCXiW0";
				}
				
				final Intent android = new Intent( Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + sURL) );

				//create web intent.
				final Intent web = new Intent( Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + sURL) );

				//start activity.
				try {
					// The vnd.youtube URI is tried first; if no app handles it,
					// ActivityNotFoundException falls back to the web URL with the same id.
					activity.startActivity( android );
					
				} catch ( ActivityNotFoundException e ) {
					activity.startActivity( web );
				}

				break;
			}
			
			case 1: {
				//show keyboard and get counter.
				final CounterView counter = (CounterView)p;
				//show the keyboard.
				new ValueInputDialog(counter.activity, counter).show();
				
				break;
			}
			
			case 2: {
				ReminderWeekView.DayRowView source = (ReminderWeekView.DayRowView) p;
				source.toggle();
				break;
			}
			
				
					
					
			
			
			// Default sits before case 4, but Java matches case labels first, so code 4 still
			// reaches its own branch.
			default: {
				//get result view holder.
				ResultHolder result = (ResultHolder) p;				
				//create result dialog.
				new ResultDialog(result.activity).show();
				break;
			}
			
			case 4: {
				PurchaseDialog.selectPlan(((PurchaseDialog.PurchaseLayout)p).dialog, 1);
				break;
			}
		}
	}
	
}
