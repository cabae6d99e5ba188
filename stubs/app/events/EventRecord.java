// Compile-only stand-in for datatransport's EventInternal (no behaviour).
package app.events;

import java.util.Map;

public abstract class EventRecord {
	public static class Builder {
		public Map<String, String> metadata;
		public String transportName;
		public long eventMillis;
		public long uptimeMillis;
		public EncodedBytes payload;
		public Integer code;

		/**
		 * Always throws here, where datatransport's builder returns an event once its required
		 * fields are set.
		 */
		public EventRecord build() {
			throw new UnsupportedOperationException();
		}
	}
}
