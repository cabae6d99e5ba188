// Compile-only stand-in for datatransport's PersistedEvent (no behaviour).
package app.eventdb;

import app.events.EventContext;
import app.events.EventRecord;

public final class StoredEvent {
	public StoredEvent(long id, EventContext context, EventRecord event) {
	}
}
