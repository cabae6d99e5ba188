/*
 * Helpers for the test and workout timer channels and builders, a reminder channel lookup, a badge
 * setting, and starting a foreground service from the main activity.
 */
package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.belritor.pushups.main.MainActivity;

public final class NotificationUtils {

    public static void noop() {
    }

    public static Notification.Builder createTestTimerBuilder(TestTimerService service) {
        // TestTimerService creates the channel with this id first when it is missing.
        return new Notification.Builder(service, "200 Push-Ups Test Timer");
    }

    public static NotificationChannel createWorkoutTimerChannel() {
        return new NotificationChannel("200 Push-Ups Workout Timer", "200 Push-Ups Workout Timer",
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel getReminderChannel(NotificationManager manager) {
        // Returns null until the channel from ReceiverChannelUtils.createReminderChannel has been
        // registered.
        return manager.getNotificationChannel("200 Push-Ups Reminders");
    }

    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void startForegroundService(MainActivity activity, Intent intent) {
        // The started service must call startForeground shortly after, as the platform requires;
        // the timer services here do so in onCreate.
        activity.startForegroundService(intent);
    }

}
