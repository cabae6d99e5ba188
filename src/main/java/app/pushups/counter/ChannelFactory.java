/*
 * Builds notification channels and channel-bound notification builders for the app's features,
 * plus one JobInfo setter; each method wraps a single platform call. The channel ids here must
 * match those used by the lookup and setChannelId helpers in the sibling classes. On Android 8.0
 * and later, a notification posted to an id with no created channel is not shown.
 */
package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;

public final class ChannelFactory {

    /**
     * The id is the one ChannelUtils.createJumpCounterChannel registers; JumpCounterService
     * creates that channel first when it is missing.
     */
    public static Notification.Builder createJumpCounterBuilder(JumpCounterService  service) {
        return new Notification.Builder(service, "200 Push-Ups Jump Counter");
    }

    public static NotificationChannel createTestTimerChannel() {
        // Id and user-visible name are the same string; high importance lets the notification
        // sound and appear as heads-up.
        return new NotificationChannel("200 Push-Ups Test Timer", "200 Push-Ups Test Timer",
                NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Unlike the other factories, this one takes the importance from the caller.
     */
    public static NotificationChannel createOfflineChannel(int importance ) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications",
                importance);
    }

    /**
     * The id is fixed and the user-visible name comes from the caller.
     */
    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean v) {
        builder.setRequiresStorageNotLow(v);
    }
}
