// Stand-in for androidx ViewPager: shows the adapter's page for the current item; pages change through setCurrentItem,
// which a horizontal swipe calls for the neighbouring page.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
	private final List<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();

	private PagerAdapter adapter;
	private int currentItem;
	/** Key of the current page as the adapter returned it, or null. */
	private Object currentPage;
	/** Where the current gesture was pressed, and whether it has turned into a swipe. */
	private float downX, downY;
	private boolean swiped;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			populate();
		}
	};

	public ViewPager(Context context) {
		super(context);
	}

	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			synchronized (adapter) {
				adapter.viewPagerObserver = null;
			}
			if (currentPage != null) {
				adapter.destroyItem(this, currentItem, currentPage);
			}
		}
		adapter = newAdapter;
		currentItem = 0;
		currentPage = null;
		if (adapter != null) {
			synchronized (adapter) {
				adapter.viewPagerObserver = observer;
			}
			populate();
		}
	}

	public void addOnPageChangeListener(OnPageChangeListener listener) {
		onPageChangeListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Shows the page at item (kept within the adapter's range) and tells the listeners if it changed. */
	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = item != currentItem;
		if (changed && currentPage != null) {
			adapter.destroyItem(this, currentItem, currentPage);
			currentPage = null;
		}
		currentItem = item;
		populate();
		if (changed) {
			for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
				listener.onPageSelected(item);
			}
		}
	}

	private void populate() {
		if (currentPage == null && adapter != null && adapter.getCount() > 0) {
			currentPage = adapter.instantiateItem(this, currentItem);
		}
		requestLayout();
	}

	/** Takes a child's gesture once it turns into a swipe. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipe(event);
	}

	/** Takes the press while there are pages, so the rest of the gesture comes here. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		swipe(event);
		return adapter != null && adapter.getCount() > 0;
	}

	/** A horizontal move past the touch slop shows the neighbouring page, once a gesture; returns whether it is a swipe. */
	private boolean swipe(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			swiped = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !swiped) {
			float dx = event.getX() - downX;
			if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(event.getY() - downY)) {
				swiped = true;
				setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
			}
		}
		return swiped;
	}

	private boolean isCurrentPage(View child) {
		return currentPage != null && adapter.isViewFromObject(child, currentPage);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	/** The current page fills the pager; any other child is placed beside it, out of view. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int left = isCurrentPage(child) ? getPaddingLeft() : r - l;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
	}

	public interface OnPageChangeListener {
		void onPageSelected(int position);
	}
}
