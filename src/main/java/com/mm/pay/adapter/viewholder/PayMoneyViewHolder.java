/*
 * Holds the child views of one payment-amount row for a list built on the library's
 * BaseViewHolder. Each view is looked up once when the row is created, so binding code can set the
 * fields directly.
 */
package com.mm.pay.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.pay.R;

public class PayMoneyViewHolder extends BaseViewHolder {

    public LinearLayout view_main;

    public TextView tv_content;

    public TextView tv_content1;

    public TextView tv_money;

    public ImageView iv_select;

    public TextView iv_frist;
    public ImageView  iv_frist1;
    public PayMoneyViewHolder(View view) {
        super(view);
        // Only this lookup has an explicit cast, so the layout's view_main must be a LinearLayout
        // or building the row throws ClassCastException.
        view_main = (LinearLayout) view.findViewById(R.id.view_main);
        tv_content = view.findViewById(R.id.tv_content);
        tv_content1 = view.findViewById(R.id.tv_content1);
        tv_money = view.findViewById(R.id.tv_money);
        iv_select = view.findViewById(R.id.iv_select);
        iv_frist = view.findViewById(R.id.iv_frist) ;
        iv_frist1 = view.findViewById(R.id.iv_frist1) ;
    }
}
