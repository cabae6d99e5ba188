// Stand-in for Play Core's OnSuccessListener.
package app.tasks;

public interface SuccessListener {
	void onSuccess(Object result);
}
