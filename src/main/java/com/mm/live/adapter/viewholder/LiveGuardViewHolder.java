/*
 * Holds the views of one contribution-ranking row, resolved once in the constructor, so an adapter
 * can bind rank, user identity, level, coin amount and a follow button through public fields.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.CircleImageView;
import com.mm.live.R;
import com.mm.live.ui.widget.LiveGradeView;

/**
 * 贡献榜一行（live_item_guard）
 */
public class LiveGuardViewHolder extends BaseViewHolder {
    //排名
    public TextView tv_number;
    public CircleImageView iv_head;
    public TextView tv_name;
    //贵族爵位
    public ImageView iv_noble;
    public LiveGradeView view_grade;
    public TextView tv_coin;
    //关注
    public TextView tv_btn;

    /**
     * Every lookup runs against the row view; if the layout lacks one of these ids, that field
     * stays null.
     */
    public LiveGuardViewHolder(View view) {
        super(view);
        tv_number = view.findViewById(R.id.tv_number);
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        iv_noble = view.findViewById(R.id.iv_noble);
        view_grade = view.findViewById(R.id.view_grade);
        tv_coin = view.findViewById(R.id.tv_coin);
        tv_btn = view.findViewById(R.id.tv_btn);
    }
}
