/*
 * Caches the views of one friend, follow or fan row: root, rounded avatar, noble badge, sex icon,
 * name, age and the follow button, a ConfirmTextView. Each is found by id once when the holder is
 * built.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.ConfirmTextView;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.mine.R;

/**
 * 好友/关注/粉丝一行（item_relation）
 */
public class RelationViewHolder extends BaseViewHolder {
    /**
     * Looked up by R.id.root instead of taking the view passed in, so it is whichever view carries
     * that id in the row layout.
     */
    public View root;
    public RoundRectImageView iv_head;
    //贵族图标
    public ImageView iv_noble;
    public ImageView iv_sex;
    public TextView tv_name;
    public TextView tv_age;
    //关注按钮
    public ConfirmTextView tv_btn;

    public RelationViewHolder(View view) {
        super(view);
        root = view.findViewById(R.id.root);
        iv_head = view.findViewById(R.id.iv_head);
        iv_noble = view.findViewById(R.id.iv_noble);
        iv_sex = view.findViewById(R.id.iv_sex);
        tv_name = view.findViewById(R.id.tv_name);
        tv_age = view.findViewById(R.id.tv_age);
        tv_btn = view.findViewById(R.id.tv_btn);
    }
}
