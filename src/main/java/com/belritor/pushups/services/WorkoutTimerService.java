/*
 * Runs a workout countdown inside a foreground service, alternating work phases and rest phases
 * taken from the training plan. Every second the timer task lowers the stored workout value and
 * raises the set-elapsed counter; when the countdown passes zero, a finished rest leads to
 * resetRound, which loads the current set's count, and a finished work phase leads to advanceSet,
 * which records the result and either starts a rest or marks the workout complete. All progress
 * lives in AppSettings, so the service only steps that state and mirrors it to the notification
 * and to MainActivity. The last seconds of each phase wake the screen and play beeps on the main
 * thread through the handler. stop() sets stopping at once and calls stopService 1.5 seconds
 * later.
 */
package com.belritor.pushups.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.belritor.pushups.R;
import com.belritor.pushups.application.AppSettings;
import com.belritor.pushups.main.MainActivity;

import app.fitness.common.model.ExerciseType;
import app.fitness.common.model.TrainingPlan;
import app.fitness.common.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class WorkoutTimerService extends Service {
    private Timer timer;
    private Handler handler;
    /**
     * stopping is volatile because the Timer thread reads it on every tick while the main thread
     * sets it.
     */
    private static volatile boolean stopping = false;
    private static boolean started = false;
    private ExerciseType mode;
    private TrainingPlan workout;
    private Notification.Builder builder;
    private MediaPlayer player;

    public static void start(MainActivity a) {
        // Set before the service exists so isRunning is true immediately after start.
        started = true;
        Intent i = new Intent(a, WorkoutTimerService.class);
        if (Build.VERSION.SDK_INT < 26) {
            a.startService(i);
        } else {
            a.startForegroundService(i);
        }
    }

    public static void stop(final MainActivity a) {
        // A stop without a prior start does nothing.
        if (!started) return;
        // Makes ticks and notification updates no-ops right away; the service itself is stopped
        // 1500 ms later.
        stopping = true;

        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(a, WorkoutTimerService.class);
                a.stopService(i);
            }
        }, 1500);
    }

    private String getChannelId() {
        return "200Pushups Workout Timer";
    }

    private Notification buildNotification() {
        String title;
        String msg;

        // Once complete, the notification shows the exercise name and a completion message instead
        // of a time.
        if (AppSettings.isWorkoutComplete(this)) {
            title = getString(mode.getNameRes());
            msg = getString(R.string.dialog_workout_complete_title);
        } else {
            boolean isrest = AppSettings.isResting(this);
            boolean isrun = mode == ExerciseType.RUN;
            // A rest at set position 0 is labelled get ready (walk time for RUN); advanceSet
            // always moves the position to at least 1 when it starts a rest.
            boolean setBegin = isrest && AppSettings.getSetPosition(this) == 0;
            if (setBegin) {
                title = getString(isrun ? R.string.lbl_walk_time : R.string.lbl_getready);
            } else {
                title = isrest ? getString(isrun ? R.string.lbl_walk_time : R.string.lbl_rest_time) : getString(mode.getTitleRes());
            }
            msg = TimeUtils.formatTime(AppSettings.getWorkoutValue(this));
        }

        builder.setContentTitle(title).setContentText(msg);

        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(getChannelId());
        }

        Notification ret = builder.build();
        ret.flags |= Notification.FLAG_NO_CLEAR;
        ret.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        return ret;
    }

    private int getNotificationId() {
        // Separate from the other services' ids, so the three notifications can coexist.
        return 27002;
    }

    public static boolean isRunning() {
        return started && !stopping;
    }

    /**
     * Records the finished set and picks the next phase. Example with set reps "10 12 8", results
     * "15" and 20 elapsed: results become "15 20"; at position 0 or 1 the service switches to
     * resting with the countdown set to the rest seconds, resets elapsed and moves to the next
     * position; at position 2, the last index, the workout is marked complete and the timer is
     * cancelled.
     */
    private void advanceSet() {
        int workout_pos = AppSettings.getWorkoutPosition(this);
        int setreps = AppSettings.getRestSeconds(this, mode, workout, workout_pos);
        int setpos = AppSettings.getSetPosition(this);
        int reps = AppSettings.getSetElapsed(this);
        String totals = AppSettings.getSetResults(this);
        String[] breakdown = AppSettings.getSetReps(this, mode, workout, workout_pos).split(" ");

        // A space is added only between entries, so the first result has no leading separator.
        if (totals.length() > 0) totals = totals + " ";
        totals = totals + String.valueOf(reps);
        AppSettings.setSetResults(this, totals);

        if (setpos == breakdown.length - 1) {
            AppSettings.setWorkoutComplete(this, true);
            // Called from inside the timer task; the current tick still finishes and updates the
            // notification to show completion.
            cancelTimer();
        } else {
            AppSettings.setResting(this, true);
            AppSettings.setWorkoutValue(this, setreps);
            AppSettings.setSetElapsed(this, 0);
            AppSettings.setSetPosition(this, setpos + 1);
        }
    }

    /**
     * Ends a rest by loading the count for the current position, which advanceSet already moved
     * forward: with "10 12 8" at position 1 the countdown restarts at 12.
     */
    private void resetRound() {
        int workout_pos = AppSettings.getWorkoutPosition(this);
        int setpos = AppSettings.getSetPosition(this);
        String[] breakdown = AppSettings.getSetReps(this, mode, workout, workout_pos).split(" ");
        int setreps = Integer.parseInt(breakdown[setpos]);

        AppSettings.setResting(this, false);
        AppSettings.setWorkoutValue(this, setreps);
        AppSettings.setSetElapsed(this, 0);
    }

    private void playSound(String file) {
        try {
            // Stops and releases the previous player first, so a new beep cuts off the old one
            // instead of overlapping it.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd(file);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
            } finally {
                afd.close();
            }
            player.prepare();
            player.start();
        } catch (Exception ex) {
        }
    }

    private void startForegroundNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager)getSystemService(Service.NOTIFICATION_SERVICE);
        int iconId = mode.getIconRes();

        if (Build.VERSION.SDK_INT < 26) {
            builder = new Notification.Builder(this);
            builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent).setSmallIcon(iconId)
                    .setPriority(Notification.PRIORITY_HIGH);
        } else {
            // The channel is created only once; its id also serves as its visible name.
            if (notificationManager.getNotificationChannel(getChannelId()) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(getChannelId(), getChannelId(), NotificationManager.IMPORTANCE_HIGH));
            }

            builder = new Notification.Builder(this, getChannelId());
            builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true).setContentIntent(pendingIntent).setSmallIcon(iconId).setChannelId(getChannelId());
        }

        Notification notification = buildNotification();
        startForeground(getNotificationId(), notification);
    }

    private void startTimer() {
        // Prevents a second timer from decrementing the countdown twice per second.
        if (timer != null) return;
        timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public synchronized void run() {
                if (stopping) return;

                // While paused each tick returns before touching any state, so the countdown and
                // elapsed count stay frozen.
                if (AppSettings.isPaused(WorkoutTimerService.this)) {
                    return;
                }

                // Both values are computed up front; they are written back only while the
                // countdown is still zero or above.
                int seconds = AppSettings.getWorkoutValue(WorkoutTimerService.this) - 1;
                int reps = AppSettings.getSetElapsed(WorkoutTimerService.this) + 1;

                // Wake the screen and beep during the last seconds of the countdown
                if (seconds == 4) wakeScreen();

                // From a stored 4, ticks reach 3, 2 and 1 and beep each time; at 1 a vibration and
                // long beep are posted for one second later, when the countdown reaches 0.
                if (seconds == 3) {
                    wakeScreen();
                    // Playback is posted to the main looper rather than run on the Timer thread.
                    handler.post(new Runnable() {
                        public void run() {
                            playSound("beep.mp3");
                        }
                    });
                }
                if (seconds == 2) {
                    wakeScreen();
                    handler.post(new Runnable() {
                        public void run() {
                            playSound("beep.mp3");
                        }
                    });
                }
                if (seconds == 1) {
                    wakeScreen();
                    handler.post(new Runnable() {
                        public void run() {
                            playSound("beep.mp3");
                        }
                    });
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vibrate(1500);
                            playSound("beep_long.mp3");
                        }
                    }, 1000);
                }

                // A stored 0 ticks to -1, which is never stored; instead the phase switches, so 0
                // is the last value shown in a phase.
                if (seconds >= 0) {
                    AppSettings.setWorkoutValue(WorkoutTimerService.this, seconds);
                    AppSettings.setSetElapsed(WorkoutTimerService.this, reps);
                } else {
                    // The current phase decides the switch: a finished rest starts the next set, a
                    // finished work phase ends the set.
                    boolean isresting = AppSettings.isResting(WorkoutTimerService.this);
                    if (isresting) {
                        resetRound();
                    } else {
                        advanceSet();
                    }
                }

                // Runs after any phase switch so the notification and MainActivity show the new
                // phase on the same tick.
                updateNotification();
                MainActivity.postTimerUpdate(handler, WorkoutTimerService.this, true);
            }
        }, 0, 1000);
    }

    private void stopForegroundNotification() {
        stopForeground(true);
    }

    private void updateNotification() {
        // Skipped while stopping so the notification is not reposted during the wind-down.
        if (stopping) return;
        NotificationManager notificationManager = (NotificationManager)getSystemService(Service.NOTIFICATION_SERVICE);
        Notification notification = buildNotification();

        notificationManager.notify(getNotificationId(), notification);
    }

    private void vibrate(int ms) {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            if (Build.VERSION.SDK_INT >= 26) {
                v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(ms);
            }
        } catch (Exception ex) {
        }
    }

    private void wakeScreen() {
        try {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // isInteractive exists from API 21; older versions fall back to isScreenOn.
            boolean isScreenOn = Build.VERSION.SDK_INT >= 21 ? pm.isInteractive() : pm.isScreenOn();
            if (!isScreenOn) {
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,"200Pushups:beep");
                // The wake lock times out after 5000 ms, so it is never released by hand.
                wl.acquire(5000);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mode = AppSettings.getExerciseType(this);
        // Mode and plan are read once here; advanceSet and resetRound use these stored copies for
        // the rest of the run.
        workout = AppSettings.getTrainingPlan(this, mode);
        started = true;
        // Clears a stopping flag left from a previous stop so the new timer actually ticks.
        stopping = false;
        handler = new Handler(Looper.getMainLooper());
        // Needs mode, read above, for the icon and title.
        startForegroundNotification();
        startTimer();
    }

    public void cancelTimer() {
        // Also called from advanceSet, so the null check keeps a later call from onDestroy
        // harmless.
        if (timer == null) return;
        timer.cancel();
        timer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForegroundNotification();
        cancelTimer();
        // Drops pending beeps, including the delayed long beep, so none play after the service is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (player != null) player.release();
        // Cleared last, so isRunning stays false only once the service is fully torn down.
        started = false;
    }
}
