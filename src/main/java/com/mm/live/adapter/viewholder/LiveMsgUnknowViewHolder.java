/*
 * Holder for chat items of an unrecognised type; it caches no child views.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * direction ：未知类型消息item（live_item_msg_unknow）
 */
public class LiveMsgUnknowViewHolder extends RecyclerView.ViewHolder {

    public LiveMsgUnknowViewHolder(View itemView) {
        super(itemView);
    }
}
