/*
 * Opens a ProfileEditDialog for adding a profile, passing true and no profile, attached to the
 * given ProfileView.
 */
package app.popup;

import android.view.View;

import com.belritor.pushups.main.MainActivity;

public final class AddEntryClickListener implements View.OnClickListener {

	public final ProfileView parent;
	public final MainActivity activity;

	public AddEntryClickListener(ProfileView parent, MainActivity activity) {
		super();
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ProfileView parent = this.parent;
		new ProfileEditDialog(activity, parent, true, null).show();
	}
}
