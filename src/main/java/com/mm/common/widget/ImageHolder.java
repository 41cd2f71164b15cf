package com.mm.common.widget;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.common.R;

/**
 * 图片预览的条目（item_image_preview）
 */
public class ImageHolder extends BaseViewHolder {
    public ImageView item_iv;

    public ImageHolder(View view) {
        super(view);
        item_iv = view.findViewById(R.id.item_iv);
    }
}
