package app.popup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.model.Exercise;
import model.Profile;
import app.pushups.counter.WorkoutService;
import app.pushups.view.PermissionDialogs;
import app.pushups.view.RateDialog;
import app.prefs.PreferenceHelper;
import ui.ToastUtil;

import java.util.ArrayList;

/**
 * Each action value expects its own layout type. Action 0 takes a
 * WorkoutCompleteDialog.CompleteContent, 1 a ProfileView, 2 a WorkoutCountdownView, and any other
 * value a RateDialog.RateDialogContent. A mismatched layout throws ClassCastException on
 * click.
 */
public final class MultiActionClickListener2 implements View.OnClickListener {
	public final int action;
    public final RelativeLayout layout;
    public final MainActivity activity;

    public MultiActionClickListener2(final RelativeLayout layout, final MainActivity activity, final int action) {
        this.action = action;
        this.layout = layout;
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
            // Repeat: drop the last result and step the day back
            final WorkoutCompleteDialog.CompleteContent completeContent = (WorkoutCompleteDialog.CompleteContent) this.layout;
            final MainActivity mainActivity0 = this.activity;
            // The dialog closes before the stored state changes, and its cancel listener runs at
            // this point.
            completeContent.owner.cancel();
            final MainActivity context = mainActivity0;
            Profile profile = PreferenceHelper.loadProfile(context, Exercise.PUSHUPS);
            ArrayList<Integer> results = PreferenceHelper.getResults(context, profile);
            // Drops the newest result. An empty list throws IndexOutOfBoundsException because
            // remove(-1) is called.
            results.remove(results.size() - 1);
            PreferenceHelper.saveResults(context, profile, results);
            int day = PreferenceHelper.getWorkoutDay(context, profile);
            boolean dayDone = PreferenceHelper.isDayDone(context, profile, day);
            // A completed day 3 stays at 3. Every other case steps back one, so day 2 becomes
            // 1.
            if (day == 3 && dayDone) {
                day = 3;
            } else {
                day -= 1;
            }
            // The day stepped to is cleared: it is marked incomplete and given an empty result
            // before it becomes current.
            PreferenceHelper.saveDayDone(context, profile, day, false);
            PreferenceHelper.saveDayResult(context, profile, day, "");
            PreferenceHelper.saveWorkoutDay(context, profile, day);
            mainActivity0.mainLayout.refresh();
			return;
		case 1:
		    final ProfileView profileView = (ProfileView) this.layout ;
		    final MainActivity mainActivity1 = this.activity;
			// The default profile is never deleted. The user only sees a toast.
			if (profileView.adapter.owner.profiles.get(profileView.selectedIndex).builtIn) {
                ToastUtil.show(mainActivity1, mainActivity1.getString(R.string.msg_delete_default), ToastUtil.ToastStyle.TOAST_DEFAULT);
            } else {
                // Deletion is only offered behind a confirmation dialog.
                PermissionDialogs.show(profileView.activity, R.string.dlg_delete_title, R.string.dlg_delete_msg, R.string.btn_delete_profile, R.string.btn_cancel, new DialogClickListener(profileView, 0));
            }
			return;
		case 2:
			// Toggle pause of the running counter service
			WorkoutCountdownView countdownView = (WorkoutCountdownView) this.layout;
			if (WorkoutService.isRunning()) {
				MainActivity activity2 = this.activity;
				// The pause flag is stored as 1 or 0 and defaults to 0, meaning not paused. When
				// the service is not running, nothing changes.
				boolean paused = PreferenceHelper.getInt(0, activity2, "service_is_paused") == 1;
				PreferenceHelper.putInt(!paused ? 1 : 0, activity2, "service_is_paused");
				// The button label names the opposite action of the new state.
				countdownView.secondaryButton.setText(!paused ? R.string.btn_resume : R.string.btn_pause);
			}
			return;
		default:
            // Rate the app: open the store page, falling back to the web page
            final RateDialog.RateDialogContent rateDialogContent = (RateDialog.RateDialogContent) this.layout;
            final MainActivity activity3 = this.activity;
            rateDialogContent.owner.cancel();
            try {
                // The rated flag is written before either launch. It stays set even if both
                // launches fail, because every exception is swallowed.
                PreferenceHelper.putInt(1, activity3, "app_rated");
                String packageName = activity3.getPackageName();
                try {
                    // The market scheme needs a store app. Without one, ActivityNotFoundException
                    // falls back to the https page.
                    activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            } catch (Exception unused2) {
            }
			return;
		}
	}
}
