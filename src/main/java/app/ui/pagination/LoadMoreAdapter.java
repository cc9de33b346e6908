/*
 * Adds an optional trailing loader row to a RecyclerView adapter whose real items come from
 * subclass hooks. The loadMoreVisible flag drives item count, view type and holder creation
 * together, and the loader always occupies the index equal to the content count. Show and hide
 * flip that flag and notify an insert or removal at that index. Binding then sizes the loader
 * either as a horizontal strip or, when fullScreenLoader is set, as a full-height column.
 */
package app.ui.pagination;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.R;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter {

    /**
     * onCreateViewHolder checks only for loadingViewType, so a subclass with several content types
     * must not use 1 for any of them.
     */
    public final int contentViewType = 0, loadingViewType = 1;
    public boolean loadMoreVisible;
    public boolean fullScreenLoader = false;

    public abstract int getContentItemCount();

    @NonNull
    public abstract RecyclerView.ViewHolder createContentViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void bindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // For example, 10 content items with the loader shown give 11, and the loader sits at
        // position 10.
        return this.loadMoreVisible ? getContentItemCount() + 1 : getContentItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the content map to the loader only while it is shown; otherwise every
        // position is content.
        return (loadMoreVisible && position >= getContentItemCount()) ? loadingViewType : contentViewType;
    }

    public void hideLoadMore() {
        // The guard stops a second hide from sending a removal for a row that no longer exists.
        if (this.loadMoreVisible) {
            this.loadMoreVisible = false;
            // Resetting here means a later showLoadMore gets the strip layout.
            this.fullScreenLoader = false;
            // The index is read from the current content count, so it matches the loader only if
            // that count has not changed since the insert without the adapter being notified.
            notifyItemRemoved(getContentItemCount());
        }
    }

    public boolean isLoadMoreVisible() {
        return loadMoreVisible;
    }

    public void showLoadMore() {
        if (!this.loadMoreVisible) {
            this.loadMoreVisible = true;
            // Leaves fullScreenLoader untouched; it is false unless set directly or by a
            // full-screen show that has not yet been hidden.
            notifyItemInserted(getContentItemCount());
        }
    }

    public void showFullScreenLoadMore() {
        if (!this.loadMoreVisible) {
            this.loadMoreVisible = true;
            // Set before the insert notification so the following bind already picks the
            // full-height layout.
            this.fullScreenLoader = true;
            notifyItemInserted(getContentItemCount());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).loadContainer.setVisibility(View.VISIBLE);
            // This default is replaced in both branches below: full-screen wraps width and fills
            // height, otherwise it fills width and wraps height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (fullScreenLoader) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ((LoadingViewHolder) holder).loadContainer.setLayoutParams(layoutParams);


            ((LoadingViewHolder) holder).loadContainer.requestLayout();
            ((LoadingViewHolder) holder).messageText.setVisibility(View.GONE);

            // The progress bar follows the same two sizes as its container, with all margins
            // cleared.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (fullScreenLoader)
                layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams1.setMargins(0, 0, 0, 0);

            ((LoadingViewHolder) holder).progressBar.setLayoutParams(layoutParams1);

        } else {
            bindContentViewHolder(holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the loader is inflated here; every other type, including 0, goes to the subclass.
        if (loadingViewType == viewType) {
            View loadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_load, parent, false);
            return new LoadingViewHolder(loadView);
        }
        return createContentViewHolder(parent, viewType);
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout loadContainer;
        public ProgressBar progressBar;
        public TextView messageText;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            // These lookups return null if view_load lacks the ids, which onBindViewHolder would
            // then dereference.
            loadContainer = itemView.findViewById(R.id.view_container_load);
            progressBar = itemView.findViewById(R.id.pgb_load);
            messageText = itemView.findViewById(R.id.txt_load);
        }
    }

}
