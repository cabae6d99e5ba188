// Stand-in for androidx WindowInsetsCompat: wraps the framework WindowInsets.
package insets;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsState {
	public static final InsetsState CONSUMED = new InsetsState(WindowInsets.CONSUMED);

	public final Impl impl;

	public InsetsState(WindowInsets insets) {
		impl = new Impl(insets);
	}

	public WindowInsets toWindowInsets() {
		return impl.insets;
	}

	public static final class Impl {
		final WindowInsets insets;

		Impl(WindowInsets insets) {
			this.insets = insets;
		}

		/** typeMask takes the WindowInsets.Type bits: 1 status bars, 2 navigation bars, 7 system bars, 128 display cutout. */
		public Insets getInsets(int typeMask) {
			return insets.getInsets(typeMask);
		}
	}
}
