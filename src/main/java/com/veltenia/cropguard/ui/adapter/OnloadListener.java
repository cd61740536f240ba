package com.veltenia.cropguard.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once each time a scroll towards the end comes to rest with the last row shown.
 */
public abstract class OnloadListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private boolean towardsEnd;

    public OnloadListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        towardsEnd = dx > 0 || dy > 0;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && towardsEnd
                && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            towardsEnd = false;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
