/*
 * Counts up the elapsed seconds of a timed test inside a foreground service. onCreate reads the
 * exercise type, sets the static flags, posts the notification and starts a Timer whose task adds
 * one to the stored test value every second, posts the change to MainActivity through the
 * main-looper handler and refreshes the notification. stop() sets finishing at once, which makes
 * ticks and notification updates no-ops, and calls stopService 1.5 seconds later. isRunning
 * reports false from the moment finishing is set, even though the service still exists.
 */
package com.belritor.pushups.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belritor.pushups.application.AppSettings;
import com.belritor.pushups.main.MainActivity;

import app.fitness.common.model.ExerciseType;
import app.fitness.common.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class TestTimerService extends Service {
    private Timer timer;
    private Handler handler;
    /**
     * Volatile because the flags are written on the main thread and read from the Timer thread.
     */
    private static volatile boolean running = false;
    private static volatile boolean finishing = false;
    private ExerciseType mode;
    private Notification.Builder builder;

    public static void start(final MainActivity a) {
        Intent i = new Intent(a, TestTimerService.class);
        if (Build.VERSION.SDK_INT < 26) {
            a.startService(i);
        } else {
            a.startForegroundService(i);
        }
    }

    public static void stop(final MainActivity a) {
        // A stop without a running service does nothing.
        if (!running) return;
        // Set before the delay so the next tick and any notification update become no-ops;
        // stopService follows 1500 ms later on the main looper.
        finishing = true;

        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(a, TestTimerService.class);
                a.stopService(i);
            }
        }, 1500);
    }

    private String getChannelId() {
        return "200Pushups Test Timer";
    }

    private Notification buildNotification() {
        // Depends on mode, which onCreate assigns before the notification is first built.
        String title = getString(mode.getTitleRes());
        String msg = TimeUtils.formatTime(AppSettings.getTestValue(this));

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
        return 27001;
    }

    public static boolean isRunning() {
        // False during the 1.5-second wind-down after stop, so callers treat the test as finished
        // at once.
        return running && !finishing;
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
        // Prevents a second Timer from double-counting seconds.
        if (timer != null) return;
        timer = new Timer();

        // Starts with no delay, so the first tick runs at once: a stored 0 becomes 1 at start and
        // 2 one second later; fixed rate keeps ticks aligned to the start time.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public synchronized void run() {
                if (finishing) return;

                // Runs on the Timer thread; the value is read from and written back to AppSettings
                // on every tick, so it survives the service being recreated.
                int seconds = AppSettings.getTestValue(TestTimerService.this) + 1;
                AppSettings.setTestValue(TestTimerService.this, seconds);
                MainActivity.postTimerUpdate(handler, TestTimerService.this, false);
                updateNotification();
            }
        }, 0, 1000);
    }

    private void stopForegroundNotification() {
        stopForeground(true);
    }

    private void updateNotification() {
        // Skipped once finishing so the notification is not reposted while the service winds down.
        if (finishing) return;
        NotificationManager notificationManager = (NotificationManager)getSystemService(Service.NOTIFICATION_SERVICE);
        Notification notification = buildNotification();

        notificationManager.notify(getNotificationId(), notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read first because startForegroundNotification needs mode for the icon and title.
        mode = AppSettings.getExerciseType(this);
        running = true;
        // Clears a finishing flag left from a previous stop, otherwise the new timer would never
        // tick.
        finishing = false;
        handler = new Handler(Looper.getMainLooper());
        startForegroundNotification();
        startTimer();
    }

    public void cancelTimer() {
        if (timer == null) return;
        // Cancelling stops future ticks; clearing the field lets startTimer create a fresh timer
        // later.
        timer.cancel();
        timer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForegroundNotification();
        // The timer is cancelled after the foreground notification is removed, and running is
        // cleared last.
        cancelTimer();
        running = false;
    }
}
