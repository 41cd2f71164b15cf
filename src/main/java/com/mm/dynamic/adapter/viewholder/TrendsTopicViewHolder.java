package com.mm.dynamic.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.dynamic.R;

/**
 * 话题一项（item_trends_topic），tv_name 的父布局为 LinearLayout
 */
public class TrendsTopicViewHolder extends BaseViewHolder {

    public TextView tv_name;

    public TrendsTopicViewHolder(View view) {
        super(view);
        tv_name = view.findViewById(R.id.tv_name);
    }
}
