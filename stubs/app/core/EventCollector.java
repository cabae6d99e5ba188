// Compile-only stand-in for media3's DefaultAnalyticsCollector (no behaviour).
package app.core;

import common.TimeSource;

public class EventCollector {
	public EventCollector(TimeSource timeSource) {
	}
}
