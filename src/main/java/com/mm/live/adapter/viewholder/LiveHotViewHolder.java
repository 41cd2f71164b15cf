/*
 * Caches the cover image and viewer-count text of one hot room item, looked up once when the
 * holder is built, so the adapter can bind them directly.
 */
package com.mm.live.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.live.R;

/**
 * 热门直播间（live_item_hot_anchor）
 */
public class LiveHotViewHolder extends BaseViewHolder {
    public RoundRectImageView iv_cover;
    //观看人数
    public TextView tv_number;

    public LiveHotViewHolder(View view) {
        super(view);
        iv_cover = view.findViewById(R.id.iv_cover);
        tv_number = view.findViewById(R.id.tv_number);
    }
}
