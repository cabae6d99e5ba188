/*
 * Callback that serves five roles: scoring codecs against a track format, notifying listeners,
 * extracting captions from SEI data, turning a configuration response into shared preferences, and
 * supplying device capabilities for a context. Each method casts target to the type it needs, so
 * only methods that match the stored target can run. Only invoke branches on kind. The EventInfo
 * constructors set kind 0 for playback settings and kind 1 for any other target.
 */
package app.core;

import android.content.Context;

import app.codec.CodecDescriptor;
import app.codec.CodecLookup;
import app.container.SampleExtractor;
import app.extract.CaptionReader;
import app.functional.Provider;
import app.http.HttpResult;
import app.media.MediaDetails;
import app.media.MediaPlayerApi;
import app.media.PlaybackSettings;
import app.media.TrackFormat;
import app.media.TrackSummary;
import app.mediasupport.DeviceCapabilities;
import app.mediautil.ByteScanner;
import app.mediautil.ListenerHub;
import app.prefs.PreferenceHelper;
import app.seibuffer.SeiBuffer;

import com.belritor.pushups.application.PowerApp;

import java.util.Random;

public final class PromoConfigHandler implements ListenerHub.Event, CodecLookup.Scorer, SeiBuffer.Consumer, HttpResult.Listener, Provider {
    public final int kind;
    public final Object target;

    public PromoConfigHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public PromoConfigHandler(PlaybackEventListener.EventInfo eventInfo, Object target, long timeMs) {
        this.kind = 1;
        this.target = target;
    }

    public PromoConfigHandler(PlaybackEventListener.EventInfo eventInfo, PlaybackSettings settings) {
        this.kind = 0;
        this.target = settings;
    }

    @Override
    public final int score(Object obj) {
        TrackFormat format = (TrackFormat) this.target;
        CodecDescriptor codec = (CodecDescriptor) obj;
        String mimeType = codec.mimeType;
        // A codec scores 1 only when its MIME type equals the format's sample type or its
        // alternative type, and it supports both the format and adaptation to it. Every other
        // codec scores 0.
        if (!mimeType.equals(format.sampleMimeType) && !mimeType.equals(CodecLookup.alternativeMimeType(format))) {
            return 0;
        }
        return codec.supportsFormat(format, false) && codec.supportsAdaptation(format) ? 1 : 0;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PlaybackSettings settings = (PlaybackSettings) this.target;
                ((PlaybackEventListener) obj).onPlaybackSettings(settings);
                return;
            case 1:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 8:
                TrackSummary trackSummary = (TrackSummary) this.target;
                ((MediaPlayerApi.Listener) obj).onTrackSummary(trackSummary);
                return;
            default:
                MediaDetails mediaDetails = (MediaDetails) this.target;
                ((MediaPlayerApi.Listener) obj).onMediaDetails(mediaDetails);
                return;
        }
    }

    @Override
    public final void consume(long timeUs, ByteScanner scanner) {
        CaptionReader.consume(timeUs, scanner, ((SampleExtractor) this.target).captionOutputs);
    }

    @Override
    public final void onResult(String response) {
        Context context = (PowerApp) this.target;
        int appState = PowerApp.appState;
        // The values are embedded in the response between marker strings
        if (response.contains("FREE_WEEKS_PUSHUPS_START") && response.contains("FREE_WEEKS_PUSHUPS_END")) {
            try {
                // Adding 24, the length of the start marker, makes the substring begin right after
                // the marker. The weeks value is the trimmed text up to the end marker.
                String weeksPart = response.substring(response.indexOf("FREE_WEEKS_PUSHUPS_START") + 24);
                int weeksEnd = weeksPart.indexOf("FREE_WEEKS_PUSHUPS_END");
                int abStatus = 0;
                int freeWeeks = Integer.parseInt(weeksPart.substring(0, weeksEnd).trim());
                // Only the weeks markers are checked above. If the percent markers are missing, or
                // either value is not an integer, a substring or parse call throws and the catch
                // leaves every preference unchanged.
                String percentPart = response.substring(response.indexOf("FREE_WEEKS_AB_PERCENT_START") + 27);
                int percent = Integer.parseInt(percentPart.substring(0, percentPart.indexOf("FREE_WEEKS_AB_PERCENT_END")).trim());
                // The previous percentage is read before the new one is stored, so that a change
                // between the two can force a fresh draw.
                int previousPercent = context.getSharedPreferences("powerups_pushups_prefs", 0).getInt("AB_TEST_PERCENT", -1);
                PreferenceHelper.putInt(percent, context, "AB_TEST_PERCENT");
                int storedStatus = context.getSharedPreferences("powerups_pushups_prefs", 0).getInt("FREE_WEEKS_AB_STATUS", -1);
                // A new A/B group is drawn when none is stored or the percentage changed
                if (storedStatus == -1 || previousPercent != percent) {
                    // nextInt(101) yields 0 to 100. A percentage p above 0 therefore puts p+1 of
                    // the 101 possible rolls into group 1; for p = 30, rolls 0 to 30 qualify. A
                    // percentage of 0 or less always gives group 0, and 100 or more always gives
                    // group 1.
                    int roll = new Random().nextInt(101);
                    if (percent > 0 && roll <= percent) {
                        abStatus = 1;
                    }
                    PreferenceHelper.putInt(abStatus, context, "FREE_WEEKS_AB_STATUS");
                    storedStatus = abStatus;
                }
                // The parsed weeks are stored only for group 1 with at least one week. Every other
                // outcome stores 99999.
                if (storedStatus == 1 && freeWeeks >= 1) {
                    PreferenceHelper.putInt(freeWeeks, context, "FREE_WEEKS");
                    return;
                }
                PreferenceHelper.putInt(99999, context, "FREE_WEEKS");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final Object get() {
        return DeviceCapabilities.from((Context) this.target);
    }
}
