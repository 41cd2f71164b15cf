/*
 * Binds recharge products into rows with a check icon, a gold amount, an extra title, a price and
 * a first-purchase badge. The selection is an index into the data, not the adapter. convert
 * subtracts the header count cached by notifyHeadCount from the layout position before comparing
 * it with selectPosition. setSelectPosition only stores the index, so callers refresh the list
 * themselves.
 */
package com.mm.pay.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.common.Config;
import com.mm.framework.utils.StringUtil;
import com.mm.pay.R;
import com.mm.pay.adapter.viewholder.PayMoneyViewHolder;
import com.mm.pay.entity.PayProductsInfo;

import java.util.List;

public class PayMoneyAdapter extends BaseQuickAdapter<PayProductsInfo, PayMoneyViewHolder> {

    /**
     * The first product is preselected unless Config.payMethod is true; in that case the
     * constructor sets -1 and no row starts selected.
     */
    private int selectPosition = 0;
    private int headerLayoutCount;
    private int lastSelectPosition = -1;

    public PayMoneyAdapter(int layoutResId, List<PayProductsInfo> data) {
        super(layoutResId, data);
        if (Config.payMethod) {
            selectPosition = -1;
        }
    }

    public void setSelectPosition(int selectPosition) {
        // Keeps the previous index before it is overwritten.
        this.lastSelectPosition = this.selectPosition;
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void notifyHeadCount() {
        // Must be called again whenever headers change, or convert offsets positions by a stale
        // count. For example, with one header, layout position 3 maps to product 2.
        headerLayoutCount = getHeaderLayoutCount();
    }

    @Override
    protected void convert(PayMoneyViewHolder helper, PayProductsInfo item) {
        int pos = helper.getLayoutPosition() - headerLayoutCount;
        // A layout position below the header count would give a negative offset, which is clamped
        // to the first product.
        if (pos < 0) {
            pos = 0;
        }
        if (selectPosition == pos) {
            helper.iv_select.setImageResource(R.drawable.base_cb_red_y);
            helper.view_main.setBackgroundResource(R.drawable.base_bg_5030d3_stroke_ffffff_solid_9);
        } else {
            helper.iv_select.setImageResource(R.drawable.base_cb_red_n);
            helper.view_main.setBackgroundResource(R.drawable.base_bg_f2f4f8_solid_9);
        }
        // When is_first_goods is "1", the first-purchase badge is shown. Both branches set the
        // same texts and tv_content1 visibility and differ only in iv_frist.
        if ("1".equals(item.is_first_goods)) {
            helper.iv_frist.setVisibility(View.VISIBLE);
            helper.iv_frist1.setVisibility(View.GONE);
            helper.tv_content1.setVisibility(View.VISIBLE);
            helper.tv_content1.setText(StringUtil.show(item.otherTitle));
            helper.tv_content.setText(StringUtil.show(item.add_goldcoin));

        } else {
            helper.tv_content.setText(StringUtil.show(item.add_goldcoin));
            helper.tv_content1.setText(StringUtil.show(item.otherTitle));
            helper.iv_frist.setVisibility(View.GONE);
            helper.iv_frist1.setVisibility(View.GONE);
            helper.tv_content1.setVisibility(View.VISIBLE);
        }

        helper.tv_money.setText(StringUtil.show(item.money));
    }



    private void animalHeight(View v, int start, int end) {
        // Animates from start to end over 500 ms, writing each value to both the top and bottom
        // margins. v's layout params must be FrameLayout.LayoutParams for the cast below.
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                layoutParams.topMargin = value;
                layoutParams.bottomMargin = value;
                v.setLayoutParams(layoutParams);
            }
        });
        va.start();
    }
}
