/*
 * Supplies list rows for payment options, inflating one row per PayModel and highlighting a single
 * row by its index. Callers set that index with setSelectPosition, which redraws the list, and
 * read the chosen model back with getSelectData. getView shows the check mark and the highlighted
 * background only on the selected row. It hides the icon, title or subtitle views when their value
 * is empty.
 */
package com.mm.pay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.data.call.CallRechargeBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.pay.R;

import java.util.List;

public class CallRechargeAdapter extends BaseAdapter {
    private Context context;
    private List<CallRechargeBean.FastPayInfoBean.PayModel> list;
    /**
     * Index into list of the highlighted row. The starting -1 matches no position, so no row is
     * highlighted until a position is set.
     */
    public int selectPosition = -1;

    public CallRechargeAdapter(Context v, List<CallRechargeBean.FastPayInfoBean.PayModel> list) {
        context = v;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Redraws the visible rows so the old row loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    /**
     * Reads list at selectPosition directly, so callers must first set a position that is in
     * range. The starting -1 is not a valid index.
     */
    public CallRechargeBean.FastPayInfoBean.PayModel getSelectData() {
        return list.get(selectPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A recycled row carries its ViewHolder as its tag, so child views are looked up only once
        // per inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_call_recharge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        CallRechargeBean.FastPayInfoBean.PayModel data = list.get(position);
        if (data != null) {
            // Each visibility and background is set on both outcomes because a recycled row may
            // still show the state of a previous item.
            holder.iv_select.setVisibility(selectPosition == position ? View.VISIBLE : View.GONE);
            holder.root.setBackgroundResource(selectPosition == position ? R.drawable.base_bg_ff2a96_stroke_12 : R.drawable.base_bg_51000000_stroke_12);
            GlideUtils.loadDef(holder.iv_icon, data.getIcon());
            holder.iv_icon.setVisibility(TextUtils.isEmpty(data.getIcon()) ? View.GONE : View.VISIBLE);
            holder.tv_title.setText(StringUtil.show(data.getTitle()));
            holder.tv_title.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
            holder.tv_subtitle.setText(StringUtil.show(data.getSubtitle()));
            holder.tv_subtitle.setVisibility(TextUtils.isEmpty(data.getSubtitle()) ? View.GONE : View.VISIBLE);

        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_icon;
        public ImageView iv_select;
        public View root;
        public TextView tv_title;
        public TextView tv_subtitle;

        public ViewHolder(View v) {
            iv_icon = v.findViewById(R.id.iv_icon);
            root = v.findViewById(R.id.root);
            tv_title = v.findViewById(R.id.tv_title);
            tv_subtitle = v.findViewById(R.id.tv_subtitle);
            iv_select = v.findViewById(R.id.iv_select);
        }
    }
}
