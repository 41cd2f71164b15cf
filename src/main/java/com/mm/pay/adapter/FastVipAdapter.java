/*
 * Lists VIP purchase plans as rows with a title, a price, a per-day price and a recommended tag,
 * highlighting one row by index. setSelectPosition stores the index and redraws the list.
 * getSelectModel returns the plan at that index, or null when the index is negative. Each model's
 * subtitle is shown as the price and its avg value as the per-day price.
 */
package com.mm.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mm.framework.data.call.CallRechargeBean;
import com.mm.framework.utils.StringUtil;
import com.mm.pay.R;

import java.util.List;

public class FastVipAdapter extends BaseAdapter {
    private Context context;
    private List<CallRechargeBean.FastPayInfoBean.PayModel> list;
    /**
     * Starts at -1, so no plan is highlighted and getSelectModel returns null until a row is
     * chosen.
     */
    public int selectPosition = -1;

    public FastVipAdapter(Context v, List<CallRechargeBean.FastPayInfoBean.PayModel> list) {
        context = v;
        this.list = list;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Redraws right away, so callers need no separate refresh after changing the selection.
        notifyDataSetChanged();
    }

    public CallRechargeBean.FastPayInfoBean.PayModel getSelectModel() {
        // Any negative index gives null without reading the list.
        if (selectPosition < 0) {
            return null;
        }
        return getItem(selectPosition);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CallRechargeBean.FastPayInfoBean.PayModel getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflates app_item_fast_vip, whose view ids the ViewHolder looks up.
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_fast_vip, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        CallRechargeBean.FastPayInfoBean.PayModel data = list.get(position);
        if (data != null) {

            // Selected row: 5030d3 stroke, 8533ff title, and a 5030d3 per-day strip with white
            // text. Unselected rows: ebedf1 outline, 393c3f title, and an f2f4f8 strip with black
            // text.
            holder.root.setBackgroundResource(selectPosition == position ? R.drawable.base_bg_5030d3_stroke_12 : R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
            holder.tv_title.setText(StringUtil.show(data.getTitle()));
            holder.tv_title.setTextColor(context.getResources().getColor(selectPosition == position ? R.color.base_color_8533ff : R.color.base_color_393c3f));
            holder.tv_price.setText(StringUtil.show(data.getSubtitle()));
            holder.tv_day_price.setText(StringUtil.show(data.getAvg()));
            holder.day_price_layout.setBackgroundResource(selectPosition == position ? R.drawable.base_bg_5030d3_solid_bl_12_br_12 : R.drawable.base_bg_f2f4f8_solid_bl_12_br_12);
            holder.tv_day_price.setTextColor(ContextCompat.getColor(context, selectPosition == position ? R.color.base_color_ffffff : R.color.base_color_000000));
            // The recommended tag depends on StringUtil.isTrue of isrecom. It is set on both
            // branches so a recycled row does not keep the previous plan's tag.
            if (StringUtil.isTrue(data.getIsrecom())) {
                holder.tv_tips.setVisibility(View.VISIBLE);
            } else {
                holder.tv_tips.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    public class ViewHolder {
        public View root;
        public TextView tv_title;
        public TextView tv_price;
        public TextView tv_day_price;
        public TextView tv_unit;
        public TextView tv_tips;
        public View day_price_layout;

        public ViewHolder(View v) {
            root = v.findViewById(R.id.root);
            tv_title = v.findViewById(R.id.tv_title);
            tv_day_price = v.findViewById(R.id.tv_day_price);
            tv_price = v.findViewById(R.id.tv_price);
            tv_unit = v.findViewById(R.id.tv_money_unit);
            tv_tips = v.findViewById(R.id.tv_tips);
            day_price_layout = v.findViewById(R.id.day_price_layout);
        }
    }
}
