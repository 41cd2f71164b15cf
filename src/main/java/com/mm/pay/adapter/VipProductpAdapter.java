/*
 * Shows purchasable VIP products as selectable cards and tracks which card is selected. Each card
 * takes its name, money and average text from the first price entry of its product. The selected
 * card is coloured from the session user's sex value: "1" gives the purple scheme and anything
 * else the orange one, while unselected cards are grey. setSelectPosition stores the index, tells
 * the optional listener and redraws every row. getSelectBean returns the product at the stored
 * index.
 */
package com.mm.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.VipBean;
import com.mm.framework.utils.StringUtil;
import com.mm.pay.R;

import java.util.List;

public class VipProductpAdapter extends BaseAdapter{

    private Context context;

    private List<VipBean.ProductsBean> list;

    /**
     * Index of the highlighted card. It starts at 0, so the first product is selected before any
     * tap. The field is public, and writing it directly skips both the listener and the redraw.
     */
    public int selectPosition = 0;

    /**
     * Returns null when the list is null; an index outside a non-null list makes List.get throw.
     */
    public VipBean.ProductsBean getSelectBean(){
        return getItem(selectPosition);
    }
    /**
     * The listener runs before notifyDataSetChanged, so at that moment the rows still show the old
     * highlight.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        if (onSelectedListener != null) {
            onSelectedListener.onSelected(position);
        }
        notifyDataSetChanged();
    }

    public VipProductpAdapter(Context context, List<VipBean.ProductsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public VipBean.ProductsBean getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_vip, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The sex value is read on every bind, so a session change shows on the next redraw.
        boolean isMale = StringUtil.equals(UserSession.getUserSex(), "1");
        VipBean.ProductsBean bean = list.get(position);
        // If a product is null or has no price entries, the row comes back without being bound,
        // and a recycled view keeps what it last showed. Only the first price entry is ever
        // displayed.
        if (bean != null && bean.getPrices() != null && bean.getPrices().size() > 0) {
            VipBean.ProductsBean.PricesBean pricesBean = bean.getPrices().get(0);
            // Nested ternary: selected and sex "1" gives the purple-stroke background, selected
            // otherwise gives the orange-stroke one, and unselected gives white with a light
            // stroke. Example: selectPosition 2, position 2, sex "1" gives purple.
            holder.root.setBackgroundResource(selectPosition == position ? isMale ? R.drawable.base_bg_fcf0ff_stroke_cb5fff_1_solid_10 : R.drawable.base_bg_fff5f0_stroke_ff965f_1_solid_10 : R.drawable.base_bg_ffffff_stroke_f1f1f1_1_solid_10);
            holder.tv_title.setTextColor(Color.parseColor(selectPosition == position ? isMale ? "#CB5FFF" : "#FF8F49" : "#777777"));
            holder.tv_title.setText(StringUtil.show(pricesBean.getName()));
            holder.tv_price.setTextColor(Color.parseColor(selectPosition == position ? isMale ? "#CB5FFF" : "#FF8F49" : "#777777"));
            holder.tv_unit.setTextColor(Color.parseColor(selectPosition == position ? isMale ? "#CB5FFF" : "#FF8F49" : "#777777"));
            // The per-day text is #777777 on the selected card in both schemes and #B3B3B3 on
            // every other card.
            holder.tv_day_price.setTextColor(Color.parseColor(selectPosition == position ? isMale ? "#777777" : "#777777" : "#B3B3B3"));
            holder.tv_price.setText(StringUtil.show(pricesBean.getMoney()));
            // Puts the yen/yuan sign and a space in front of the average value.
            holder.tv_day_price.setText("\u00A5 " + StringUtil.show(pricesBean.getAvg()));
            // Every card gets the scheme's check image, but only the selected card makes it
            // visible.
            holder.iv_selected.setImageResource(isMale ? R.drawable.ic_vip_product_selected1 : R.drawable.ic_vip_product_selected);
            holder.iv_selected.setVisibility(selectPosition == position ? View.VISIBLE : View.GONE);
            // The else branch is needed because a reused view may still show the tag from a
            // recommended product.
            if (StringUtil.isTrue(pricesBean.getIsrecom())){
                holder.tv_tips.setVisibility(View.VISIBLE);
            }else{
                holder.tv_tips.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the card's child views; tv_unit is the view with id tv_money_unit.
     */
    public class ViewHolder {
        public View root;
        public TextView tv_title;
        public TextView tv_day_price;
        public TextView tv_price;
        public TextView tv_unit;
        public TextView tv_tips;
        public ImageView iv_selected;

        public ViewHolder(View view) {
            root = view.findViewById(R.id.root);
            tv_title = view.findViewById(R.id.tv_title);
            tv_day_price = view.findViewById(R.id.tv_day_price);
            tv_price = view.findViewById(R.id.tv_price);
            tv_unit = view.findViewById(R.id.tv_money_unit);
            tv_tips = view.findViewById(R.id.tv_tips);
            iv_selected = view.findViewById(R.id.iv_selected);
        }
    }
    /**
     * Optional. When it is null, a selection change only redraws the rows.
     */
    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
