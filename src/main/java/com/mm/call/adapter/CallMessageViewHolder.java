/*
 * Binds one CallMessBean into a list row: the sender name followed by a full-width colon, and the
 * message text. It also hides the row's right arrow and round image. The constructor looks up the
 * four views once, and each setData call reuses them.
 */
package com.mm.call.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.call.R;
import com.mm.call.data.CallMessBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.easyrecyclerview.adapter.BaseViewHolder;

public class CallMessageViewHolder extends BaseViewHolder<CallMessBean> {
    TextView tv_name;
    TextView tv_red;
    ImageView iv_right;
    CircleImageView civ;

    public CallMessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_xq_mess);
        tv_red = $(R.id.tv_red);
        tv_name = $(R.id.tv_name);
        iv_right = $(R.id.iv_right);
        civ = $(R.id.civ);
    }
    @Override
    public void setData(CallMessBean data) {
        // A missing or empty name or message clears the text, so a recycled row never keeps the
        // previous item's value.
        if (!StringUtil.isEmpty(data.getName())) {
            tv_name.setText(data.getName() + "：");
        } else {
            tv_name.setText("");
        }
        if (!StringUtil.isEmpty(data.getMessage())) {
            tv_red.setText(data.getMessage());
        } else {
            tv_red.setText("");
        }
        // Both images are hidden on every bind, whatever the data holds.
        iv_right.setVisibility(View.GONE);
        civ.setVisibility(View.GONE);
    }
}
