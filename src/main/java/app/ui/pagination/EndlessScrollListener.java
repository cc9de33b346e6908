package app.ui.pagination;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once the last visible item comes within visibleThreshold of the end, then waits
 * for the item count to grow before it can fire again.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The total number of items in the dataset after the last load
    public int previousTotalItemCount = 0;

    // True if we are still waiting for the last set of data to load.
    public boolean loading = true;

    // Sets the starting page index
    public int startingPageIndex = 0;

    // The minimum amount of items to have below your current scroll position before loading more.
    public int visibleThreshold = 5;

    // The current offset index of data you have loaded
    public int currentPage = 0;

    // Layout manager used to read the item count and the last visible position
    public final RecyclerView.LayoutManager layoutManager;

    /**
     * Only LinearLayoutManager, including its GridLayoutManager subclass, is accepted here.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Restores the initial values, and also sets startingPageIndex back to 0.
     */
    public void resetState() {
        this.currentPage = 0;
        this.previousTotalItemCount = 0;
        this.startingPageIndex = 0;
        this.loading = true;
    }

    // This happens many times a second during a scroll, so be wary of the code you place here.
    // We are given a few useful parameters to help us work out if we need to load some more data.
    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        // The adapter must be a LoadMoreAdapter, or the cast below throws. Returning while the
        // loader row shows keeps that extra row from counting as a finished load.
        RecyclerView.Adapter adapter = view.getAdapter();

        // Nothing to do while the load more item is shown
        if (adapter != null && ((LoadMoreAdapter) adapter).isLoadMoreVisible()) {
            return;
        }

        int lastVisibleItemIndex;

        int totalItemCount = layoutManager.getItemCount();

        // With any other layout manager the index stays 0, so a load fires only while the list
        // holds fewer than visibleThreshold items.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Positions reported per span
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // get maximum element within the list
            lastVisibleItemIndex = findMaxValue(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemIndex = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // Other layout managers are not supported
            lastVisibleItemIndex = 0;
        }

        // If the total item count dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            // loading is forced to true only for an empty list, so a shrunk but non-empty list can
            // trigger the next load right away.
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        // If it's still loading, we check to see if the data set count has
        // changed. If it has, we need to set loading to false, because the
        // loading operation has completed.
        // When the custom Loading ended the number of items remains the same
        // so the loading state should remain true
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn't currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        if (!loading && (lastVisibleItemIndex + visibleThreshold) > totalItemCount) {
            // Example: with visibleThreshold 5 and 20 items, this loads once the last visible
            // index reaches 16. The page and loading flag are set before posting, so further
            // scroll callbacks don't request twice.
            currentPage++;
            loading = true;

            // Posted so that onLoadMore, which may change the adapter, runs after this scroll
            // callback; currentPage is read when the post runs.
            view.post(() -> requestLoadMore(totalItemCount));

        }

    }

    public final void requestLoadMore(int totalItemCount) {
        onLoadMore(currentPage, totalItemCount);
    }

    // Find the maximum value within the int array
    public int findMaxValue(int[] arr) {
        // An empty array returns 0. Example: {7, 9, 8} gives 9.
        int maxIndex = 0;
        for (int i = 0; i < arr.length; i++) {
            if (i == 0) {
                maxIndex = arr[i];
            } else if (arr[i] > maxIndex) {
                maxIndex = arr[i];
            }
        }
        return maxIndex;
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);

}
