package com.veltenia.cropguard.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a list scrolled down shows its last row whole.
 */
public abstract class OnloadListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;

    public OnloadListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
