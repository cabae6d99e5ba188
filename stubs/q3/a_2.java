// Stand-in for androidx PagerAdapter, under the names the code uses.
package q3;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

public abstract class a_2 {
	/** Observers registered on the adapter. */
	public final DataSetObservable a = new DataSetObservable();
	/** The observer of the pager this adapter is set on, or null. */
	public DataSetObserver b;

	/** instantiateItem: adds the page for the position to the pager and returns its key. */
	public abstract Object c(b_2 container, int position);

	/** destroyItem: removes the page with the given key from the pager. */
	public abstract void a(b_2 container, Object object);

	/** isViewFromObject */
	public abstract boolean d(View view, Object object);

	/** getCount */
	public abstract int b();
}
