/*
 * One click handler shared by several popups: actionId picks the behaviour and payload is the
 * object it acts on, cast to the type that branch expects. Actions 0 and 2 close the owning
 * dialog, and 1 validates the profile edit dialog and saves a new or changed profile. Action 3
 * asks the activity to refresh the selected profile, and 4 either copies the sync key or starts an
 * import request behind a progress dialog. A payload whose type does not match its actionId fails
 * the cast at click time.
 */
package app.popup;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.ArrayList;

import app.billing.ImportCallback;
import app.billing.ImportRequest;
import app.billing.ProductPriceSyncCallback;
import data.SyncDialog;
import data.SyncManager;

public final class ActionClickListener implements View.OnClickListener {

	public final Object payload;
	/**
	 * Selects the branch in onClick; values outside 0 to 4 match no case, so the click does
	 * nothing.
	 */
	public final int actionId;

	public ActionClickListener(int actionId, Object payload) {
		super();
		this.actionId = actionId;
		this.payload = payload;
	}

	@Override
	public final void onClick(View view) {
		switch (actionId) {
		case 0:
			((CongratsDialog.ContentView) payload).owner.cancel();
			return;
		case 1:
			ProfileEditDialog dialog = ((ProfileEditDialog.ProfileEditContent) payload).owner;
			ProfileView parent = dialog.owner;
			Context context = dialog.activity;

			// Both fields are trimmed, so input made only of whitespace counts as empty and shows
			// an error toast.
			String name = dialog.nameField.getText()
					.toString().trim();
			String sgoal = dialog.goalField.getText()
					.toString().trim();
			if ("".equals(name)) {
				ui.ToastUtil.show(context,
						R.string.msg_profile_name_empty,
						ui.ToastUtil.ToastStyle.TOAST_ERROR);
			} else if ("".equals(sgoal)) {
				ui.ToastUtil.show(context,
						R.string.msg_main_goal_empty,
						ui.ToastUtil.ToastStyle.TOAST_ERROR);
			} else {
				int mingoal = 50;
				int goal = Integer.parseInt(sgoal);
				// A goal below 50 shows the invalid-goal message with the minimum appended, so a
				// goal of 30 shows that message followed by " 50".
				if (goal < mingoal) {
					ui.ToastUtil.show(
							context,
							core.StringUtils.newBuilder(
									context.getString(R.string.msg_main_goal_invalid) + " ")
									.append(String.valueOf(mingoal))
									.toString(),
							ui.ToastUtil.ToastStyle.TOAST_ERROR);
				} else {
					if (dialog.isNew) {
						MainActivity activity = parent.activity;
						app.model.Exercise profilesType = parent.profileType;
						ArrayList<model.Profile> profiles = store.ProfileStore
								.loadProfiles(activity, profilesType);
						// new id is one above the highest existing id, at least 1000
						int searchId = 1000;
						// For example, ids 1000 and 1004 give 1005 in either order, and an empty
						// list keeps 1000.
						for (model.Profile profile : profiles) {
							if (profile.id >= searchId)
								searchId = profile.id + 1;
						}
						model.Profile profile = new model.Profile(searchId, goal,
								name, "", "", false);
						// The list is loaded again, the new profile is appended and the whole list
						// is saved back.
						ArrayList<model.Profile> profiles1 = store.ProfileStore
								.loadProfiles(activity, profilesType);
						profiles1.add(profile);
						store.ProfileStore.saveProfiles(activity,
								profilesType, profiles1);
						parent.profiles = store.ProfileStore.getProfiles(
								activity, parent.profileType);
						// The last entry of the reloaded list is selected as the new profile.
						int selection = parent.profiles.size() - 1;
						parent.selectProfile(selection, true);
						dialog.cancel();
					} else {
						// The dialog's profile object is changed in place, and the stored entry
						// with the same id gets the same name and goal before the list is saved.
						model.Profile profile = dialog.profile;
						profile.name = name;
						profile.goal = goal;

						MainActivity activity = parent.activity;
						app.model.Exercise type = parent.profileType;
						ArrayList<model.Profile> profiles = store.ProfileStore
								.loadProfiles(activity, type);
						for (model.Profile listProfile : profiles) {
							if (listProfile.id == profile.id) {
								listProfile.name = profile.name;
								listProfile.goal = profile.goal;
								break;
							}
						}

						store.ProfileStore.saveProfiles(activity, type,
								profiles);

						// The level is recomputed from the saved test result under the new goal,
						// and the goal for the following level is stored.
						int goal1 = app.prefs.PreferenceHelper.getTestResult(activity,
								profile);
						model.LevelInfo oldLevel = model.LevelInfo.fromResult(profile, goal1);
						int currentLevelIdx = oldLevel.index();
						app.prefs.PreferenceHelper.saveLevel(activity, profile,
								currentLevelIdx);
						// LEVEL20 has no following level, so its own goal is stored.
						boolean is38 = oldLevel == model.LevelInfo.LEVEL20;
						model.LevelInfo nextLevel = is38 ? oldLevel : model.LevelInfo
								.atIndex(currentLevelIdx + 1);
						int nextGoal = model.LevelInfo.goalFor(nextLevel, profile);
						app.prefs.PreferenceHelper
								.saveGoal(activity, profile, nextGoal);

						parent.profiles = store.ProfileStore.getProfiles(
								activity, parent.profileType);
						// Reloads the list and notifies the adapter so the new name and goal show
						// up.
						parent.adapter.notifyDataSetChanged();
						dialog.cancel();
					}
				}
			}
			return;
		case 2:
			((TestCompleteDialog.TestCompleteLayout) payload).owner
					.cancel();
			return;
		case 3:
			ProfileView parent_ = (ProfileView) payload;
			MainActivity activity = parent_.activity;
			final model.Profile profile_ = parent_.profiles
					.get(parent_.selectedIndex);
			activity.refreshProfile(profile_);
			return;
		case 4:
			SyncDialog dialog_ = ((SyncDialog.ContentLayout) this.payload).owner;
			MainActivity activity_ = dialog_.activity;

			// Outside import mode the dialog shows a key to copy, and the click puts its text on
			// the clipboard under the label synckey.
			if (!dialog_.importMode) {
				((ClipboardManager) activity_.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("synckey", dialog_.keyField.getText().toString()));
				dialog_.cancel();
				return;
			}
			String key = dialog_.keyField.getText().toString().trim();
			// An empty key after trimming shows an error and leaves the dialog open.
			if ("".equals(key)) {
				ui.ToastUtil.show(activity_, R.string.msg_nokey, ui.ToastUtil.ToastStyle.TOAST_ERROR);
				return;
			}
			// The sync dialog closes before the request starts; ImportCallback handles the
			// response and ProductPriceSyncCallback handles errors, and both hold the progress
			// dialog.
			dialog_.cancel();
			SyncManager manager = dialog_.manager;

			ProgressDialog progress = new ProgressDialog(activity_);
			// The user cannot dismiss the progress dialog.
			progress.setCancelable(false);
			RequestQueue queue = httpkit.QueueFactory.create(activity_);
			ImportCallback responseListener = new ImportCallback(manager, progress, activity_);
			ProductPriceSyncCallback errorListener = new ProductPriceSyncCallback(progress, activity_);
			ImportRequest request = new ImportRequest(
					responseListener,
					errorListener,
					key, activity_);
			// No caching, server errors are retried, and the 5000 ms initial timeout uses Volley's
			// default retry count and backoff multiplier.
			request.setShouldCache(false);
			request.setShouldRetryServerErrors(true);
			request.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// The queue from QueueFactory is started before the request is added.
			queue.start();
			queue.add(request);
			progress.setMessage(activity_.getString(R.string.msg_loading));
			progress.show();
			return;
		}
	}
}
