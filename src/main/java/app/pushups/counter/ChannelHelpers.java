/*
 * Small helpers that tie a builder or a lookup to one of the app's channel ids: a workout-timer
 * builder, a test-timer channel lookup and two setChannelId calls.
 */
package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;



public final class ChannelHelpers {

    public static Notification.Builder createWorkoutTimerBuilder(WorkoutService service) {
        return new Notification.Builder(service, "200 Push-Ups Workout Timer");
    }

    public static NotificationChannel getTestTimerChannel(NotificationManager manager) {
        // Returns null when the channel was never created; TestTimerService uses that to create it
        // on first start.
        return manager.getNotificationChannel("200 Push-Ups Test Timer");
    }

    public static void setJumpCounterChannel(Notification.Builder builder) {
        // JumpCounterService calls this after building with the same id, and again on every
        // rebuild in buildNotification.
        builder.setChannelId("200 Push-Ups Jump Counter");
    }



    public static void setReminderChannel(Notification.Builder builder) {
        builder.setChannelId("200 Push-Ups Reminders");
    }
}
