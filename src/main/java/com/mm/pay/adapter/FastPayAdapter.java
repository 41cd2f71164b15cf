package com.mm.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mm.framework.data.call.CallRechargeBean;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.pay.R;

import java.util.List;

public class FastPayAdapter extends BaseAdapter {
    private Context context;
    private List<CallRechargeBean.FastPayInfoBean.PayModel> list;
    /**
     * -1 means no row is chosen, and getSelectModel maps it to null.
     */
    public int selectPosition = -1;

    public FastPayAdapter(Context v, List<CallRechargeBean.FastPayInfoBean.PayModel> list) {
        context = v;
        this.list = list;
    }

    public void setSelectPosition(int selectPosition) {
        // This does not call notifyDataSetChanged, so the highlight moves on screen only after the
        // caller refreshes the list.
        this.selectPosition = selectPosition;
    }

    public CallRechargeBean.FastPayInfoBean.PayModel getSelectModel() {
        // Any negative index, including the starting -1, yields null without a list lookup.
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
        // A null list yields null here, and getSelectModel passes that on.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_call_recharge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        CallRechargeBean.FastPayInfoBean.PayModel data = list.get(position);
        if (data != null) {
            // equals is called on the literal, so a null URL goes to the ordinary-icon branch.
            if ("in://money_pay".equals(data.getUrl())) {
                // Both branches set the icon size because rows are recycled. A row that showed the
                // 32dp add icon must shrink back to 20dp when it is reused for an ordinary item,
                // and the reverse. dp2px turns the dp values into pixels for the screen.
                ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
                layoutParams.width = CommonUtils.dp2px(32.0F);
                layoutParams.height = CommonUtils.dp2px(32.0F);
                holder.iv_icon.setLayoutParams(layoutParams);
                // Always shown, because the local drawable does not depend on any icon URL.
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageResource(R.drawable.ic_circle_blue_add);
            } else {
                ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
                layoutParams.width = CommonUtils.dp2px(20.0F);
                layoutParams.height = CommonUtils.dp2px(20.0F);
                holder.iv_icon.setLayoutParams(layoutParams);
                GlideUtils.loadDef(holder.iv_icon, data.getIcon());
                // Hidden when no icon URL is present.
                holder.iv_icon.setVisibility(TextUtils.isEmpty(data.getIcon()) ? View.GONE : View.VISIBLE);
            }
            // Selected row: 5030d3 stroked background, 8533ff title, and a 5030d3 subtitle strip
            // with white text. Other rows: ebedf1 outlined white background, 393c3f title, and an
            // f2f4f8 strip with black text.
            holder.root.setBackgroundResource(selectPosition == position ? R.drawable.base_bg_5030d3_stroke_12 : R.drawable.base_bg_ebedf1_stroke_1_ffffff_solide);
            holder.tv_title.setTextColor(context.getResources().getColor(selectPosition == position ? R.color.base_color_8533ff : R.color.base_color_393c3f));
            holder.tv_title.setText(StringUtil.show(data.getTitle()));
            holder.tv_title.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
            holder.tv_subtitle.setBackgroundResource(selectPosition == position ? R.drawable.base_bg_5030d3_solid_bl_12_br_12 : R.drawable.base_bg_f2f4f8_solid_bl_12_br_12);
            holder.tv_subtitle.setTextColor(ContextCompat.getColor(context, selectPosition == position ? R.color.base_color_ffffff : R.color.base_color_000000));
            holder.tv_subtitle.setText(StringUtil.show(data.getSubtitle()));
            holder.tv_subtitle.setVisibility(TextUtils.isEmpty(data.getSubtitle()) ? View.GONE : View.VISIBLE);

            // The reward label appears only for a non-empty reward and is hidden otherwise, so a
            // recycled row never keeps an old reward.
            if (!StringUtil.isEmpty(data.getReward())) {
                holder.tv_reward.setText(data.getReward());
                holder.tv_reward.setVisibility(View.VISIBLE);
            } else {
                holder.tv_reward.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_icon;
        public View root;
        public TextView tv_title;
        public TextView tv_subtitle;
        public TextView tv_reward;

        public ViewHolder(View v) {
            iv_icon = v.findViewById(R.id.iv_icon);
            root = v.findViewById(R.id.root);
            tv_title = v.findViewById(R.id.tv_title);
            tv_subtitle = v.findViewById(R.id.tv_subtitle);
            tv_reward = v.findViewById(R.id.tv_reward);
        }
    }
}
