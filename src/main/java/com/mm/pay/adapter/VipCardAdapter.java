/*
 * Binds VIP products into cards with a radio button, name, average price, money and logo, all
 * taken from each product's first price entry. The selected card also loads its product image into
 * the outside ImageView passed to the constructor, so that view follows the current choice.
 * Positions are offset by the header count cached in notifyHeadCount. setSelectPosition stores the
 * index without redrawing.
 */
package com.mm.pay.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.personal.VipBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.pay.adapter.viewholder.VipCardViewHolder;

import java.util.List;

public class VipCardAdapter extends BaseQuickAdapter<VipBean.ProductsBean, VipCardViewHolder> {
    private int selectPosition = -1;
    private int headerLayoutCount;
    /**
     * A view outside the list that convert fills from whichever selected card is bound.
     */
    private ImageView imageView;

    public VipCardAdapter(int layoutResId, List<VipBean.ProductsBean> data, ImageView imageView) {
        super(layoutResId, data);
        this.imageView = imageView;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void notifyHeadCount() {
        headerLayoutCount = getHeaderLayoutCount();
    }

    @Override
    protected void convert(VipCardViewHolder helper, VipBean.ProductsBean item) {
        // With two headers, layout position 2 maps to product 0. Negative results clamp to 0.
        int pos = helper.getLayoutPosition() - headerLayoutCount;
        if (pos < 0) {
            pos = 0;
        }

        // Fields are cleared first so a recycled card never shows the previous product's price,
        // money, logo or tag when the current product has no usable price entry.
        helper.tv_name.setText(StringUtil.show(item.getName()));
        helper.tv_price.setText("");
        helper.tv_money.setText("");
        helper.iv_logo.setImageDrawable(null);
        helper.tv_recom.setVisibility(View.INVISIBLE);
        helper.rb.setChecked(pos == selectPosition);
        List<VipBean.ProductsBean.PricesBean> priceList = item.getPrices();
        // Without a first price entry, only the name and checked state are bound; other fields stay cleared.
        if (priceList == null || priceList.size() <= 0) {
            return;
        }
        VipBean.ProductsBean.PricesBean pricesBean = priceList.get(0);
        if (pricesBean == null) {
            return;
        }


        helper.tv_price.setText(StringUtil.show(pricesBean.getAvg()));
        helper.tv_money.setText("¥" + StringUtil.show(pricesBean.getMoney()));
        // The name colour comes from the price entry and is parsed with Color.parseColor, which
        // expects a colour string such as #RRGGBB.
        helper.tv_name.setTextColor(Color.parseColor(pricesBean.getName_color()));
        GlideUtils.loadDef(helper.iv_logo, pricesBean.getUrl());

        // The tag is hidden only when isrecom equals "0"; any other value shows it.
        if (StringUtil.equals(pricesBean.getIsrecom(), "0")) {
            helper.tv_recom.setVisibility(View.INVISIBLE);
        } else {
            helper.tv_recom.setVisibility(View.VISIBLE);
        }

        if (pos == selectPosition) {
            helper.rb.setChecked(true);
            // The selected product's own image URL, not its price entry's logo, goes into the
            // outside view.
            GlideUtils.loadImageView(mContext, item.getUrl(), imageView);
        } else {
            helper.rb.setChecked(false);
        }

    }
}
