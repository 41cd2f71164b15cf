/*
 * FrameLayout that stacks a RecyclerView with optional empty and error views, inflated from the
 * layout_empty and layout_error attributes; the show methods leave exactly one of them visible.
 * setAdapter moves one data observer from the old adapter to the new one. On change, insert or
 * remove events, update() shows the empty view when the adapter holds no data and the list
 * otherwise. The error view appears only through showError(), and the next observed data event
 * replaces it. Without an empty or error view, the matching show call falls back to the list.
 */
package com.mm.framework.widget.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.R;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 带空数据/出错视图的 RecyclerView。空视图、出错视图由布局属性 layout_empty、layout_error 指定；
 * 数据变化后没有数据时显示空视图
 */
public class EasyRecyclerView extends FrameLayout {
    private final RecyclerView mRecycler;
    private View mEmptyView;
    private View mErrorView;

    /**
     * Registered only on the current adapter. Item-change and move events are not overridden, so
     * they leave the visible view unchanged.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int emptyId = 0;
        int errorId = 0;
        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML. Created in code without
            // attrs, it has no empty or error view.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
            emptyId = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
            errorId = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, 0);
            a.recycle();
        }
        mRecycler = new RecyclerView(context);
        // Added first, so the empty and error views added later draw above it.
        addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (emptyId != 0) {
            // attachToRoot is false, so the view gets FrameLayout params from this parent before
            // addView attaches it.
            mEmptyView = LayoutInflater.from(context).inflate(emptyId, this, false);
            addView(mEmptyView);
        }
        if (errorId != 0) {
            mErrorView = LayoutInflater.from(context).inflate(errorId, this, false);
            addView(mErrorView);
        }
        showRecycler();
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering first stops the old adapter's later changes from toggling these views.
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        mRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Always returns to the list, even for an empty adapter; the empty view waits for the
        // first data event.
        showRecycler();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        // mRecycler is assigned only after super(...) returns, so a call that arrives during the
        // superclass constructor finds it null.
        if (mRecycler != null) {
            mRecycler.setNestedScrollingEnabled(enabled);
        }
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    private void update() {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        if (adapter == null) {
            return;
        }
        // RecyclerArrayAdapter's getCount excludes its footer, so only data rows count. Other
        // adapters use getItemCount.
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
        // Without an empty view, zero items still shows the list. Any nonzero count also hides a
        // visible error view.
        if (count == 0 && mEmptyView != null) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private void show(View view) {
        mRecycler.setVisibility(view == mRecycler ? VISIBLE : GONE);
        if (mEmptyView != null) mEmptyView.setVisibility(view == mEmptyView ? VISIBLE : GONE);
        if (mErrorView != null) mErrorView.setVisibility(view == mErrorView ? VISIBLE : GONE);
    }

    public void showRecycler() {
        show(mRecycler);
    }

    public void showEmpty() {
        if (mEmptyView != null) {
            show(mEmptyView);
        } else {
            showRecycler();
        }
    }

    public void showError() {
        if (mErrorView != null) {
            show(mErrorView);
        } else {
            showRecycler();
        }
    }
}
