package com.mm.dynamic.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.dynamic.R;
import com.mm.framework.widget.CircleImageView;

/**
 * 动态通知一行（app_item_dynamic_notifaction）
 */
public class DynimicNoticeViewHolder extends BaseViewHolder {

    public CircleImageView iv_head;

    public TextView tv_name;

    /**
     * 被互动的图片或视频封面
     */
    public ImageView iv_source;

    /**
     * 点赞 / 礼物图标
     */
    public ImageView iv_type;

    public TextView tv_content;

    /**
     * 回复时被回复的评论
     */
    public TextView tv_parent_content;

    public TextView tv_time;

    public DynimicNoticeViewHolder(View view) {
        super(view);
        iv_head = view.findViewById(R.id.iv_head);
        tv_name = view.findViewById(R.id.tv_name);
        iv_source = view.findViewById(R.id.iv_source);
        iv_type = view.findViewById(R.id.iv_type);
        tv_content = view.findViewById(R.id.tv_content);
        tv_parent_content = view.findViewById(R.id.tv_parent_content);
        tv_time = view.findViewById(R.id.tv_time);
    }
}
