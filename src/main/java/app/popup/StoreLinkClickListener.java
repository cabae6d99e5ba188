/*
 * Click handler where action 0 opens the purchase dialog, 1 opens a privacy policy page, and any
 * other value opens a store listing.
 */
package app.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belritor.pushups.main.MainActivity;

import app.purchase.PurchaseDialog;

public final class StoreLinkClickListener implements View.OnClickListener {

	public final int action;

	public final MainActivity activity;

	public StoreLinkClickListener(int action, MainActivity activity) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Values other than 0 and 1 fall through to the store listing.
		switch (action) {
		case 0:
			new PurchaseDialog(activity).show();
			return;
		case 1:
			activity.startActivity(new Intent("android.intent.action.VIEW",
					Uri.parse("https://vendor.example/policy/privacy.html")));
			return;
		default:
			// open the store app, falling back to the store web page
			Context context = this.activity;
			// The outer catch also absorbs any failure of the web fallback, so the click then does
			// nothing.
			try {
				try {
					context.startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse("market://details?id=com.example.barapp")));
					return;
				} catch (ActivityNotFoundException e) {
					context.startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse("https://play.google.com/store/apps/details?id=com.example.barapp")));
					return;
				}
			} catch (Exception e) {
				return;
			}
		}
	}
}
