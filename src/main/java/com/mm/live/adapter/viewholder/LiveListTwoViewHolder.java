/*
 * Caches the views of a live-list row, each found once by ID when the holder is created, so an
 * adapter can bind cover, name, address, number, grade and recommend views without repeated
 * lookups.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.framework.widget.RoundRectImageView;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveGradeView;

/**
 * direction ：直播列表viewholder
 */
public class LiveListTwoViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public RoundRectImageView iv_source;
    public TextView tv_name;
    public TextView tv_address;
    public TextView tv_number;
    public LiveGradeView view_grade;
    public ImageView iv_sex;
    public TextView tv_recommend;
    public ImageView iv_recommend;

    /**
     * Each ID must exist in the inflated layout; findViewById returns null for a missing ID, and
     * that field then stays null.
     */
    public LiveListTwoViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        iv_source = itemView.findViewById(R.id.iv_source);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_recommend = itemView.findViewById(R.id.tv_recommend);
        iv_recommend = itemView.findViewById(R.id.iv_recommend);
        tv_address = itemView.findViewById(R.id.tv_address);
        tv_number = itemView.findViewById(R.id.tv_number);
        view_grade = itemView.findViewById(R.id.view_grade);
    }
}
