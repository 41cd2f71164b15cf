/*
 * Caches the selected mark and the rounded photo of one grid cell, found by id when the holder is
 * built, so binding a position only sets their state.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.mine.R;

/**
 * 搭讪照片选择一格（mine_item_my_photo_accost）
 */
public class MyPhotoAccostViewHolder extends BaseViewHolder {
    //选中标识
    public ImageView iv_select;
    public RoundRectImageView iv_source;

    public MyPhotoAccostViewHolder(View view) {
        super(view);
        iv_select = view.findViewById(R.id.iv_select);
        iv_source = view.findViewById(R.id.iv_source);
    }
}
