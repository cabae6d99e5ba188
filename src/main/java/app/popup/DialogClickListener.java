/*
 * Handles a dialog button press in one of three ways, chosen by kind, with owner cast to the view
 * or activity that the branch needs. Kind 0 deletes the profile selected in a ProfileView from
 * preferences and from the stored list, then reloads the list and selects the row above. Kind 1
 * closes the dialog and opens the system screen where the user can allow exact alarms for this
 * app. Any other kind marks the app as rated, opens its store page, and finishes the activity.
 */
package app.popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.belritor.pushups.main.MainActivity;

import java.util.ArrayList;

import app.model.Exercise;
import model.Profile;
import store.ProfileStore;
import app.prefs.PreferenceHelper;
import app.reminder.ReminderWeekView;

/**
 * Dialog button listener.
 *
 * Depending on the kind, deletes the selected profile, opens the exact alarm
 * settings, or opens the store page for rating and closes the activity.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 expects a ProfileView owner, 1 expects a ReminderWeekView, and any other value expects a
     * MainActivity. A mismatch throws ClassCastException on click.
     */
    public final int kind;
    public final KeyEvent.Callback owner;

    public DialogClickListener(final KeyEvent.Callback owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0:
                ProfileView profileView = (ProfileView) this.owner;
                final Profile selected = profileView.profiles.get(profileView.selectedIndex);
                final MainActivity act = profileView.activity;
                final Exercise type = profileView.profileType;

                // The profile's own preferences are cleared first. Then the first stored entry
                // with the same id is removed, and the shortened list is saved.
                PreferenceHelper.removeProfile(act, type, selected);

                ArrayList<Profile> profiles = ProfileStore.loadProfiles(act, type);

                for (int i = 0; i < profiles.size(); i++) {
                    Profile p = profiles.get(i);
                    if (selected.id == p.id) {
                        profiles.remove(i);
                        break;
                    }
                }

                ProfileStore.saveProfiles(act, type, profiles);
                // The view's list is replaced with a fresh read, so its adapter sees the deletion.
                profileView.profiles = ProfileStore.getProfiles(act, profileView.profileType);
                // Selects the row above the deleted one. Deleting row 2, for example, selects row
                // 1.
                profileView.selectProfile(profileView.selectedIndex - 1, true);

                dialog.cancel();
                break;
            case 1:
                ReminderWeekView multiView = (ReminderWeekView) this.owner;
                multiView.getClass();
                dialog.cancel();
                Context context = multiView.activity;

                // A package: URI naming this app, so the settings screen opens for this app in
                // particular.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", uri);
                context.startActivity(intent);

                break;
            default:
                final MainActivity activity = (MainActivity) this.owner;

                try {
                    // app_rated is set to 1 before the store is launched, so it is recorded even
                    // if every launch below fails.
                    PreferenceHelper.putInt(1, activity, "app_rated");
                    String pkgName = activity.getPackageName();

                    try {
                        // Tries the market: scheme first. If no app handles it, the https store
                        // page is opened instead, and any other exception is swallowed by the
                        // outer catch.
                        Uri marketUrl = Uri.parse("market://details?id=" + pkgName);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUrl));
                    } catch (ActivityNotFoundException e) {
                        Uri fallbackUrl = Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + pkgName);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, fallbackUrl));
                    }
                } catch (Exception ignored) {
                }

                // The dialog closes and the activity finishes whether or not a store page opened.
                dialog.dismiss();
                activity.finish();
                break;
        }
    }
}
