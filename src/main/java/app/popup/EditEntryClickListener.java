/*
 * Opens the profile editor for the profile selected in a ProfileView, or shows a toast instead
 * when that profile is built in.
 */
package app.popup;

import android.view.View;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

public final class EditEntryClickListener implements View.OnClickListener {

	public final MainActivity activity;
	public final ProfileView parent;

	public EditEntryClickListener(ProfileView parent, MainActivity activity) {
		this.parent = parent;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ProfileView parent = this.parent;
		ProfileView.ProfileAdapter adapter = parent.adapter;
		int idx = parent.selectedIndex;
		// selectedIndex must be a valid index into the profiles list that the adapter's owner
		// holds.
		model.Profile profile = adapter.owner.profiles.get(idx);
		// the default profile cannot be edited
		if (profile.builtIn) {
			MainActivity activity = this.activity;
			ui.ToastUtil.show(
					activity,
					activity.getString(R.string.msg_edit_default),
					ui.ToastUtil.ToastStyle.TOAST_DEFAULT);
		} else {
			// Unlike AddEntryClickListener, this passes false together with the existing profile.
			new ProfileEditDialog(activity, parent, false, profile)
					.show();
		}
	}

}
