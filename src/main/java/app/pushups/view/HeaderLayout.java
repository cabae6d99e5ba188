/*
 * Plain RelativeLayout subclass; it has only a context constructor and adds no behavior.
 */
package app.pushups.view;

import android.content.Context;
import android.widget.RelativeLayout;

public final class HeaderLayout extends RelativeLayout {

    public HeaderLayout(Context context) {
        super(context);
    }
}
