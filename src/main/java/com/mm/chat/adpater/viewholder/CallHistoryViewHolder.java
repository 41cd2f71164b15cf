/*
 * Caches the views of a call-history row once, at construction, so binding code can reach the
 * avatar, name, icon container, content text, time, unread badge and red-pack icon as fields. Any
 * id absent from the inflated layout leaves its field null.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.chat.R;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.RoundRectImageView;

public class CallHistoryViewHolder extends BaseViewHolder {

    public RoundRectImageView ivHead;
    public TextView tvName;
    public LinearLayout parentIcon;
    public AlxUrlTextView tvContent;
    public TextView tvTime;
    public TextView tvUnread;
    public ImageView ivRedPack;

    public CallHistoryViewHolder(View itemView) {
        super(itemView);

        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
        // The icon container is held as a LinearLayout, so it can receive child views at bind
        // time.
        parentIcon = itemView.findViewById(R.id.parent_icon);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvUnread = itemView.findViewById(R.id.tv_unread);
        ivRedPack = itemView.findViewById(R.id.iv_red_pack);
    }
}
