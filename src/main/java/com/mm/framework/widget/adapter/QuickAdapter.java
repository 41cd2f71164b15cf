/*
 * Generic RecyclerView adapter that inflates a subclass-supplied layout per view type and hands
 * each row to convert along with its data index. An optional head view occupies adapter position
 * 0, so every mapping between adapter positions and the data list (notifications, binding and
 * click callbacks) is offset by getHeadCount(). VH caches findViewById results per id, so repeated
 * binding skips the tree search.
 */
package com.mm.framework.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出布局和绑定，支持一个头部 View 和条目点击
 */
public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {
    /**
     * Subclass view types must avoid -1. Data rows use the value returned by super, which is 0.
     */
    private static final int TYPE_HEAD = -1;

    /**
     * Filled from the parent on the first onCreateViewHolder, so it is null before any row is
     * created.
     */
    protected Context mContext;
    private List<T> mDatas;
    private View headView;
    private OnitemClick onitemClick;
    /**
     * 选中下标，由调用方维护
     */
    private int i;

    public QuickAdapter() {
        this(null);
    }

    /**
     * 直接使用传入的 list（不复制）
     */
    public QuickAdapter(List<T> datas) {
        // Keeps the caller's list itself, so outside edits appear after a notify. setDatas copies
        // instead.
        mDatas = datas != null ? datas : new ArrayList<>();
    }

    public abstract int getLayoutId(int viewType);

    /**
     * @param data     条目数据，下标超出数据范围时为 null
     * @param position 数据下标（不含头部）
     */
    public abstract void convert(VH holder, T data, int position);

    public void setDatas(List<T> datas) {
        mDatas = datas != null ? new ArrayList<>(datas) : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(datas);
        // The inserted range starts after the existing rows and the head: 5 items plus a head,
        // adding 3, notifies positions 6 to 8.
        notifyItemRangeInserted(start + getHeadCount(), datas.size());
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyItemInserted(mDatas.size() - 1 + getHeadCount());
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public T getItem(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    public void removeItem(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.remove(position);
        // Positions include the head. With 5 items and no head, removing index 2 leaves 4 items
        // and rebinds indices 2 and 3.
        notifyItemRemoved(position + getHeadCount());
        // 后面条目的下标已变，重新绑定
        notifyItemRangeChanged(position + getHeadCount(), mDatas.size() - position);
    }

    public void setI(int i) {
        this.i = i;
    }

    public int getI() {
        return i;
    }

    public void addHeadView(View headView) {
        this.headView = headView;
        // Refreshes everything because a head shifts every data row by one. Passing null removes
        // the head again.
        notifyDataSetChanged();
    }

    public boolean isHeadView(int position) {
        return headView != null && position == 0;
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    private int getHeadCount() {
        return headView != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeadView(position)) {
            return TYPE_HEAD;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (viewType == TYPE_HEAD) {
            // The head holder gets no click listener, so taps on the head never reach onitemClick.
            return new VH(headView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final VH holder = new VH(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at creation, so it stays
                // correct after inserts and removals. NO_POSITION, returned while the holder is
                // being removed, is skipped.
                int position = holder.getAdapterPosition();
                if (onitemClick != null && position != RecyclerView.NO_POSITION) {
                    // Reports the data index: with a head, adapter position 3 becomes 2.
                    onitemClick.onItemClick(position - getHeadCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (isHeadView(position)) {
            return;
        }
        int dataPosition = position - getHeadCount();
        convert(holder, getItem(dataPosition), dataPosition);
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + getHeadCount();
    }

    public interface OnitemClick {
        void onItemClick(int position);
    }

    public static class VH extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public void setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
        }

        public void setTextColor(int id, int color) {
            TextView view = getView(id);
            view.setTextColor(color);
        }

        /**
         * Parses with Color.parseColor, which throws IllegalArgumentException for an unrecognised
         * string.
         */
        public void setTextColor(int id, String color) {
            setTextColor(id, Color.parseColor(color));
        }

        public void setVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }

        public void setBackgroundResource(int id, int resId) {
            getView(id).setBackgroundResource(resId);
        }

        public void setImageResour(int id, int resId) {
            ImageView view = getView(id);
            view.setImageResource(resId);
        }
    }
}
