/*
 * A final RelativeLayout subclass whose only constructor passes its Context to the superclass.
 */
package ads.views;

import android.content.Context;
import android.widget.RelativeLayout;

@Deprecated
public final class AdRelativeLayout extends RelativeLayout {

	public AdRelativeLayout(Context context) {
		super(context);
	}
}
