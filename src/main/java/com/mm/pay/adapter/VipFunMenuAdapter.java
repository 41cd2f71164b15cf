/*
 * Shows one row per VIP item, each with a title, a subtitle and an image loaded from the item's
 * logo. Each row view is inflated once and then reused. A ViewHolder kept in the view's tag saves
 * the child lookups when a recycled view comes back. The adapter keeps the list reference it was
 * given, so later changes to that list appear after notifyDataSetChanged.
 */
package com.mm.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.framework.data.personal.VipBean;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.pay.R;

import java.util.List;

public class VipFunMenuAdapter extends BaseAdapter{

    private Context context;

    private List<VipBean.VipItem> list;

    public VipFunMenuAdapter(Context context, List<VipBean.VipItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public VipBean.VipItem getItem(int position) {
        // Returns null for a null list; a position outside a non-null list makes List.get throw.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so only newly inflated rows run
        // the findViewById calls.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_item_vip_fun, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The list is read directly here. The widget only asks for positions below getCount, which
        // is 0 for a null list, so the list is not null at this point.
        VipBean.VipItem bean = list.get(position);
        holder.tv_title.setText(StringUtil.show(bean.getItem_name()));
        holder.tv_subtitle.setText(StringUtil.show(bean.getInfo()));
        GlideUtils.load(holder.iv, bean.getLogo());
        return convertView;
    }

    /**
     * Caches the image and the two text views of one row, looked up once when the row is inflated.
     */
    public class ViewHolder {
        public ImageView iv;
        public TextView tv_title;
        public TextView tv_subtitle;

        public ViewHolder(View view) {
            iv = view.findViewById(R.id.item_iv);
            tv_title = view.findViewById(R.id.item_tv_title);
            tv_subtitle = view.findViewById(R.id.item_tv_subtitle);
        }
    }
}
