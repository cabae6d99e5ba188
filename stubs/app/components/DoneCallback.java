// Stand-in for the completion callback the age-signal step runs once it is done.
package app.components;

public interface DoneCallback {
	void onDone();
}
