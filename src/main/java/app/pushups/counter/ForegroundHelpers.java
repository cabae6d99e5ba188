/*
 * Three one-call helpers: an empty method, a WindowInsets setter and the workout service's
 * foreground start.
 */
package app.pushups.counter;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.Insets;
import android.view.WindowInsets;

public final class ForegroundHelpers {

    public static void noop() {
    }

    public static void applyInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void startWorkoutForeground(WorkoutService service, Notification notification) {
        // 27002 is the workout notification's id; the media-playback type is the same one the jump
        // and test services pass.
        service.startForeground(27002, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
