/*
 * Caches the icon, name, right-hand text and right-hand image of one linear menu row, each found
 * by id once in the constructor; an id absent from the row layout leaves its field null.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.mine.R;

/**
 * 个人页面线性菜单一行（item_personal_line）
 */
public class PerSonalListViewHolder extends BaseViewHolder {
    //图标
    public ImageView iv_source;
    public TextView tv_name;
    //右侧文字
    public TextView tv_money;
    //右侧图片
    public ImageView iv_right_icon;

    public PerSonalListViewHolder(View view) {
        super(view);
        iv_source = view.findViewById(R.id.iv_source);
        tv_name = view.findViewById(R.id.tv_name);
        tv_money = view.findViewById(R.id.tv_money);
        iv_right_icon = view.findViewById(R.id.iv_right_icon);
    }
}
