// Stand-in for Play Core's OnFailureListener.
package app.tasks;

public interface FailureListener {
	void onFailure(Exception exception);
}
