/*
 * Holds the views of one image-card notification row. Each view is found by id once, in the
 * constructor, so binding code can set the time, image, title and subtitle straight through these
 * public fields.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.chat.R;

/**
 * 图片卡片消息
 */
public class SystemNotifyImgCardViewHolder extends BaseViewHolder {
    public View view_main;
    public ImageView iv_source;
    public TextView tvMsgTime,tv_title,tv_subtitle;

    public SystemNotifyImgCardViewHolder(View view) {
        super(view);
        view_main = view.findViewById(R.id.view_main);
        tvMsgTime = view.findViewById(R.id.tv_msg_time);
        iv_source = view.findViewById(R.id.iv_source);
        tv_title = view.findViewById(R.id.tv_title);
        tv_subtitle = view.findViewById(R.id.tv_subtitle);

    }
}
