package com.selvabex.recycerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when an upward swipe comes to rest with the last item in view. The
 * layout manager is read from the RecyclerView when scrolling happens, so this listener may be
 * set before the layout manager.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean slidingUp = false;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        slidingUp = dy > 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !slidingUp)
            return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager))
            return;
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last != RecyclerView.NO_POSITION && last == manager.getItemCount() - 1) {
            slidingUp = false;
            onLoadMore();
        }
    }

    /** Loads the next page. */
    public abstract void onLoadMore();
}
