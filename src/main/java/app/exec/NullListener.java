/*
 * Event listener whose onEvent never returns normally: it always ends by throwing a
 * NullPointerException.
 */
package app.exec;

import app.event.Event;
import app.event.EventListener;

public final class NullListener implements EventListener {
  public static final NullListener INSTANCE = new NullListener();

  @Override
  public final void onEvent(Event event) {
    event.getClass();
    throw null;
  }
}
