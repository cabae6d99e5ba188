// Stand-in for Play Age Signals' service callback; with no service here nothing calls it.
package listeners;

public class StateListener {
}
