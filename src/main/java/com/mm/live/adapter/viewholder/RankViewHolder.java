/*
 * Holds the views of one item in the top viewer-ranking strip: the avatar, the contribution value,
 * and the crown and ring that binding code can show for the top ranks. All lookups happen once, in
 * the constructor, so binding only touches these fields.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;

/**
 * direction ：顶部观众排名item（live_item_spectator_rank）
 */
public class RankViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public CircleImageView iv_head;
    //贡献值
    public TextView tv_number;
    //前三名皇冠
    public ImageView iv_crown;
    //前三名头像框
    public View view_ring;

    public RankViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        iv_head = itemView.findViewById(R.id.iv_head);
        tv_number = itemView.findViewById(R.id.tv_number);
        iv_crown = itemView.findViewById(R.id.iv_crown);
        view_ring = itemView.findViewById(R.id.view_ring);
    }
}
