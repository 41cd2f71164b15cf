/*
 * RecyclerView item decoration that reserves horizontal space around each item and paints that
 * space green. getItemOffsets gives every item half the interval on its left and right, so two
 * neighbours end up one full interval apart. onDraw then reads back, for each visible child, the
 * decoration sizes the layout manager recorded and fills the child's bounds grown by those sizes.
 */
package com.mm.live.ui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.utils.klog.KLog;

public class MyGridItemDecoration extends RecyclerView.ItemDecoration {

    //设置间隔
    private int interval;
    //画笔
    private Paint mPaint;

    public MyGridItemDecoration(int interval) {
        this.interval = interval;
        mPaint = new Paint();
        //设置画笔颜色，这里我设置的是绿色。
        mPaint.setColor(Color.GREEN);
    }

    /***
     * 设置间隔
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //setting item offset about left right
        outRect.left = interval / 2;
        // Integer division: an odd interval such as 5 gives 2 per side, so neighbours sit 4 apart,
        // not 5; top and bottom keep whatever super set.
        outRect.right = interval / 2;

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Requires a layout manager to be set; the decoration sizes it returns include the
            // offsets set in getItemOffsets.
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            //get manager's decoration lengh
            int left = layoutManager.getLeftDecorationWidth(view);
            int top = layoutManager.getTopDecorationHeight(view);
            int right = layoutManager.getRightDecorationWidth(view);
            int bottom = layoutManager.getBottomDecorationHeight(view);
            //绘制矩形
            KLog.d("tlol>>>interval=" + interval);
            // These logs run for every visible child on every draw pass.
            KLog.d("tlol>>>left=" + left);
            KLog.d("tlol>>>top=" + top);
            KLog.d("tlol>>>right=" + right);
            KLog.d("tlol>>>bottom=" + bottom);
            // The rectangle spans the child's bounds widened by its decoration sizes. It is drawn in
            // onDraw, so it sits beneath the item views.
            c.drawRect(view.getLeft() - left, view.getTop() - top, view.getRight() + right, view.getBottom() + bottom, mPaint);
        }
    }

}
