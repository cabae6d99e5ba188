/*
 * Cancelling the workout-complete dialog asks RatingPrompt for a rating prompt, using the activity
 * held by that dialog.
 */
package app.popup;

import android.content.DialogInterface;

import app.rating.RatingPrompt;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public final WorkoutCompleteDialog completeDialog;

    public ActivityCancelListener(final WorkoutCompleteDialog completeDialog) {
        this.completeDialog = completeDialog;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        RatingPrompt.request(this.completeDialog.activity);
    }
}
