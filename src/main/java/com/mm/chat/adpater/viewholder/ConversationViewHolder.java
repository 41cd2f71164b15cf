/*
 * Caches the views of a conversation row once, at construction, so binding code reaches them as
 * fields. It holds the same avatar, name, icon, content, time, unread and red-pack views as the
 * call-history row, plus the row root and a TouchViewGroup content wrapper. Any id absent from the
 * inflated layout leaves its field null.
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
import com.mm.framework.widget.TouchViewGroup;

public class ConversationViewHolder extends BaseViewHolder {

    public RoundRectImageView ivHead;
    public TextView tvName;
    public LinearLayout parentIcon;
    public AlxUrlTextView tvContent;
    public TextView tvTime;
    public TextView tvUnread;
    public ImageView ivRedPack;
    public TouchViewGroup viewContent;
    public View root;

    public ConversationViewHolder(View itemView) {
        super(itemView);

        // The root is kept as a plain View, so only View-level operations such as visibility or
        // click handling are available on it.
        root = itemView.findViewById(R.id.root);

        ivHead = itemView.findViewById(R.id.iv_head);
        tvName = itemView.findViewById(R.id.tv_name);
        parentIcon = itemView.findViewById(R.id.parent_icon);

        tvContent = itemView.findViewById(R.id.tv_content);
        viewContent = itemView.findViewById(R.id.view_content);

        tvTime = itemView.findViewById(R.id.tv_time);
        tvUnread = itemView.findViewById(R.id.tv_unread);
        ivRedPack = itemView.findViewById(R.id.iv_red_pack);
    }
}
