/*
 * Binds topic names as tabs with one selected index. The selected tab is bold, 16sp and dark,
 * while the others are normal, 14sp and gray. setSelectPosition stores the new index and rebinds
 * every row. Taps on tv_name reach the host through BaseQuickAdapter's child-click listener.
 */
package com.mm.dynamic.adapter;

import android.graphics.Typeface;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.dynamic.R;
import com.mm.dynamic.adapter.viewholder.TrendsTopicViewHolder;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;

import java.util.List;

public class TrendsTopicAdapter extends BaseQuickAdapter<String, TrendsTopicViewHolder> {
    /**
     * Starts at 0, so the first tab shows as selected until setSelectPosition is called.
     */
    private int selectPosition;
    private int dp12 = CommonUtils.dp2px(0);


    public TrendsTopicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(TrendsTopicViewHolder holder, String item) {
        int position = holder.getAdapterPosition();
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.tv_name.getLayoutParams();
        param.rightMargin = dp12;
        // Every tab gets the dp12 right margin, but only the first one also gets it on the left.
        param.leftMargin = position == 0 ? dp12 : 0;
        boolean isSelect = (position == selectPosition);
        holder.tv_name.setTextColor(mContext.getResources().getColor(isSelect ? R.color.base_color_4E5156 : R.color.base_color_b1b1b1));
        holder.tv_name.setTextSize(isSelect ? 16 : 14);
        holder.tv_name.setTypeface(isSelect ? Typeface.defaultFromStyle(Typeface.BOLD) :
                Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.tv_name.setText(StringUtil.show(item));
        // Registers tv_name as a child view whose clicks go to the adapter's child-click listener.
        holder.addOnClickListener(R.id.tv_name);
    }
}
