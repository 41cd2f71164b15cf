/*
 * BaseAdapter for a grid of withdrawal options with at most one selected cell. itemSelect holds
 * the chosen position. setSelect stores a new position and redraws all cells, and getView then
 * styles the matching cell with the highlight colors and the highlight background. setDatas
 * replaces the whole list, and getCount reports 0 until a list has been set.
 */
package com.mm.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.CashList;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.R;

import java.util.List;

public class GridViewCashAdpter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means nothing is selected. No bounds check is made, so a position outside the list leaves
     * every cell unselected.
     */
    private int itemSelect = -1;
    private List<CashList.ListBean> datas;

    public int getItemSelect() {
        return itemSelect;
    }


    public GridViewCashAdpter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list itself is kept, not a copy, and every cell is redrawn.
     */
    public void setDatas(List<CashList.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null before any data is set. Otherwise an out-of-range position throws.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items when setDatas changes the
        // order.
        return position;
    }

    /**
     * Redraws all cells so the old selection loses its highlight and the new one gains it.
     */
    public void setSelect(int position) {
        itemSelect = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        // A new view is inflated only when none is given for reuse. A reused view brings its
        // ViewHolder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cash, parent, false);
            mHolder = new ViewHolder();
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_price);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_price1);
            mHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            mHolder.ivimage=convertView.findViewById(R.id.iv_products);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        CashList.ListBean item = datas.get(position);
        // The image view shows only when the item has an image value.
        mHolder.ivimage.setVisibility(StringUtil.isEmpty(item.getImage()) ? View.GONE : View.VISIBLE);
        mHolder.tv_name.setText(StringUtil.show(item.getName()));
        // The income unit from UserSession follows the number with no space, so num "10" shows as
        // "10" plus the unit.
        mHolder.tv_content.setText(StringUtil.show(item.getNum()) + UserSession.getIncomeUnit());


        // Each call sets both text colors and the background. A reused view therefore never keeps
        // another cell's selected look.
        mHolder.tv_name.setTextColor(position == itemSelect ? context.getResources().getColor(R.color.base_color_8533ff) :
                context.getResources().getColor(R.color.base_color_727579));
        mHolder.tv_content.setTextColor(position == itemSelect ? context.getResources().getColor(R.color.base_color_8533ff) :
                context.getResources().getColor(R.color.base_color_aeb2b6));

        mHolder.rl.setBackgroundResource(position == itemSelect ? R.drawable.a_6dp_0f8533ff_1dp_8533ff_bg : R.drawable.base_bg_f5f5f6_solid_6);
        return convertView;
    }


    /**
     * Caches the looked-up views in the cell's tag so findViewById runs once per inflated view.
     */
    public class ViewHolder {
        public TextView tv_name;
        public TextView tv_content;
        public RelativeLayout rl;
        public View ivimage;

    }
}
