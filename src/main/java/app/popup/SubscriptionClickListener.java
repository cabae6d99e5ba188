/*
 * Serves two buttons by action code: 0 calls the activity's startTest with true, and any other
 * value opens a VIEW intent on the store's subscriptions page for this app's package.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belritor.pushups.main.MainActivity;

public final class SubscriptionClickListener implements View.OnClickListener {
	public final int action;
    public final MainActivity activity;

	public SubscriptionClickListener(final int action, final MainActivity activity) {
		this.action = action;
    	this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
            this.activity.startTest(true);
			return;
		default:
            // The package name is read from the activity at click time, so the link always matches
            // the installed package.
            final Context context = this.activity;
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?package=" + context.getPackageName())));
            return;
		}
	}
}
