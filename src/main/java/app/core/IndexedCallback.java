/*
 * Event for the listener hub that keeps only the discontinuity reason from its constructor
 * arguments and, when invoked, passes that reason to a PlaybackEventListener's onDiscontinuity.
 */
package app.core;

import app.media.MediaPlayerApi;
import app.mediautil.ListenerHub;

public final class IndexedCallback implements ListenerHub.Event {
    public final int reason;

    public IndexedCallback(PlaybackEventListener.EventInfo eventInfo, int reason, MediaPlayerApi.Position oldPosition, MediaPlayerApi.Position newPosition) {
        this.reason = reason;
    }

    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventListener) listener).onDiscontinuity(this.reason);
    }
}
