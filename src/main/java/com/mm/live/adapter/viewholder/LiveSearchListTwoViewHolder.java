/*
 * Caches the views of a live search result row. Extending BaseViewHolder lets a BaseQuickAdapter
 * create and reuse it. Besides the fields of LiveListTwoViewHolder, it adds a star label and a
 * star background.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveGradeView;

/**
 * direction ：直播列表viewholder
 */
public class LiveSearchListTwoViewHolder extends BaseViewHolder {
    public View root;
    public RoundRectImageView iv_source;
    public TextView tv_name;
    public TextView tv_address;
    public TextView tv_number;
    public LiveGradeView view_grade;
    public ImageView iv_sex;
    public TextView tv_recommend;
    public ImageView iv_recommend;
    public TextView tv_star;
    public ImageView iv_star_bg;

    /**
     * Lookups run once here; any ID absent from the inflated layout leaves its field null, which
     * binding code must allow for.
     */
    public LiveSearchListTwoViewHolder(View itemView) {
        super(itemView);
        root = itemView.findViewById(R.id.root);
        iv_source = itemView.findViewById(R.id.iv_source);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_recommend = itemView.findViewById(R.id.tv_recommend);
        iv_recommend = itemView.findViewById(R.id.iv_recommend);
        tv_address = itemView.findViewById(R.id.tv_address);
        tv_number = itemView.findViewById(R.id.tv_number);
        tv_star = itemView.findViewById(R.id.tv_star);
        iv_star_bg = itemView.findViewById(R.id.iv_star_bg);
        view_grade = itemView.findViewById(R.id.view_grade);
    }
}
