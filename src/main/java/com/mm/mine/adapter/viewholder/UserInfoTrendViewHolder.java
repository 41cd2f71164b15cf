/*
 * Caches the views of one trend thumbnail cell, found once by id when the holder is built, so
 * binding only sets the cover image, the video-play mark and the outer container.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.mine.R;

/**
 * 个人详情动态缩略图（item_userinfo_trend）
 */
public class UserInfoTrendViewHolder extends BaseViewHolder {
    public View view_main;
    //封面
    public RoundRectImageView iv_source;
    //视频标识
    public ImageView iv_play;

    public UserInfoTrendViewHolder(View view) {
        super(view);
        view_main = view.findViewById(R.id.view_main);
        iv_source = view.findViewById(R.id.iv_source);
        iv_play = view.findViewById(R.id.iv_play);
    }
}
