package app.pushups.counter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.audio.AudioServices;
import app.core.ListenerEvent;
import app.core.TaggedComponent;
import app.feedback.FeedbackUtils;
import app.installations.InstallationController;
import app.installations.InstallationException;
import app.installations.ThrottleManager;
import app.media.BuildInfo;
import app.media.ErrorLog;
import app.media.EventDispatcher;
import app.media.LooperHandler;
import app.playback.PlaybackError;
import app.popup.CountdownTickTask;
import app.popup.CountdownView;
import app.purchase.CountdownDialog;
import app.purchase.DialogCountdownTask;
import app.records.InstallationRecord;
import app.records.RecordState;
import app.runtime.AppHandle;
import app.session.SessionHandle;
import app.timing.IdleTimer;
import app.widget.DeferredUpdate;
import app.work.PendingWork;

import com.google.android.gms.internal.ads.zk0;
import com.belritor.pushups.main.MainActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of many posted actions. kind picks the branch, and payload must be the type that branch
 * casts to, or run throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            // Stopping TestTimerService makes its onDestroy cancel the timer.
            case 0:
                MainActivity ctx = (MainActivity) payload;
                ctx.stopService(new Intent(ctx, TestTimerService.class));
                return;
            case 1:
                WorkoutService ws = (WorkoutService) payload;
                FeedbackUtils.alert(ws);
                FeedbackUtils.playSound(ws, "beep.mp3");
                return;
            case 2:
                androidx.activity.j_2.a((androidx.activity.j_2) payload);
                return;
            case 3:
                {
                    IdleTimer self = (IdleTimer) payload;
                    // 300000 ms is five minutes. The elapsed count restarts once the flag is set.
                    if (self.elapsedMs >= 300000L) {
                        self.callback.outer.timeoutReached = true;
                        self.elapsedMs = 0L;
                    }
                    return;
                }
            case 4:
                {
                    CountdownView cv_4 = ((CountdownTickTask) payload).countdown;
                    FeedbackUtils.alert(cv_4.activity);
                    FeedbackUtils.playSound(cv_4.activity, "beep.mp3");
                    return;
                }
            case 5:
                ((PendingWork) payload).perform();
                return;
            case 6:
                ((DeferredUpdate) payload).apply();
                return;
            case 7:
                ((SessionHandle.Callback) payload).invoke();
                return;
            case 8:
                validateInstallation();
                return;
            case 9:
                {
                    DialogCountdownTask task = ( DialogCountdownTask ) payload;
                    // The dialog lasts 60 s from startTime. Math.max clamps overdue time to 0, and
                    // 0 triggers the dismiss.
                    if ( Math.max( 0, task.dialog.startTime + ( 60 * 1000 ) - System.currentTimeMillis() ) == 0 ) {
                        // The timer is cancelled and cleared before dismissing so it stops firing.
                        if ( task.dialog.timer != null ) {
                            task.dialog.timer.cancel();
                            task.dialog.timer = null;
                        }
                        task.dialog.dismiss();
                    } else {
                        CountdownDialog dialog = task.dialog;
                        // Worked: 45300 ms left gives mins 0 and secs 45, shown as "00:45".
                        long timeMs = Math.max( 0, dialog.startTime + ( 60 * 1000 ) - System.currentTimeMillis() );
                        long mins = timeMs / ( 60 * 1000 );
                        long secs = ( timeMs - mins * ( 60 * 1000 )) / 1000;
                        String minsStr = mins >= 10 ? String.valueOf( mins ) : "0" + mins;
                        String secsStr = secs >= 10 ? String.valueOf( secs ) : "0" + secs;
                        dialog.timeView.setText( TaggedComponent.concatThreePlain(minsStr , ":" ,secsStr ) );
                    }
                    return;
                }
            case 10:
                {
                    final androidx.media3.exoplayer.d_2 pb_device = ( androidx.media3.exoplayer.d_2 ) payload;
                    EventDispatcher pbDeviceAdapter = pb_device.E;
                    Context appContext = pb_device.e;
                    String tagName = BuildInfo.label;
                    // The new session ID is stored on the adapter and also carried in the event.
                    Integer sessionId = ( Integer ) ( pbDeviceAdapter.audioSessionId = AudioServices.audioManager( appContext ).generateAudioSessionId() );
                    ListenerEvent pbSuccessCtor = new ListenerEvent(pbDeviceAdapter , 7 , sessionId );
                    LooperHandler pbCasterHandler = pbDeviceAdapter.handler;
                    // Events are enqueued only while the handler's looper thread is alive.
                    if ( pbCasterHandler.looper().getThread().isAlive() ) {
                        pbCasterHandler.enqueue( pbSuccessCtor );
                    }
                    return;
                }
            default:
                {
                    androidx.media3.exoplayer.j_2 message = ( androidx.media3.exoplayer.j_2 ) payload;
                    try {
                        // waits until no other thread holds the message's monitor
                        synchronized ( message ) {
                        }
                        try {
                            message . a . v ( message.c , message.d);
                        } finally {
                            // Runs even when delivery throws.
                            message.a(true);
                        }
                        return;
                    } catch ( PlaybackError e ) {
                        ErrorLog.report( "ExoPlayerImplInternal" , "Unexpected error delivering message on external thread." , e );
                        throw new RuntimeException( e );
                    }
                }
        }
    }

    /**
     * Reads the stored installation record and registers or refreshes it when needed. It then
     * saves the result and informs the controller's listeners.
     */
    private void validateInstallation() {

        InstallationController controller = (InstallationController) payload;

        InstallationRecord persistedInstallationEntry;

        // The read happens under the static InstallationController.lock.
        synchronized (InstallationController.lock) {
            AppHandle appHandle = controller.appHandle;
            appHandle.ensureActive();
            zk0 fileLock = zk0.d(appHandle.context);
            try {
                persistedInstallationEntry = controller.store.read();
            } finally {
                // Null-checked; k() runs even if read throws.
                if (fileLock != null) {
                    fileLock.k();
                }
            }
        }

        InstallationRecord persistedInstallationEntry2;

        try {
            // Error and unregistered records get a fresh registration instead of a refresh.
            if (persistedInstallationEntry.getStatus() == RecordState.InstallationStatus.REGISTER_ERROR || persistedInstallationEntry.getStatus() == RecordState.InstallationStatus.UNREGISTERED) {
                persistedInstallationEntry2 = controller.registerRecord(persistedInstallationEntry);
            } else {
                String str = persistedInstallationEntry.token;
                // An empty token always goes to refresh.
                if (!TextUtils.isEmpty(str)) {
                    // Expiry is issuedAtSecs + expiresInSecs. Worked: issued at 1000 and expiring
                    // in 3600 gives 4600. At now 4000 with a 300 s buffer, 4600 ≥ 4300, so the
                    // method returns with nothing saved or reported.
                    long seconds = persistedInstallationEntry.expiresInSecs + persistedInstallationEntry.issuedAtSecs;
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    if (seconds >= timeUnit.toSeconds(System.currentTimeMillis()) + ThrottleManager.bufferSeconds) {
                        return;
                    }
                }
                persistedInstallationEntry2 = controller.refreshRecord(persistedInstallationEntry);
            }
        } catch (InstallationException e) {
            // On failure nothing is saved.
            controller.notifyFailure(e);
            return;
        }
        // Saved before listeners are told, so a listener reading the store sees the new record.
        controller.saveRecord(persistedInstallationEntry2);
        controller.onRecordChanged(persistedInstallationEntry, persistedInstallationEntry2);
        if (persistedInstallationEntry2.getStatus() == RecordState.InstallationStatus.REGISTERED) {
            controller.updateCachedId(persistedInstallationEntry2.id);
        }
        if (persistedInstallationEntry2.getStatus() == RecordState.InstallationStatus.REGISTER_ERROR) {
            controller.notifyFailure(new InstallationException());
        } else {
            RecordState.InstallationStatus status = persistedInstallationEntry2.status;
            // These statuses are reported as an IOException instead of passed on as a record.
            if (status == RecordState.InstallationStatus.NOT_GENERATED || status == RecordState.InstallationStatus.ATTEMPT_MIGRATION) {
                controller.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
            } else {
                controller.notifyRecord(persistedInstallationEntry2);
            }
        }
    }

    /**
     * Kind 11 falls to the default branch, which expects a message payload.
     */
    public DispatchRunnable(androidx.media3.exoplayer.e_2 owner, androidx.media3.exoplayer.j_2 message) {
        this.kind = 11;
        this.payload = message;
    }

}
