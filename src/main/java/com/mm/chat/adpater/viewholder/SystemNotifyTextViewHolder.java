/*
 * Caches the time label, round avatar and link-capable message text of a plain-text notification
 * row. They are found by id once, at construction, and binding code writes to these public fields
 * instead of searching the row again.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.chat.R;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.CircleImageView;

/**
 * 纯文本消息
 */
public class SystemNotifyTextViewHolder extends BaseViewHolder {

    public CircleImageView iv_head;
    public TextView tvMsgTime;
    /**
     * text类型, 富文本类型
     */
    public AlxUrlTextView tvMsg;

    public SystemNotifyTextViewHolder(View view) {
        super(view);
        tvMsgTime = view.findViewById(R.id.tv_msg_time);
        iv_head = view.findViewById(R.id.iv_head);

        tvMsg = view.findViewById(R.id.tv_msg);
    }

}
