/*
 * Single-call helpers: a reminder builder, a workout channel setter, an offline channel lookup and
 * an audio-focus request builder.
 */
package app.pushups.counter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;


public final class ReminderUtils {


    public static Notification.Builder createReminderBuilder(Context context) {
        // Posting needs the channel from ReceiverChannelUtils.createReminderChannel to exist.
        return new Notification.Builder(context, "200 Push-Ups Reminders");
    }

    public static void setWorkoutChannel(Notification.Builder builder) {
        builder.setChannelId("200 Push-Ups Workout Timer");
    }

    public static NotificationChannel getOfflineChannel(NotificationManager manager) {
        // Returns null until the channel made by ChannelFactory.createOfflineChannel is
        // registered.
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder(int focusGain) {
        // focusGain is one of the AudioManager focus-gain constants.
        return new AudioFocusRequest.Builder(focusGain);
    }
}
