/*
 * Caches the name text and three image views of an intimacy item once, at construction, so binding
 * code reads them as fields instead of calling findViewById.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.chat.R;

public class IntimacyViewHolder extends BaseViewHolder {

    public TextView tv_name;
    public ImageView item_iv_img;
    public ImageView item_iv_bg;
    public ImageView item_iv_small;

    public IntimacyViewHolder(View itemView) {
        super(itemView);

        tv_name = itemView.findViewById(R.id.tv_name);
        item_iv_img = itemView.findViewById(R.id.item_iv_img);
        item_iv_bg = itemView.findViewById(R.id.item_iv_bg);
        item_iv_small = itemView.findViewById(R.id.item_iv_small);
    }
}
