/*
 * Caches the icon, name and corner label of one grid menu cell, each found by id once when the
 * holder is created.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.mine.R;

/**
 * 个人页面宫格菜单一格（item_personal_menu）
 */
public class PerSonalMenuViewHolder extends BaseViewHolder {
    //图标
    public ImageView iv_source;
    public TextView tv_name;
    //角标
    public ImageView iv_label;

    public PerSonalMenuViewHolder(View view) {
        super(view);
        iv_source = view.findViewById(R.id.iv_source);
        tv_name = view.findViewById(R.id.tv_name);
        iv_label = view.findViewById(R.id.iv_label);
    }
}
