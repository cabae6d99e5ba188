/*
 * Foreground service that counts test time. onCreate posts an ongoing notification, creating its
 * channel when missing. It then starts a Timer that runs CounterTimerTask in mode 0 every 1000 ms;
 * each tick increments state_test_value and reposts the notification through buildNotification.
 * onDestroy cancels the timer and removes the notification, while the static flags let other
 * classes see whether a run is live or finished.
 */
package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import ui.FeedbackUtils;

import com.belritor.pushups.R;
import com.belritor.pushups.main.MainActivity;

import java.util.Timer;

public final class TestTimerService extends Service {

    /**
     * True between onCreate and onDestroy.
     */
    public static boolean running;

    /**
     * Volatile because the timer thread reads it while another thread may set it; cleared on each
     * create so a new run counts again.
     */
    public static volatile boolean finished;

    public Timer timer;

    public Notification.Builder builder;
    public Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        finished = false;
        // Main-looper handler that CounterTimerTask posts UI updates to from the timer thread.
        handler = new Handler(Looper.getMainLooper());

        Intent notificationIntent = new Intent(this, MainActivity.class);
        int sdk = Build.VERSION.SDK_INT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Same split as the jump counter: priority on the builder before Android 8.0, a channel
        // from then on, with the regular small icon here.
        if ( sdk < 26 ) {
            this.builder = new Notification.Builder(this);
            this.builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true).setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent).setSmallIcon(R.mipmap.small_notification_icon).setPriority(Notification.PRIORITY_HIGH);
        } else {
            if (ChannelHelpers.getTestTimerChannel(mNotificationManager) == null) {
                mNotificationManager.createNotificationChannel(ChannelFactory.createTestTimerChannel());
            }
            this.builder = NotificationUtils.createTestTimerBuilder(this);
            this.builder.setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true)
                    .setContentIntent(pendingIntent).setSmallIcon(R.mipmap.small_notification_icon);
            ReceiverChannelUtils.setTestTimerChannel(this.builder);
        }

        // Foreground id 27001 is also used by CounterTimerTask's notify calls, so ticks replace
        // this notification.
        if ( sdk >= 29 ) {
            ForegroundUtils.startTestForeground(this, this.buildNotification());
        } else {
            this.startForeground(27001, buildNotification());
        }

        // Stops a second timer from being created.
        if ( this.timer != null ) return;
        // The fixed-rate schedule below has zero delay, so the count gains one as soon as the
        // service starts. Later ticks are timed from the start, not from the previous tick.
        this.timer = new Timer();

        // mode 0 ticks the test counter once a second
        this.timer.scheduleAtFixedRate(new CounterTimerTask(this, 0), 0, 1000);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ( this.timer != null ) {
            // Cancelling stops further ticks, though a tick already running may still finish.
            this.timer.cancel();
            this.timer = null;
        }
        this.stopForeground(true);
        running = false;
    }

    /**
     * Called from onCreate and from the timer thread on each tick; every call reuses the one
     * builder.
     */
    public final Notification buildNotification() {

        final SharedPreferences p = getSharedPreferences("powerups_pushups_prefs", MODE_PRIVATE);
        int total = p.getInt("state_test_value", 0);

        String contentTitle = getString(R.string.lbl_total_pushups);
        // The count is shown in the form FeedbackUtils.formatTime gives it, not as a plain number.
        String contentText = FeedbackUtils.formatTime(total);

        builder.setContentTitle(contentTitle).setContentText(contentText);

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            ReceiverChannelUtils.setTestTimerChannel(builder);
        }

        Notification noti = this.builder.build();
        noti.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
        return noti;
    }

}
