// Compile-only stand-in for datatransport's LogEventDropped (no behaviour).
package app.telemetry;

public final class DroppedEventLog {
	public enum Reason {INVALID_PAYLOD}
}
