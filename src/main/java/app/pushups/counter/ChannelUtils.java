/*
 * Creates the jump-counter channel and applies two single-field settings, one to a JobInfo builder
 * and one to a Configuration.
 */
package app.pushups.counter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.res.Configuration;

public final class ChannelUtils {

    public static NotificationChannel createJumpCounterChannel() {
        // Its id matches the one ReceiverChannelUtils.getJumpCounterChannel looks up, so the
        // service creates the channel only when it is absent.
        return new NotificationChannel("200 Push-Ups Jump Counter", "200 Push-Ups Jump Counter",
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean v) {
        builder.setRequiresBatteryNotLow(v);
    }

    public static void setColorMode(Configuration configuration, int value) {
        // Writes the public field directly, replacing any bits already set.
        configuration.colorMode = value;
    }
}
