/*
 * Click handler for two actions: 0 opens the app's store listing, and any other value asks for
 * confirmation before clearing data, running ClearDataListener on yes.
 */
package app.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

public final class RateOrClearListener implements View.OnClickListener {

	public final int action;

	public final MainActivity activity;

	public RateOrClearListener(int action, MainActivity activity) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
			// open the store app, falling back to the store web page
			Context context = this.activity;
			// The market scheme needs an installed store app; if none handles it, the same listing
			// opens as a web page.
			try {
				context.startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse("market://details?id=com.example.coreapp")));
				return;
			} catch (ActivityNotFoundException exception) {
				context.startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse("https://play.google.com/store/apps/details?id=com.example.coreapp")));
				return;
			}
		default:
			// Every action other than 0 ends up here.
			app.pushups.view.PermissionDialogs.show(this.activity, R.string.tab_cleardata_confirm_title, R.string.tab_cleardata_confirm_message, R.string.btn_yes,
					R.string.btn_no, new data.ClearDataListener(activity, 0));
			return;
		}
	}
}
