/*
 * Holds two untyped slots that each interface reads as different types. As a listener-hub event,
 * the slots are an EventInfo and a LoadedMediaInfo, passed to onMediaLoadData. As a locked
 * section, they are an EventUploader and an Iterable of events, which the uploader's store marks
 * as sent before null is returned.
 */
package app.core;

import app.mediautil.ListenerHub;
import app.source.LoadedMediaInfo;
import app.syncguard.LockedRunner;
import app.transport.work.EventUploader;

public final class PairedAction implements ListenerHub.Event, LockedRunner.Section {
    public final Object first;
    public final Object second;

    public PairedAction(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackEventListener.EventInfo eventInfo = (PlaybackEventListener.EventInfo) this.first;
        LoadedMediaInfo mediaInfo = (LoadedMediaInfo) this.second;
        ((PlaybackEventListener) listener).onMediaLoadData(eventInfo, mediaInfo);
    }

    @Override
    public final Object execute() {
        EventUploader uploader = (EventUploader) this.first;
        Iterable events = (Iterable) this.second;
        uploader.eventStore.markSent(events);
        return null;
    }
}
