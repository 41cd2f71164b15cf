/*
 * Spaces the items of a StaggeredGridLayoutManager list. getItemOffsets gives each normal item a
 * top gap and side gaps sized so the outer edges and the gap between two columns are all one
 * interval wide.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mm.framework.utils.DimenUtil;

/**
 * 瀑布流条目间距：interval 为条目之间的间距（dp），头部（不占一列的 full span 条目）不加间距
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int interval;

    /**
     * @param interval 间距 dp
     * @param type     预留，暂未区分
     */
    public StaggeredDividerItemDecoration(Context context, int interval, int type) {
        // interval is converted once, from dp to px.
        this.interval = DimenUtil.dp2px(context, interval);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views laid out by another manager, and full-span items below, get no offsets.
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.isFullSpan()) {
            return;
        }
        // 左列右边留一半，右列左边留一半，两边各留一个间距
        if (params.getSpanIndex() % 2 == 0) {
            outRect.left = interval;
            outRect.right = interval / 2;
        } else {
            outRect.left = interval / 2;
            outRect.right = interval;
        }
        outRect.top = interval;
    }
}
