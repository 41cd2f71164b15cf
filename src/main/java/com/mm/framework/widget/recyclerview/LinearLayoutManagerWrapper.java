/*
 * A linear layout manager whose child layout pass catches IndexOutOfBoundsException, logs its
 * message and returns. That pass is left unfinished instead of ending the app.
 */
package com.mm.framework.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.utils.klog.KLog;

/**
 * LinearLayoutManager：数据在布局过程中变化引起的越界只记录日志，不让列表崩溃
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the message is logged, at debug level; the stack trace is not kept.
            KLog.d("LinearLayoutManagerWrapper", "onLayoutChildren error = " + e.getMessage());
        }
    }
}
