/*
 * Foreground service that counts jumps from the accelerometer. onCreate loads the
 * jumps_sensitivity preference into a new static JumpDetector, registers for accelerometer events
 * at game rate and goes foreground with an ongoing notification. Each sensor event is reduced to
 * acceleration along gravity, smoothed and run through a rise, dip and climb-back state machine. A
 * counted jump increments the workout or test counter in preferences, refreshes the notification
 * and, when visible, the main activity's counter. onDestroy unregisters the listener and removes
 * the notification.
 */
package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ui.FeedbackUtils;
import app.prefs.PreferenceHelper;
import app.pushups.view.JumpNotifier;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

public final class JumpCounterService extends Service implements SensorEventListener {

    /**
     * Set true in onCreate and false in onDestroy, so it reflects whether the service is alive.
     */
    public static boolean running;

    /**
     * Static, so onSensorChanged reaches it through the class; it is recreated with fresh state
     * each time the service is created.
     */
    public static JumpDetector detector;

    public Handler handler;

    public SensorManager sensorManager;

    public Sensor accelerometer;

    public Notification.Builder builder;

    public static void stop(MainActivity activity) {
        activity.stopService(new Intent(activity, JumpCounterService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // Main-looper handler for posting UI updates from sensor callbacks.
        this.handler = new Handler(Looper.getMainLooper());

        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        detector = new JumpDetector();
        // The default sensitivity of 75 yields thresholds of 6 and −6, as traced in
        // JumpDetector.configure.
        int sens = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).getInt("jumps_sensitivity", 75);
        detector.configure(sens);
        // The detector points back at this service so the counting code can reach preferences,
        // notifications and the handler.
        detector.service = this;

        // Registration comes after configure allocates the buffers, so no event reaches a detector
        // whose arrays are still null.
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_GAME);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        int sdk = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Below Android 8.0 there are no channels, so priority is set on the builder. From 8.0 on,
        // the channel is created once if missing and carries the importance.
        if ( sdk < 26 ) {
            this.builder = new Notification.Builder(this);
            this.builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true).setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent).setSmallIcon(R.mipmap.transparent).setPriority(Notification.PRIORITY_HIGH);
        } else {
            if (ReceiverChannelUtils.getJumpCounterChannel(mNotificationManager) == null) {
                mNotificationManager.createNotificationChannel(ChannelUtils.createJumpCounterChannel());
            }
            this.builder = ChannelFactory.createJumpCounterBuilder(this);
            this.builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true)
                    .setContentIntent(pendingIntent).setSmallIcon(R.mipmap.transparent);
            ChannelHelpers.setJumpCounterChannel(this.builder);
        }

        // Android 10 and later use the typed startForeground with the media-playback type; older
        // versions use the plain form. The id 27003 is reused by every later notify.
        if ( sdk >= 29 ) {
            ForegroundUtils.startJumpForeground(this, this.buildNotification());
        } else {
            this.startForeground(27003, buildNotification());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ongoing notification as well as leaving the foreground state.
        this.stopForeground(true);
        // Without this, the sensor manager would keep delivering events to the destroyed service.
        this.sensorManager.unregisterListener(this);
        running = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        JumpDetector detector = JumpCounterService.detector;
        long timestamp = event.timestamp;
        float[] values = event.values;
        // Copies the three axes so the event's array is not kept.
        float[] sample = {values[0], values[1], values[2]};

        // rolling window of raw samples, averaged per axis to estimate gravity
        int count = ++detector.sampleCount;
        float[] xBuffer = detector.xBuffer;
        // sampleCount is incremented before use, so the first sample lands in slot 1 and slot 0 is
        // filled by the 50th. After 50 samples, each new one overwrites the oldest.
        int slot = count % detector.windowSize;
        xBuffer[slot] = sample[0];
        detector.yBuffer[slot] = sample[1];
        detector.zBuffer[slot] = sample[2];
        // The sum covers all 50 slots, and unfilled slots are 0. Dividing by
        // min(count, 50) therefore gives the mean of the filled samples; after 3 samples it is sum
        // / 3.
        float[] gravity = {
                JumpDetector.sum(xBuffer) / Math.min(detector.sampleCount, detector.windowSize),
                JumpDetector.sum(detector.yBuffer) / Math.min(detector.sampleCount, detector.windowSize),
                JumpDetector.sum(detector.zBuffer) / Math.min(detector.sampleCount, detector.windowSize)};
        float squares = 0.0F;
        for (int axis = 0; axis < 3; axis++) {
            float component = gravity[axis];
            squares += component * component;
        }
        // The gravity estimate is scaled to a unit vector, and its magnitude is kept for
        // subtraction below.
        float gravityNorm = (float) Math.sqrt(squares);
        float gx = gravity[0] /= gravityNorm;
        float gy = gravity[1] /= gravityNorm;
        float gz = gravity[2] /= gravityNorm;

        // acceleration along the gravity direction, minus gravity itself
        float projX = gx * sample[0];
        float projXY = gy * sample[1] + projX;
        // Dot product of the sample with the unit gravity vector, minus the gravity magnitude; a
        // device at rest gives about 0.
        float vertical = gz * sample[2] + projXY - gravityNorm;

        int filterPos = ++detector.filterIndex;
        float[] magnitudes = detector.magnitudeBuffer;
        // Keeps the last 10 vertical values; filterIndex is also incremented first, so the first
        // value goes into slot 1.
        magnitudes[filterPos % detector.filterSize] = vertical;
        // This is a plain sum rather than a mean, so thresholds compare against ten samples'
        // total. With a high threshold of 6, the window's mean must reach 0.6.
        float filtered = JumpDetector.sum(magnitudes);
        long now = timestamp;
        // Timestamps are in nanoseconds. Within minIntervalNs (0.1 s) of the last counted jump,
        // every sample is ignored, state updates included. lastJumpTime starts at 0, so the first
        // sample passes.
        if (now - detector.lastJumpTime > detector.minIntervalNs) {
            // The branches are tested in this order: the climb-back phase first, then the dip,
            // then a fresh rise. After a dip, a sum back at 70% of high (4.2 for high 6) marks the
            // peak reached.
            if (detector.inPeak && detector.descending && filtered >= detector.highThreshold * 0.7) {
                detector.peakReached = true;
                detector.peakTime = now;
            } else if (detector.inPeak && !detector.descending && filtered <= detector.lowThreshold) {
                // A dip that comes more than maxWindowNs (0.1 s) after the rise drops the
                // candidate. Otherwise it starts the descending phase and restarts the clock.
                if (now - detector.peakTime > detector.maxWindowNs) {
                    detector.inPeak = false;
                } else {
                    detector.descending = true;
                    detector.peakReached = false;
                    detector.peakTime = now;
                }
            } else if (filtered >= detector.highThreshold) {
                detector.inPeak = true;
                detector.descending = false;
                detector.peakReached = false;
                detector.peakTime = now;
                // Returns early because a fresh rise cannot complete a jump on the same sample.
                return;
            }
            // A jump counts only after all three phases: a rise to high, a dip to low within 0.1
            // s, then a climb back to 70% of high.
            if (detector.inPeak && detector.descending && detector.peakReached) {
                detector.inPeak = false;
                detector.descending = false;
                detector.peakReached = false;
                JumpCounterService service = detector.service;
                // Workout mode increments state_workout_value; any other mode increments
                // state_test_value.
                boolean workout = PreferenceHelper.isWorkoutMode(service);
                int total;
                if (workout) {
                    total = service.getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).getInt("state_workout_value", 0) + 1;
                    PreferenceHelper.putInt(total, service, "state_workout_value");
                } else {
                    total = service.getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).getInt("state_test_value", 0) + 1;
                    PreferenceHelper.putInt(total, service, "state_test_value");
                }
                ((NotificationManager) service.getSystemService(NOTIFICATION_SERVICE)).notify(27003, service.buildNotification());
                Handler handler = service.handler;
                // The activity is updated only while it is resumed and showing the counter; the
                // stored count changes either way.
                if (MainActivity.resumed && MainActivity.counterVisible) {
                    handler.post(new JumpNotifier(total, workout));
                }
                // The test is exact equality, so the alert fires once, when the count reaches the
                // planned number, and not for later jumps.
                if (workout && service.getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE).getInt("jumps_planned", 0) == total) {
                    FeedbackUtils.alert(service);
                    FeedbackUtils.playSound(service, "beep_jumps.mp3");
                }
                // Starts the 0.1 s interval checked at the top, during which further samples are
                // ignored.
                detector.lastJumpTime = now;
            }
        }
    }

    /**
     * Refills the single shared builder with the current count. Called for the first foreground
     * start and after each counted jump.
     */
    public final Notification buildNotification() {

        final SharedPreferences p = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE);
        // Shows state_test_value in test mode and state_workout_value otherwise.
        int total = PreferenceHelper.isTestMode(this) ? p.getInt("state_test_value", 0) : p.getInt("state_workout_value",0);

        String contentTitle = getString(R.string.jump_counter);
        String contentText = String.valueOf(total);

        builder.setContentTitle(contentTitle).setContentText(contentText);

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            ChannelHelpers.setJumpCounterChannel(builder);
        }

        Notification noti = this.builder.build();
        // NO_CLEAR stops the user from swiping the notification away, and ONLY_ALERT_ONCE stops
        // each count update from alerting again.
        noti.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
        return noti;
    }


}
