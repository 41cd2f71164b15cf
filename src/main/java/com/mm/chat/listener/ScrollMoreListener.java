/*
 * Works as a one-shot latch over a linear list: each trigger sets mLoadingAfter and bumps the page
 * counter, and only setmLoadingAfter(false) from the owner re-arms it.
 */
package com.mm.chat.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 消息列表滑到最后一条（最早的消息）时加载更多。加载中不再触发，
 * 数据回来后由 setmLoadingAfter(false) 放开
 */
public class ScrollMoreListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    private final OnLoadMoreListener mListener;
    private boolean mLoadingAfter = false;
    private int currentPage = 0;

    public ScrollMoreListener(LinearLayoutManager layoutManager, OnLoadMoreListener listener) {
        this.mLayoutManager = layoutManager;
        this.mListener = listener;
    }

    public void setmLoadingAfter(boolean loadingAfter) {
        this.mLoadingAfter = loadingAfter;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (mListener == null || mLoadingAfter) {
            return;
        }
        // With 20 items, seeing position 19 triggers a load; an empty list never does because
        // total must be positive.
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        int total = mLayoutManager.getItemCount();
        if (total > 0 && lastVisible >= total - 1) {
            // Set before the callback so a scroll event raised during onLoadMore cannot start a
            // second load.
            mLoadingAfter = true;
            // The first load reports page 1, and the counter is never reset, even if the owner
            // reloads its data.
            currentPage++;
            mListener.onLoadMore(currentPage, lastVisible);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int lastItemPosition);
    }
}
