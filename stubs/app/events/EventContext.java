// Compile-only stand-in for datatransport's TransportContext (no behaviour).
package app.events;

public abstract class EventContext {
}
