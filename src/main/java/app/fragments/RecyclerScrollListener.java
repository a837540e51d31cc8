/*
 * A single scroll listener that serves three owners, chosen by kind: 0 for a CategoryFragment
 * grid, 1 for an ActivityCategoryViewer grid, and any other value for a ScrollBarState. The first
 * two call the owner's loadNextPage near the end of the list. The third recomputes whether each
 * scrollbar should show and where its thumb sits, then updates the bar's state. target is cast
 * without a check, so it must match the kind.
 */
package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welneza.neon.ActivityCategoryViewer;

import recycler.ScrollBarState;

public final class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Cast in onScrolled to the type that kind selects; a mismatch fails with ClassCastException.
     */
    public final Object target;
    public final int kind;

    public RecyclerScrollListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter adapter;
        switch (kind) {
            case 0:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (gridLayoutManager != null) {
                    CategoryFragment fragment = (CategoryFragment) target;
                    int itemCount = 0;

                    // The check is skipped while a page is loading or after the last page, so fast
                    // scrolling sends only one request at a time.
                    if (!fragment.isLoadingPage && !fragment.isLastPage) {
                        int childCount2 = gridLayoutManager.getChildCount();

                        RecyclerView recyclerView3 = recyclerView;
                        adapter = recyclerView3 != null ? recyclerView3.getAdapter() : null;

                        // With no adapter or an empty one, itemCount stays 0. Since
                        // findFirstVisibleItemPosition is never below -1, the test below then
                        // always passes and a page is requested.
                        if (adapter != null) {
                            itemCount = adapter.getItemCount();
                        }

                        // -1 when no visible child is found.
                        int firstVisibleItem2 = gridLayoutManager.findFirstVisibleItemPosition();

                        // Load the next page when within three items of the end
                        if (firstVisibleItem2 + childCount2 >= (itemCount - 3)) {
                            // Example: 30 items, 12 children shown from position 16 gives 16 + 12
                            // = 28 >= 27, so the next page loads; from position 10 the sum is 22
                            // and nothing happens.
                            fragment.loadNextPage();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;

            // Same rule as kind 0, applied to the activity's own paging flags.
            case 1:
                gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (gridLayoutManager != null) {
                    ActivityCategoryViewer activity = (ActivityCategoryViewer) target;
                    int itemCount2 = 0;

                    if (!activity.isLoadingPage && !activity.isLastPage) {
                        int childCount = gridLayoutManager.getChildCount();

                        RecyclerView recyclerView2 = recyclerView;
                        adapter = recyclerView2 != null ? recyclerView2.getAdapter() : null;

                        if (adapter != null) {
                            itemCount2 = adapter.getItemCount();
                        }

                        int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                        if (firstVisibleItem + childCount >= (itemCount2 - 3)) {
                            activity.loadNextPage();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;

            default:
                // Offsets are read from the view passed in, while the ranges below come from
                // scrollBarState.recyclerView.
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();

                ScrollBarState scrollBarState = (ScrollBarState) target;

                int scrollRangeY = scrollBarState.recyclerView.computeVerticalScrollRange();
                // A bar shows only when the content overflows the view on that axis and the view
                // is at least minLength long; for example, a range of 2000 with a height of 800
                // overflows by 1200.
                scrollBarState.verticalVisible =
                        (scrollRangeY - scrollBarState.viewHeight > 0) && (scrollBarState.viewHeight >= scrollBarState.minLength);

                int scrollRangeX = scrollBarState.recyclerView.computeHorizontalScrollRange();
                scrollBarState.horizontalVisible =
                        (scrollRangeX - scrollBarState.viewWidth > 0) && (scrollBarState.viewWidth >= scrollBarState.minLength);

                // With neither bar showing, the state is moved to 0, but only if it isn't 0
                // already.
                if (!scrollBarState.verticalVisible && !scrollBarState.horizontalVisible) {
                    if (scrollBarState.state != 0) {
                        scrollBarState.setState(0);
                    }
                    return;
                }

                if (scrollBarState.verticalVisible) {
                    // The offset is the view's midpoint plus the scroll offset, scaled by view
                    // over range. For height 800, range 2000 and offset 400: (400 + 400) * 800 /
                    // 2000 = 320. The length is 800 * 800 / 2000 = 320, using integer division and
                    // capped at the view height.
                    scrollBarState.verticalThumbOffset =
                            (int) ((scrollBarState.viewHeight / 2f + verticalOffset) * scrollBarState.viewHeight / scrollRangeY);

                    scrollBarState.verticalThumbLength =
                            Math.min(scrollBarState.viewHeight, scrollBarState.viewHeight * scrollBarState.viewHeight / scrollRangeY);
                }

                if (scrollBarState.horizontalVisible) {
                    scrollBarState.horizontalThumbOffset =
                            (int) ((scrollBarState.viewWidth / 2f + horizontalOffset) * scrollBarState.viewWidth / scrollRangeX);

                    scrollBarState.horizontalThumbLength =
                            Math.min(scrollBarState.viewWidth, scrollBarState.viewWidth * scrollBarState.viewWidth / scrollRangeX);
                }

                // Only states 0 and 1 are moved to 1; any other state is left alone here.
                if (scrollBarState.state == 0 || scrollBarState.state == 1) {
                    scrollBarState.setState(1);
                }
                return;
        }
    }
}
