/*
 * A final FrameLayout subclass with a single protected no-argument constructor.
 */
package ads.views;

import android.widget.FrameLayout;

@Deprecated
public final class AdFrameLayout extends FrameLayout {

	protected AdFrameLayout() {
		super(null);
	}
}
