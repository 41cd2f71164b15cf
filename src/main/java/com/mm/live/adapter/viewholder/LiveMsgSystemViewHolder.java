/*
 * Wraps a system-message item in the live chat list; its only view is the message text, looked up
 * once at creation.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.live.R;

/**
 * direction ：系统消息item（live_item_msg_system）
 */
public class LiveMsgSystemViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_msg;

    public LiveMsgSystemViewHolder(View itemView) {
        super(itemView);
        tv_msg = itemView.findViewById(R.id.tv_msg);
    }
}
