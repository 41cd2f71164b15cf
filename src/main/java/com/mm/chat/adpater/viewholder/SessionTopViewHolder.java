/*
 * Caches three child views of one list row: the constructor looks each up by id a single time, so
 * adapter code can set the icon and name or use the container directly.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.chat.R;

/**
 * 消息页顶部菜单的一项
 */
public class SessionTopViewHolder extends BaseViewHolder {

    public View view_main;
    public ImageView iv_header_icon;
    public TextView tv_header_name;

    public SessionTopViewHolder(View itemView) {
        super(itemView);
        view_main = itemView.findViewById(R.id.view_main);
        iv_header_icon = itemView.findViewById(R.id.iv_header_icon);
        tv_header_name = itemView.findViewById(R.id.tv_header_name);
    }
}
