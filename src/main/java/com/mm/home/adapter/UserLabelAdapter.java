/*
 * Binds label strings into label views, giving each position one of six view types, which is
 * passed to the label view when it is built.
 */
package com.mm.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.home.ui.widget.UserinfoLabelTextview;

/**
 * 用户标签（评价）列表，按位置轮换六种标签底色
 */
public class UserLabelAdapter extends RecyclerArrayAdapter<String> {

    public UserLabelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Position 7 gives type 1, the same as position 1. Types repeat every six items, and
        // holders are reused only between positions with the same type.
        return position % 6;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<String>(new UserinfoLabelTextview(parent.getContext(), viewType)) {
            @Override
            public void setData(String data) {
                ((UserinfoLabelTextview) itemView).setText(data);
            }
        };
    }
}
