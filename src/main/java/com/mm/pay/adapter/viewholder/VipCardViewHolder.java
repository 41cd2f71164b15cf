/*
 * Looks up the six child views of one card row once, when the holder is created. Binding code then
 * sets them through public fields instead of searching the row each time.
 */
package com.mm.pay.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.pay.R;

/**
 * VIP卡片一行（item_vip_card）
 */
public class VipCardViewHolder extends BaseViewHolder {

    public ImageView iv_logo;

    public RadioButton rb;

    public TextView tv_money;

    public TextView tv_name;

    public TextView tv_price;

    public TextView tv_recom;

    /**
     * Each field is null if the row has no view with that id.
     */
    public VipCardViewHolder(View view) {
        super(view);
        iv_logo = view.findViewById(R.id.iv_logo);
        rb = view.findViewById(R.id.rb);
        tv_money = view.findViewById(R.id.tv_money);
        tv_name = view.findViewById(R.id.tv_name);
        tv_price = view.findViewById(R.id.tv_price);
        tv_recom = view.findViewById(R.id.tv_recom);
    }
}
