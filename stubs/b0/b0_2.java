// Stand-in for androidx ViewCompat's window-insets listener call, under the names the code uses.
package b0;

import android.view.View;

import insets.InsetsListener;
import insets.InsetsState;

public final class b0_2 {
	public static final class d_2 {
		/** ViewCompat.setOnApplyWindowInsetsListener: hands the view's insets to the listener. */
		public static void u(View view, InsetsListener listener) {
			view.setOnApplyWindowInsetsListener((v, insets) -> listener.applyWindowInsets(v, new InsetsState(insets)).toWindowInsets());
		}
	}
}
