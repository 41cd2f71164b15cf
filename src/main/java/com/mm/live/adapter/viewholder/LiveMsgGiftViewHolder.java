/*
 * Caches the root, image, name and message views of a chat gift row, looked up once when the
 * holder is created.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.live.R;

/**
 * direction ：聊天礼物item
 */
public class LiveMsgGiftViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public ImageView iv_source;
    public TextView tv_name;
    public TextView tv_msg;

    /**
     * A field is null if the inflated layout lacks its ID.
     */
    public LiveMsgGiftViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_msg = itemView.findViewById(R.id.tv_msg);
        iv_source = itemView.findViewById(R.id.iv_source);
    }
}
