/*
 * Runs one of several click actions, chosen by the integer type fixed at construction, against a
 * target object that each branch casts to the class it needs. Type 0 checks the typed value and
 * hands it to the dialog's callback, types 1 and 5 close their dialog, type 2 records the stored
 * test value, and type 3 applies the profile selected in the list. Type 4 toggles a timed test.
 * Starting it launches the timer service if it is not already running, and stopping it flags the
 * service finished and asks the user to save or discard the total.
 */
package app.popup;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import app.dialog.ConfirmationDialog;
import model.Profile;
import app.prefs.PreferenceHelper;
import app.pushups.counter.NotificationUtils;
import app.pushups.counter.TestTimerService;
import app.pushups.counter.DispatchRunnable;
import ui.FeedbackUtils;
import ui.ToastUtil;

/**
 * Click listener shared by several views and dialogs.
 * The type selects the action: value input, closing dialogs, test start/stop,
 * profile continue and player controls.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * The type picks the branch in onClick, and target must be the class that branch casts to: 0
     * ValueInputLayout, 1 ProfileEditContent, 2 MainActivity, 3 ProfileView, 4 TimerTestView, 5
     * ConfirmationDialog.ContentLayout; any other type does nothing. A
     * mismatch throws ClassCastException on click.
     */
    public final int type;
    /**
     * Held as a plain Object, so each branch casts it to the class it needs when the click
     * arrives.
     */
    public final Object target;

    public ActionClickListener2(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0:
                handleOk();
                break;
            case 1:
                handleCancel();
                break;
            case 2:
                handleDone();
                break;
            case 3: {
                // The selected profile is looked up by selectedIndex, so the index must lie inside
                // profiles or get throws.
                ProfileView profileView = (ProfileView) target;
                Profile selected = profileView.profiles.get(profileView.selectedIndex);
                profileView.activity.refreshProfile(selected);
                break;
            }
            case 4:
                handleStart();
                break;
            case 5:
                handleCancel();
                break;


        }
    }

    /**
     * Reads the field, trims it and parses it as an int, accepting only 0 through profile.maxValue
     * inclusive. With maxValue 100, " 42 " gives 42, the callback gets 42 and the dialog closes.
     * "150" fails the range check, and an empty field throws NumberFormatException, which is
     * swallowed. In both of those cases an error toast appears and the dialog stays open for
     * another try.
     */
    private void handleOk() {
        ValueInputDialog dialog = ((ValueInputDialog.ValueInputLayout) target).getDialog();

        boolean valid = false;
        int value = 0;

        try {
            String valStr = dialog.valueInput.getText().toString().trim();
            value = Integer.parseInt(valStr);

            if (value >= 0 && value <= dialog.profile.maxValue) {
                valid = true;
            }
        } catch (NumberFormatException ignored) {
        }

        if (valid) {
            dialog.callback.setValue(value);
            // The dialog is closed only after the callback has received the value.
            dialog.cancel();
        } else {
            ToastUtil.show(dialog.activity, R.string.err_invalid_value, ToastUtil.ToastStyle.TOAST_ERROR);
        }
    }

    /**
     * Types 1 and 5 both arrive here, so type is checked again to pick the right cast. Any other
     * type does nothing.
     */
    private void handleCancel() {
        switch (type) {
            case 1:
                ((ProfileEditDialog.ProfileEditContent) target).owner.cancel();
                break;
            case 5:
                ((ConfirmationDialog.ContentLayout) target).getDialog().cancel();
                break;
        }
    }

    private void handleDone() {
        final MainActivity activity = (MainActivity) target;
        // Passes the total stored under state_test_value to the activity.
        activity.recordTestResult(PreferenceHelper.getInt(0, activity, "state_test_value"));
    }

    /**
     * The branch is chosen by testView.running, so each click flips the view between running and
     * stopped.
     */
    private void handleStart() {
        TimerTestView testView = (TimerTestView) target;
        TextView doneButton = testView.actionButton;
        MainActivity act = testView.activity;

        if (testView.running) {
            // The service is flagged finished at once, and DispatchRunnable runs 1500 ms later on
            // the main thread.
            if (TestTimerService.running) {
                TestTimerService.finished = true;
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(0,
                    act), 1500L);
            }

            // The view is marked stopped and relabelled even when the service was not running, so
            // the dialog below always appears.
            testView.running = false;
            doneButton.setText(R.string.btn_start);

            // The total is read from preferences after the service has been flagged finished.
            int totalCount = PreferenceHelper.getInt(0, act, "state_test_value");

            AlertDialog.Builder builder = new AlertDialog.Builder(act,
                android.R.style.Theme_DeviceDefault_Dialog_Alert);
            builder.setTitle(R.string.dialog_test_complete_title);

            String lbl = act.getString(R.string.lbl_total_pushups);

            builder.setMessage(lbl + " " + FeedbackUtils.formatTime(totalCount));

            // Save hands the view and the total to RecordResultListener, and Cancel hands the view
            // to ResetTimerListener.
            builder.setPositiveButton(R.string.btn_save,
                new RecordResultListener(testView,
                    totalCount));
            builder.setNegativeButton(R.string.btn_cancel,
                new ResetTimerListener(testView));
            // Not cancelable, so back or an outside tap cannot close it, and one of the two
            // buttons must be chosen.
            builder.setCancelable(false);
            builder.create().show();
        } else {
            testView.running = true;
            doneButton.setText(R.string.btn_done);

            // The service is started only when it is not already running, so a second start never
            // launches a second copy.
            if (!TestTimerService.running) {
                Intent intent = new Intent(act, TestTimerService.class);

                // Below API 26 a plain startService is used and the method returns at once. From
                // API 26 on, the start goes through NotificationUtils.startForegroundService
                // instead.
                if (Build.VERSION.SDK_INT < 26) {
                    act.startService(intent);
                    return;
                }

                NotificationUtils.startForegroundService(act, intent);
            }
        }
    }
}
