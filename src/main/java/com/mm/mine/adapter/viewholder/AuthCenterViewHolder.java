/*
 * Holds the icon, name and state views of one auth-center row, looked up once by id in the
 * constructor so an adapter can set them without searching the row again.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.mine.R;

/**
 * 认证中心一行（mine_item_auth_center）
 */
public class AuthCenterViewHolder extends BaseViewHolder {
    //图标
    public ImageView iv_source;
    //名称
    public TextView tv_name;
    //状态
    public TextView tv_state;

    public AuthCenterViewHolder(View view) {
        super(view);
        iv_source = view.findViewById(R.id.iv_source);
        tv_name = view.findViewById(R.id.tv_name);
        tv_state = view.findViewById(R.id.tv_state);
    }
}
