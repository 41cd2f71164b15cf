/*
 * Binds location search results into rows, with special handling for the first two adapter
 * positions. Position 0 is a fixed row, shown in the primary color, whatever its item holds.
 * Position 1 shows only the result's title, and later rows show both title and address.
 */
package com.mm.dynamic.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.viewholder.TrendLocationViewHolder;
import com.mm.framework.utils.StringUtil;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

/**
 * 动态定位适配器
 */
public class TrendLocationAdapter extends BaseQuickAdapter<SearchResultObject.SearchResultData, TrendLocationViewHolder> {

    public TrendLocationAdapter(@LayoutRes int layoutResId, @Nullable List<SearchResultObject.SearchResultData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(TrendLocationViewHolder helper, SearchResultObject.SearchResultData item) {
        int position = helper.getAdapterPosition();
        // The color is reset to black first because a recycled holder may still have the primary
        // color from position 0.
        helper.tv_title.setTextColor(mContext.getResources().getColor(R.color.base_color_000000));
        if (position == 0) {
            helper.tv_title.setText("不显示位置");
            helper.tv_title.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            // Position 0 ignores the item's data, so the item placed there only reserves the row.
            helper.tv_address.setVisibility(View.GONE);
        } else if (position == 1) {
            helper.tv_title.setText(StringUtil.show(item.title));
            helper.tv_address.setVisibility(View.GONE);
        } else {
            helper.tv_title.setText(StringUtil.show(item.title));
            helper.tv_address.setText(StringUtil.show(item.address));
            helper.tv_address.setVisibility(View.VISIBLE);
        }
    }
}
