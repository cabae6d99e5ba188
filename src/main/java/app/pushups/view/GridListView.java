/*
 * Plain GridView subclass; it has only a context constructor and adds no behavior.
 */
package app.pushups.view;

import android.content.Context;
import android.widget.GridView;

public final class GridListView extends GridView {

    public GridListView(Context context) {
        super(context);
    }
}
