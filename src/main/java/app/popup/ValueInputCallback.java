package app.popup;

/**
 * Receives the value ValueInputDialog accepts.
 */
public interface ValueInputCallback {
	void setValue(int value);
}
