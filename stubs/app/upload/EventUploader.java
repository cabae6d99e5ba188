// Compile-only stand-in for datatransport's Uploader (no behaviour).
package app.upload;

import app.events.EventContext;
import app.telemetry.DroppedEventLog;

public abstract class EventUploader {
	public MetricsStore metricsStore;
	public EventStore eventStore;

	public interface MetricsStore {
		void recordDropped(long count, String reason, DroppedEventLog.Reason kind);
	}

	public interface EventStore {
		Iterable<?> loadEvents(EventContext context);
	}
}
