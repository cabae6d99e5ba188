/*
 * Counts jumps in a foreground service by passing raw accelerometer samples to a JumpDetector,
 * which calls back onJumpCounted for each jump it recognises. onCreate posts the ongoing
 * notification first, then creates the detector and registers for sensor events. Each counted jump
 * adds one to the stored test or workout value in AppSettings, rebuilds the notification through
 * the shared builder and posts the new count to MainActivity through the main-looper handler. The
 * static running flag and static detector let the activity check state and change sensitivity
 * without binding. When a workout is active and the count equals the jump target, the screen is
 * woken, the phone vibrates and a beep plays.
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
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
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

public class JumpCounterService extends Service implements JumpTickListener, SensorEventListener {
    private static boolean running = false;
    /**
     * Static so setSensitivity can reach it without a service instance; it is null until the first
     * onCreate, and setSensitivity ignores calls until then.
     */
    private static JumpDetector detector;
    private SensorManager sensorManager;
    private Sensor sensor;
    private MediaPlayer player;
    private Handler handler;
    /**
     * Created in startForegroundNotification and reused by buildNotification for every update, so
     * it must exist before any notification is built.
     */
    private Notification.Builder builder;

    public static void start(MainActivity a) {
        Intent i = new Intent(a, JumpCounterService.class);
        // From API 26 a service started this way must call startForeground soon after starting,
        // which onCreate does as its first step.
        if (Build.VERSION.SDK_INT < 26) {
            a.startService(i);
        } else {
            a.startForegroundService(i);
        }
    }

    public static void stop(MainActivity a) {
        Intent i = new Intent(a, JumpCounterService.class);
        a.stopService(i);
    }

    private String getChannelId() {
        return "200Pushups Jump Counter";
    }

    private Notification buildNotification() {
        // Uses the same test-or-workout rule as onJumpCounted, so the notification shows the value
        // that was just counted from.
        int count = AppSettings.isTestActive(this) ? AppSettings.getTestValue(this) : AppSettings.getWorkoutValue(this);

        String title = getString(R.string.jump_counter);
        String msg = String.valueOf(count);

        builder.setContentTitle(title).setContentText(msg);

        if (Build.VERSION.SDK_INT >= 26) {
            builder.setChannelId(getChannelId());
        }

        Notification ret = builder.build();
        // NO_CLEAR keeps the notification from being swept away while counting, and
        // ONLY_ALERT_ONCE stops the per-jump updates from re-alerting.
        ret.flags |= Notification.FLAG_NO_CLEAR;
        ret.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        return ret;
    }

    private int getNotificationId() {
        // The same id is used by startForeground and by notify, so each update replaces the
        // foreground notification instead of adding a new one.
        return 27003;
    }

    public static boolean isRunning() {
        return running;
    }

    public static void setSensitivity(int val) {
        if (detector != null) detector.setSensitivity(val);
    }

    /**
     * Releases any previous player before creating a new one so repeated signals do not pile up
     * players; any failure is swallowed and the signal is simply silent.
     */
    private void playSound(String file) {
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
            player = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd(file);
            try {
                // Assets are read through a descriptor with offset and length because the file
                // sits inside the packaged asset data, not as a separate file.
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
            } finally {
                // Closed in finally so the descriptor is released even when setDataSource throws.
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
        int iconId = ExerciseType.JUMPS.getIconRes();

        // Below API 26 the priority is set on the builder; from 26 the channel importance plays
        // that role.
        if (Build.VERSION.SDK_INT < 26) {
            builder = new Notification.Builder(this);
            builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent).setSmallIcon(iconId)
                    .setPriority(Notification.PRIORITY_HIGH);
        } else {
            // The channel is created only if missing; its id doubles as its visible name.
            if (notificationManager.getNotificationChannel(getChannelId()) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(getChannelId(), getChannelId(), NotificationManager.IMPORTANCE_HIGH));
            }

            builder = new Notification.Builder(this, getChannelId());
            builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true).setContentIntent(pendingIntent).setSmallIcon(iconId).setChannelId(getChannelId());
        }

        // Must run after the builder is assigned above, since buildNotification only fills in
        // title and text.
        Notification notification = buildNotification();
        startForeground(getNotificationId(), notification);
    }

    private void stopForegroundNotification() {
        stopForeground(true);
    }

    private void updateNotification() {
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
                // The wake lock turns the screen on and is released automatically after 5000 ms;
                // ON_AFTER_RELEASE keeps the screen on briefly after that.
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,"200Pushups:beep");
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
    public void onAccuracyChanged(Sensor s, int i) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything else so the foreground requirement of startForegroundService is met
        // early.
        startForegroundNotification();
        running = true;
        handler = new Handler(Looper.getMainLooper());
        player = new MediaPlayer();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The detector must exist before registerListener, because onSensorChanged dereferences it
        // on every event.
        detector = new JumpDetector(AppSettings.getJumpSensitivity(this));
        detector.setListener(this);
        // FASTEST asks for the highest sampling rate the device offers, giving the detector the
        // densest signal.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForegroundNotification();
        running = false;
        sensorManager.unregisterListener(this);
        player.reset();
        player.release();
    }

    @Override
    public void onJumpCounted(long t) {
        // The count is read from the test value while a test is active, otherwise from the workout
        // value, and one is added. It is written back to the workout value while a workout is
        // active, otherwise to the test value.
        int count = (AppSettings.isTestActive(this) ? AppSettings.getTestValue(this) : AppSettings.getWorkoutValue(this)) + 1;
        // One flag decides both where the count is stored and whether the target check applies;
        // with no workout active and test value 9, the count 10 goes to the test value.
        boolean runningMode = AppSettings.isWorkoutActive(this);

        if (runningMode) {
            AppSettings.setWorkoutValue(this,count);
        } else {
            AppSettings.setTestValue(this,count);
        }

        updateNotification();
        MainActivity.postJumpCount(handler, count, runningMode);

        // Signal when the workout target has been reached
        if (runningMode && AppSettings.getJumpTarget(this) == count) {
            // The equality test fires only on the jump that reaches the target: with a target of
            // 50, jump 50 signals and jump 51 does not.
            wakeScreen();
            vibrate(1500);
            playSound("beep_jumps.mp3");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent e) {
        // Guards against events from any other sensor type before sampling.
        if (e.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            detector.addSample(e.timestamp, e.values[0], e.values[1], e.values[2]);
        }
    }
}
