/*
 * Vertical RecyclerView for the live room that keeps its parent from taking over touch gestures
 * while the list itself is scrolling. An internal scroll listener stores the vertical delta of the
 * latest scroll callback in scroolY. dispatchTouchEvent combines that delta with the finger's
 * vertical direction: a down event blocks parent interception, and later move events may release
 * it. Because scroolY changes only in onScrolled, the move check sees the most recent scroll
 * callback rather than the current event.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 直播间RecyclerView,防止滑动冲突
 */
public class RoomRecyclerView extends RecyclerView {

    /**
     * Vertical delta from the latest onScrolled call. It starts at 0, so the first move of a
     * gesture before any scroll releases the parent.
     */
    private int scroolY;
    /**
     * Y of the previous down or move event, used to tell which way the finger is going.
     */
    private float lastY;

    public RoomRecyclerView(Context context) {
        this(context, null);
    }

    public RoomRecyclerView(Context context, AttributeSet attrs) {
        // -1 is passed on as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public RoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scroolY = dy;
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                // Every gesture starts with the parent blocked from intercepting; only the move
                // branch lifts the block.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the list reports no vertical movement, or can scroll no further in the
                // finger's direction (a finger moving up scrolls towards the end), the parent may
                // intercept again and take over the gesture.
                int direction = lastY > y ? 1 : (lastY < y ? -1 : 0);
                lastY = y;
                if (scroolY == 0 || (direction != 0 && !canScrollVertically(direction))) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // The event always continues to normal dispatch, so the list still handles it whatever the
        // parent flag is.
        return super.dispatchTouchEvent(ev);
    }
}
