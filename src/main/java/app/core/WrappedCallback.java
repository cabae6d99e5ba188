/*
 * Holds an EventCollector and a PlayerHandle as plain Objects. When dispatched, it gives the
 * listener one onEvents call with the player and a batch built from the flags and the collector's
 * event stamps.
 */
package app.core;

import common.ListenerGroup;
import media.Flags;
import media.PlayerHandle;

public final class WrappedCallback implements ListenerGroup.DoneAction {
    public final Object first;

    public final Object second;

    public WrappedCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void dispatchTo(Object listener, Flags flags) {
        EventCollector collector = (EventCollector) this.first;
        PlayerHandle player = (PlayerHandle) this.second;
        ((PlaybackListener) listener).onEvents(player, new PlaybackListener.EventBatch(flags, collector.eventStamps));
    }
}
