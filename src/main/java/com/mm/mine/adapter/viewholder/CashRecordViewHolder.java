/*
 * Caches the five views of one withdrawal-record row: title, time, amount, status text and status
 * dot, each found once by id when the holder is created. A field stays null if the row layout
 * lacks that id.
 */
package com.mm.mine.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.mine.R;

/**
 * 提现记录一行（app_item_cash_record）
 */
public class CashRecordViewHolder extends BaseViewHolder {
    public TextView tv_title;
    public TextView tv_time;
    //金额
    public TextView tv_number;
    //状态
    public TextView tv_status;
    //状态圆点
    public ImageView iv_circle;

    public CashRecordViewHolder(View view) {
        super(view);
        tv_title = view.findViewById(R.id.tv_title);
        tv_time = view.findViewById(R.id.tv_time);
        tv_number = view.findViewById(R.id.tv_number);
        tv_status = view.findViewById(R.id.tv_status);
        iv_circle = view.findViewById(R.id.iv_circle);
    }
}
