/*
 * Caches the count and name texts of one user-count menu cell, both found by id once in the
 * constructor.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.mine.R;

/**
 * 个人页面用户数量菜单一格（item_personal_user_menu）
 */
public class PerSonalUserMenuViewHolder extends BaseViewHolder {
    //数量
    public TextView tv_count;
    public TextView tv_name;

    public PerSonalUserMenuViewHolder(View view) {
        super(view);
        tv_count = view.findViewById(R.id.tv_count);
        tv_name = view.findViewById(R.id.tv_name);
    }
}
