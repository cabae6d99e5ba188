/*
 * Plain RelativeLayout subclass; it has only a context constructor and adds no behavior.
 */
package app.pushups.view;

import android.content.Context;
import android.widget.RelativeLayout;

public final class PageLayout extends RelativeLayout {

    public PageLayout(Context context) {
        super(context);
    }
}
