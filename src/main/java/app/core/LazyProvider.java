/*
 * Callback whose behaviour depends on an int kind and an untyped target. Each interface method
 * casts target to the one type it expects, so calling a method that does not match the stored
 * target fails with ClassCastException. Only invoke and execute branch on kind. The two EventInfo
 * constructors fix kind at 1 or 0 and keep only the media info or the decoder stats.
 */
package app.core;

import android.content.Context;

import app.bandwidth.BandwidthEstimator;
import app.collect.ListSnapshot;
import app.container.ParsedTrack;
import app.extract.CaptionReader;
import app.extract.RangeSeeker;
import app.extract.StreamInfo;
import app.functional.Provider;
import app.functional.Transform;
import app.media.MediaPlayerApi;
import app.mediautil.ByteScanner;
import app.mediautil.ListenerHub;
import app.mediautil.MediaUtils;
import app.mediautil.StateTracker;
import app.player.AudioSessionEvent;
import app.player.DecoderStats;
import app.player.PlaybackSnapshot;
import app.seibuffer.SeiBuffer;
import app.source.LoadAttemptInfo;
import app.source.LoadedMediaInfo;
import app.syncguard.LockedRunner;
import app.transport.store.PendingEventStore;
import app.transport.work.EventUploader;
import app.ts.SeiStream;

import java.io.IOException;
import java.util.HashMap;

public final class LazyProvider implements ListenerHub.Event, Transform, RangeSeeker.TimeConverter, LockedRunner.Section, SeiBuffer.Consumer, Provider, StateTracker.Callback {
    public final int kind;
    public final Object target;

    public LazyProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public LazyProvider(PlaybackEventListener.EventInfo eventInfo, LoadAttemptInfo attemptInfo, LoadedMediaInfo mediaInfo, IOException error, boolean wasCanceled) {
        this.kind = 1;
        this.target = mediaInfo;
    }

    public LazyProvider(PlaybackEventListener.EventInfo eventInfo, DecoderStats stats) {
        this.kind = 0;
        this.target = stats;
    }

    /**
     * Reads target as the player and the second argument as the new audio session id. The same id
     * goes to two r0 calls that differ only in their first argument, and then m.e receives an
     * AudioSessionEvent carrying it.
     */
    @Override
    public final void onChange(Object first, Object second) {
        androidx.media3.exoplayer.d_2 player = (androidx.media3.exoplayer.d_2) this.target;
        Integer sessionId = (Integer) second;
        // Unboxing throws NullPointerException on a null id before any player call runs.
        int sessionIdValue = sessionId;
        player.B0();
        player.r0(1, 10, sessionId);
        player.r0(2, 10, sessionId);
        player.m.e(21, new AudioSessionEvent(sessionIdValue));
    }

    @Override
    public final Object apply(Object obj) {
        ParsedTrack track = (ParsedTrack) obj;
        return track;
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 0 and 1 notify a PlaybackEventListener. Kind 9 and every other kind notify a
        // MediaPlayerApi.Listener. Any unlisted kind reaches the default, which expects a player
        // component and reports its outer player's R field.
        switch (this.kind) {
            case 0:
                DecoderStats stats = (DecoderStats) this.target;
                ((PlaybackEventListener) obj).onDecoderStats(stats);
                return;
            case 1:
                LoadedMediaInfo mediaInfo = (LoadedMediaInfo) this.target;
                ((PlaybackEventListener) obj).onLoadError(mediaInfo);
                return;
            case 9:
                PlaybackSnapshot snapshot = (PlaybackSnapshot) this.target;
                ((MediaPlayerApi.Listener) obj).onPlaybackState(snapshot.playbackState);
                return;
            default:
                androidx.media3.exoplayer.d_2.a_2 component = (androidx.media3.exoplayer.d_2.a_2) this.target;
                ((MediaPlayerApi.Listener) obj).onPlayerInfo(component.this$0.R);
                return;
        }
    }

    @Override
    public final long toTargetTime(long timeUs) {
        StreamInfo streamInfo = (StreamInfo) this.target;
        // Converts microseconds to a sample index and clamps it to the stream. For example,
        // 2,000,000 us at a sample rate of 44,100 gives 88,200, which becomes 49,999 when the
        // stream has 50,000 samples. Negative times clamp to 0.
        return MediaUtils.clamp(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L);
    }

    @Override
    public final void consume(long timeUs, ByteScanner scanner) {
        CaptionReader.consume(timeUs, scanner, ((SeiStream) this.target).outputs);
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 5:
                // Kind 5 returns whatever purgeExpired yields. Any other kind resets the
                // uploader's metrics store and returns null.
                return ((PendingEventStore) this.target).purgeExpired();
            default:
                ((EventUploader) this.target).metricsStore.reset();
                return null;
        }
    }

    @Override
    public final Object get() {
        Context context = (Context) this.target;
        ListSnapshot defaultEstimates = BandwidthEstimator.DEFAULT_ESTIMATES;
        BandwidthEstimator estimator;
        // Locking on the class creates the instance only once, even when several threads call get
        // at the same moment. Later calls return that instance and ignore their own context.
        synchronized (BandwidthEstimator.class) {
            if (BandwidthEstimator.instance == null) {
                Long unset = -9223372036854775807L;
                // A null context is accepted and yields a null application context.
                Context appContext = context == null ? null : context.getApplicationContext();
                HashMap<Integer, Long> initialEstimates = new HashMap<>(8);
                // Key 0 starts at 1,000,000. The seven other keys start at the same constant,
                // which is one above Long.MIN_VALUE.
                initialEstimates.put(0, 1000000L);
                initialEstimates.put(2, unset);
                initialEstimates.put(3, unset);
                initialEstimates.put(4, unset);
                initialEstimates.put(5, unset);
                initialEstimates.put(10, unset);
                initialEstimates.put(9, unset);
                initialEstimates.put(7, unset);
                BandwidthEstimator.instance = new BandwidthEstimator(appContext, initialEstimates);
            }
            estimator = BandwidthEstimator.instance;
        }
        return estimator;
    }
}
