/*
 * Installs a layout manager and an adapter on a RecyclerView in one call. It uses a grid when
 * spanCount is positive and a vertical linear list otherwise, and a null view makes it do nothing.
 */
package com.mm.framework.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 设置工具
 */
public class RecyclerViewUtils {

    /**
     * @param spanCount 大于 0 时为网格列数，否则为竖向列表
     */
    public static void setRecyclerViewAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int spanCount) {
        if (recyclerView == null) {
            return;
        }
        // A spanCount of 0 or below falls through to LinearLayoutManager, while 3, for example,
        // gives a three-column grid.
        if (spanCount > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(adapter);
    }
}
