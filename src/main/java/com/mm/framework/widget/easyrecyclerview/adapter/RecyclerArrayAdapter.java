/*
 * List adapter that owns a copy of its data and can append one footer row for load-more or error
 * states. footerState picks the footer: STATE_MORE shows moreLayout and triggers onLoadMore once
 * per page, STATE_ERROR shows errorLayout, and STATE_NO_MORE shows none. No footer appears while
 * the list is empty. After setMore, adding a page that has rows keeps paging on, while an empty
 * page stops it. Footer callbacks are posted to the footer view, so they run after the current
 * bind.
 */
package com.mm.framework.widget.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表数据适配器：子类实现 OnCreateViewHolder（多种条目时再实现 getViewType）。
 * setMore 后列表末尾显示“加载更多”，显示时回调 OnLoadMoreListener；
 * stopMore 不再加载；setError 显示出错的 footer，显示和点击时回调 OnErrorListener
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Subclass getViewType values must avoid -100, which marks the footer.
     */
    private static final int TYPE_FOOTER = -100;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;

    private final Context mContext;
    private final List<T> mObjects;
    private boolean mNotifyOnChange = true;
    private OnItemClickListener mItemClickListener;

    private int moreLayout;
    private OnLoadMoreListener moreListener;
    private int errorLayout;
    private OnErrorListener errorListener;
    /**
     * Starts with no footer; setMore switches to STATE_MORE.
     */
    private int footerState = STATE_NO_MORE;
    // 本次加载更多是否已回调，数据回来或 resumeMore 后重置
    private boolean isLoadingMore;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        // Copies the given list, so the caller's later edits to it are not seen. getAllData,
        // however, returns the internal list itself.
        mObjects = objects == null ? new ArrayList<T>() : new ArrayList<T>(objects);
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return mContext;
    }

    public void add(T object) {
        mObjects.add(object);
        onDataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        // A null collection counts as an empty page and, once load-more is set, ends paging.
        onDataAdded(collection == null ? 0 : collection.size());
    }

    // 有加载更多时：新加了数据继续显示“加载更多”，没有新数据则不再加载
    private void onDataAdded(int count) {
        if (moreLayout != 0) {
            // After setMore, addAll of 20 rows keeps STATE_MORE, and a later addAll of 0 rows
            // turns the footer off. Resetting isLoadingMore lets the next footer bind call
            // onLoadMore again.
            footerState = count > 0 ? STATE_MORE : STATE_NO_MORE;
            isLoadingMore = false;
        }
        // With notifications turned off, footer state still updates, and the caller must notify.
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        if (moreLayout != 0) {
            // Ready for the next page, but getFooterLayout keeps the footer hidden until the list
            // has data again.
            footerState = STATE_MORE;
            isLoadingMore = false;
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return mObjects;
    }

    public T getItem(int position) {
        // No bounds check, so an out-of-range index throws IndexOutOfBoundsException.
        return mObjects.get(position);
    }

    /**
     * 数据条数（不含 footer）
     */
    public int getCount() {
        return mObjects.size();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * No notify here; the footer appears on the next refresh, such as the next add.
     */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreLayout = res;
        moreListener = listener;
        footerState = STATE_MORE;
    }

    public void stopMore() {
        footerState = STATE_NO_MORE;
        notifyDataSetChanged();
    }

    public void resumeMore() {
        footerState = STATE_MORE;
        isLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Setting STATE_ERROR with errorLayout 0 yields no footer.
     */
    public void setError(@LayoutRes int res) {
        errorLayout = res;
        footerState = STATE_ERROR;
        notifyDataSetChanged();
    }

    public void setError(@LayoutRes int res, OnErrorListener listener) {
        errorListener = listener;
        setError(res);
    }

    private int getFooterLayout() {
        // An empty list never shows a footer, whatever the state.
        if (mObjects.isEmpty()) return 0;
        if (footerState == STATE_MORE) return moreLayout;
        if (footerState == STATE_ERROR) return errorLayout;
        return 0;
    }

    @Override
    public int getItemCount() {
        // 10 rows in STATE_MORE with moreLayout set give 11 items, and the footer sits at position
        // 10.
        return mObjects.size() + (getFooterLayout() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mObjects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer holder is an empty FrameLayout that bindFooter refills on each bind, so
            // one holder serves both the more and error layouts.
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<Object>(footer) {
            };
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter((FrameLayout) holder.itemView);
            return;
        }
        // The click listener is reset on each bind, so a listener set later applies to rows bound
        // afterwards. The click position needs no offset because the footer comes last.
        holder.itemView.setOnClickListener(mItemClickListener == null ? null
                : v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(pos);
            }
        });
        holder.setData(getItem(position));
    }

    // 回调放到布局之后，回调里可以直接改数据
    private void bindFooter(FrameLayout footer) {
        footer.removeAllViews();
        // attachToRoot true inserts the inflated layout into the footer frame. The layout id comes
        // from the same state that getItemCount reads.
        LayoutInflater.from(footer.getContext()).inflate(getFooterLayout(), footer, true);
        if (footerState == STATE_MORE) {
            footer.setOnClickListener(null);
            // isLoadingMore stops repeated callbacks when the footer rebinds before data arrives.
            // It is reset in onDataAdded, clear and resumeMore.
            if (!isLoadingMore && moreListener != null) {
                isLoadingMore = true;
                // Posting defers onLoadMore until after this bind, so the listener can add data
                // and notify without changing the adapter mid-layout.
                footer.post(moreListener::onLoadMore);
            }
        } else if (footerState == STATE_ERROR) {
            footer.setOnClickListener(v -> {
                if (errorListener != null) errorListener.onErrorClick();
            });
            // onErrorShow runs on every bind of the error footer, not just the first.
            if (errorListener != null) footer.post(errorListener::onErrorShow);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }
}
