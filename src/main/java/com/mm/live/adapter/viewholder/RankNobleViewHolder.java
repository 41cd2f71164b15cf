/*
 * Caches the root, avatar and noble frame of one item in the top viewer-ranking strip, looked up
 * once so the adapter can bind them directly.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;

/**
 * direction ：顶部观众排名里的贵族item（live_item_spectator_noble）
 */
public class RankNobleViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public CircleImageView iv_head;
    //贵族头像框
    public ImageView iv_noble;

    public RankNobleViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        iv_head = itemView.findViewById(R.id.iv_head);
        iv_noble = itemView.findViewById(R.id.iv_noble);
    }
}
