// Stand-in for Play Core's TaskCompletionSource.
package playtasks;

public class PlayTaskSource<T> {
	public final PlayTask<T> task = new PlayTask<>();

	public void setException(Exception exception) {
		task.setException(exception);
	}
}
