/*
 * Scroll listener for the exercise grid that gives each visible cell image a vertical parallax
 * offset. On each scroll callback it walks the grid's child views and reads each cell's top. When
 * that top has changed since the last pass, it scrolls the cell's ParallaxImageView by a fraction
 * of half its start-to-end range. The children are cast to ExerciseGridAdapter.ExerciseCell, so
 * the grid must be filled by that adapter.
 */
package app.pushups.view;

import android.view.View;
import android.widget.AbsListView;

public final class ParallaxScrollListener implements AbsListView.OnScrollListener {
    public final GridListView grid;
    public final int gridTop;
    public final int viewportHeight;

    public ParallaxScrollListener(GridListView grid, int gridTop, int viewportHeight) {
        this.grid = grid;
        this.gridTop = gridTop;
        this.viewportHeight = viewportHeight;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /* even lazy list view contains only visible items as children at a time */
        int numberCellsVisible = grid.getLastVisiblePosition() - grid.getFirstVisiblePosition();
        // The loop runs through the visible count inclusive. It stops early at the first missing
        // child.
        for (int i = 0; i <= numberCellsVisible; i++) {
            View child = grid.getChildAt(i);
            if (child == null) {
                break;
            } else {
                /* locate cell's bounds */
                ExerciseGridAdapter.ExerciseCell cell = (ExerciseGridAdapter.ExerciseCell) child;
                // Padding is removed so a cell flush with the grid's content top has a top of 0.
                int cellTop = cell.getTop() - grid.getPaddingTop();
                ParallaxImageView cellImage = cell.image;
                if (cellImage.scrollOffset != cellTop) {
                    /* set scroll offset and redraw the image view */
                    cellImage.scrollOffset = cellTop;
                    /*
                     * scrollRate = 1.0 - (viewportHeight - cellTop) / (viewportHeight - gridTop)
                     */
                    int imageYOffset = viewportHeight - cellTop;
                    // Example with viewportHeight 1000, gridTop 0 and a 200 range: a cell at top
                    // 500 gives rate 1 - 500/1000 = 0.5, half-range 100, so scrollY is -50. A cell
                    // at top 0 gets rate 0 and scrollY 0.
                    float scrollRate = 1.0f - imageYOffset * 1.0f / (viewportHeight - gridTop);
                    int newScrollY = (cellImage.endPos - cellImage.startPos) / 2;
                    cellImage.setScrollY(-(int) (scrollRate * newScrollY));
                }
            }
        }
    }
}
