package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;

import app.status.StatusReceiver;

import com.google.android.gms.internal.ads.ph;

public final class ChannelHelpers {

    public static Notification.Builder createWorkoutTimerBuilder(WorkoutService service) {
        return new Notification.Builder(service, "200 Push-Ups Workout Timer");
    }

    public static NotificationChannel getTestTimerChannel(NotificationManager manager) {
        return manager.getNotificationChannel("200 Push-Ups Test Timer");
    }

    /**
     * Also called in buildNotification, so every rebuild keeps the jump-counter channel.
     */
    public static void setJumpCounterChannel(Notification.Builder builder) {
        builder.setChannelId("200 Push-Ups Jump Counter");
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
     */
    public static void registerPhReceiver(Context context, ph receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Flags pass through unchanged, so the caller chooses exported or not exported.
     */
    public static void registerReceiverWithFlags(Context context, StatusReceiver receiver,
            IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    public static void setReminderChannel(Notification.Builder builder) {
        builder.setChannelId("200 Push-Ups Reminders");
    }
}
