/*
 * Creates the reminder channel, looks up several channels by id and sets channel ids on builders.
 * Also wraps two receiver registrations that pass explicit export and permission options.
 */
package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;



public final class ReceiverChannelUtils {

    public static NotificationChannel createReminderChannel() {
        // Lookups elsewhere use the same id, so the channel needs creating only once.
        return new NotificationChannel("200 Push-Ups Reminders", "200 Push-Ups Reminders",
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel getJumpCounterChannel(NotificationManager manager) {
        // JumpCounterService checks this for null before creating the channel.
        return manager.getNotificationChannel("200 Push-Ups Jump Counter");
    }

    public static Intent registerStickyReceiver(Context context, IntentFilter filter) {
        // With a null receiver, registerReceiver returns the current sticky broadcast matching the
        // filter, or null, without registering anything; RECEIVER_NOT_EXPORTED limits delivery to
        // this app.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void setTestTimerChannel(Notification.Builder builder) {
        // TestTimerService calls this at start and again on every buildNotification.
        builder.setChannelId("200 Push-Ups Test Timer");
    }

    public static void registerBillingReceiver(Context context, BroadcastReceiver receiver,
            IntentFilter filter, int flags) {
        // Only broadcasters holding the Play billing library permission can deliver to the
        // receiver; the null scheduler means delivery on the main thread.
        context.registerReceiver(receiver, filter,
                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }



    public static NotificationChannel getWorkoutTimerChannel(NotificationManager manager) {
        return manager.getNotificationChannel("200 Push-Ups Workout Timer");
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }
}
