/*
 * Caches the views of one drawer row once, at construction, so the binding adapter reads these
 * public fields instead of searching the view hierarchy on every bind. A field is null when the
 * inflated layout has no view with the matching id.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveGradeView;

/**
 * 抽屉里的直播间（live_item_drawer）
 */
public class DrawerViewHolder extends BaseViewHolder {
    public RoundRectImageView iv_source;
    public TextView tv_name;
    public LiveGradeView view_grade;
    public TextView tv_address;
    public TextView tv_number;

    public DrawerViewHolder(View view) {
        super(view);
        iv_source = view.findViewById(R.id.iv_source);
        tv_name = view.findViewById(R.id.tv_name);
        view_grade = view.findViewById(R.id.view_grade);
        tv_address = view.findViewById(R.id.tv_address);
        tv_number = view.findViewById(R.id.tv_number);
    }
}
