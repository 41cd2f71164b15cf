/*
 * Holds the three views of one greeting-text row, found once by id in the constructor, so binding
 * a row only sets its text, review-status label and in-use mark.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.mine.R;

/**
 * 招呼语一行（item_say_hi_message）
 */
public class SayHiTipViewHolder extends BaseViewHolder {
    public TextView tv_content;
    //审核状态
    public TextView tv_hint;
    //当前使用标识
    public ImageView iv_hint;

    public SayHiTipViewHolder(View view) {
        super(view);
        tv_content = view.findViewById(R.id.tv_content);
        tv_hint = view.findViewById(R.id.tv_hint);
        iv_hint = view.findViewById(R.id.iv_hint);
    }
}
