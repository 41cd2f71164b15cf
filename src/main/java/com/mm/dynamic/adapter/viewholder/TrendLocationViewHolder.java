package com.mm.dynamic.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.dynamic.R;

/**
 * 定位地点一行（app_item_trend_location）
 */
public class TrendLocationViewHolder extends BaseViewHolder {

    public TextView tv_title;

    public TextView tv_address;

    public TrendLocationViewHolder(View view) {
        super(view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_address = view.findViewById(R.id.tv_address);
    }
}
