/*
 * Runnable whose integer kind selects one action on the object passed as payload. Kind 0 stops
 * TestTimerService from the main activity. Kinds 1 and 4 call FeedbackUtils.alert and play
 * beep.mp3. Kind 9 updates or closes a one-minute countdown dialog, and any other kind does
 * nothing. The payload's type must match the kind, since each case casts it.
 */
package app.pushups.counter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import core.StringUtils;
import ui.FeedbackUtils;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.purchase.CountdownDialog;
import app.purchase.CountdownDialogTask;

import com.google.android.gms.internal.ads.zk0;
import com.belritor.pushups.main.MainActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final Object payload;

    /**
     * Payload types: MainActivity for 0, WorkoutService for 1, CountdownTickTask for 4 and
     * CountdownDialogTask for 9.
     */
    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                MainActivity ctx = (MainActivity) payload;
                ctx.stopService(new Intent(ctx, TestTimerService.class));
                return;
            case 1:
                WorkoutService ws = (WorkoutService) payload;
                FeedbackUtils.alert(ws);
                FeedbackUtils.playSound(ws, "beep.mp3");
                return;
            case 4:
                {
                    // The alert and sound go through the countdown view's activity, not through
                    // the task.
                    CountdownView cv_4 = ((CountdownTickTask) payload).countdown;
                    FeedbackUtils.alert(cv_4.activity);
                    FeedbackUtils.playSound(cv_4.activity, "beep.mp3");
                    return;
                }
            case 9:
                {
                    CountdownDialogTask task = ( CountdownDialogTask ) payload;
                    // Remaining time is startTime plus 60,000 ms minus now, floored at 0. Once it
                    // reaches 0, the dialog's timer is cancelled and cleared before dismissing, so
                    // no further ticks run against the closed dialog.
                    if ( Math.max( 0, task.dialog.startTime + ( 60 * 1000 ) - System.currentTimeMillis() ) == 0 ) {
                        if ( task.dialog.timer != null ) {
                            task.dialog.timer.cancel();
                            task.dialog.timer = null;
                        }
                        task.dialog.dismiss();
                    } else {
                        CountdownDialog dialog = task.dialog;
                        // Recomputed with a fresh clock read. Example: 45,300 ms left gives mins 0
                        // and secs (45,300 − 0) / 1000 = 45, shown as 00:45; a full 60,000 ms
                        // shows 01:00.
                        long timeMs = Math.max( 0, dialog.startTime + ( 60 * 1000 ) - System.currentTimeMillis() );
                        long mins = timeMs / ( 60 * 1000 );
                        long secs = ( timeMs - mins * ( 60 * 1000 )) / 1000;
                        // Values below 10 get a leading zero so both fields are always two digits.
                        String minsStr = mins >= 10 ? String.valueOf( mins ) : "0" + mins;
                        String secsStr = secs >= 10 ? String.valueOf( secs ) : "0" + secs;
                        dialog.timeView.setText( StringUtils.concat(minsStr , ":" ,secsStr ) );
                    }
                    return;
                }
        }
    }








}
