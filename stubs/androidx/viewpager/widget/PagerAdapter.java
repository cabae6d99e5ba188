// Stand-in for androidx PagerAdapter: the members the code calls.
package androidx.viewpager.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
	/** The observer of the pager this adapter is set on, or null. */
	DataSetObserver viewPagerObserver;

	/** Adds the page for the position to the container and returns its key. */
	public abstract Object instantiateItem(ViewGroup container, int position);

	/** Removes the page with the given key from the container. */
	public abstract void destroyItem(ViewGroup container, int position, Object object);

	public abstract boolean isViewFromObject(View view, Object object);

	public abstract int getCount();

	/** Tells the pager that the pages changed. */
	public void notifyDataSetChanged() {
		synchronized (this) {
			if (viewPagerObserver != null) {
				viewPagerObserver.onChanged();
			}
		}
	}
}
