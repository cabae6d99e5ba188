/*
 * Starts the jump and test services in the foreground with the media-playback service type, and
 * builds a fixed video performance point.
 */
package app.pushups.counter;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.media.MediaCodecInfo;

public final class ForegroundUtils {

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint() {
        // 1280 by 720 frames at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static void startJumpForeground(JumpCounterService service, Notification notification) {
        // 27003 is also the id JumpCounterService passes to notify, so later updates replace this
        // notification.
        service.startForeground(27003, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }

    public static void startTestForeground(TestTimerService service, Notification notification) {
        // 27001 matches the id CounterTimerTask notifies with on each test tick.
        service.startForeground(27001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
