/*
 * Keeps one shared instance in a volatile static field, so writes are visible to every thread.
 */
package app.exec;

public final class SharedHolder implements Observer {
  public static volatile SharedHolder instance;
}
