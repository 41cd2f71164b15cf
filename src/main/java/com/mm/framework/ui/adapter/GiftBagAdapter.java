/*
 * Feeds one page of a paged gift-bag grid. Each instance sees the whole shared item list but
 * exposes only the slice of up to pageSize items that starts at curIndex * pageSize, and getItem
 * and getItemId map its local positions to list indexes. The selection is kept as a (position,
 * page) pair set through setSelection, and getView highlights a cell only when both parts match
 * this page, so every page adapter can be given the same pair. removeItem edits the shared list in
 * place and redraws only this adapter.
 */
package com.mm.framework.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.gift.R;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.live.BagListBean;
import com.mm.framework.utils.DimenUtil;

import java.util.List;

public class GiftBagAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<BagListBean.DataBean> mDatas;
    private int curIndex;
    private int width;
    private int heigth;
    private Context mContext;
    //每页显示的大小
    private int pageSize = 8;

    public GiftBagAdapter(Context context, List<BagListBean.DataBean> mDatas, int curIndex) {
        super();
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.mContext = context;
        // Cell width is a quarter of the screen width less 32dp, and height is 3/2 of that with
        // the integer division done first, e.g. width 257 gives 128 * 3 = 384.
        width = (DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 32f)) / 4;
        heigth = width / 2 * 3;
    }

    @Override
    public int getCount() {
        // A full page returns pageSize and the last page returns the remainder, e.g. 19 items at
        // curIndex 2 give 19 - 16 = 3; exactly 16 items at curIndex 1 take the else branch and
        // still give 8.
        return mDatas.size() > pageSize * (curIndex + 1) ? pageSize : (mDatas.size() - curIndex * pageSize);
    }

    public void removeItem(BagListBean.DataBean data){
        // Removing from the shared list moves every later item back one slot, so other pages built
        // over the same list shift too, though only this adapter is notified.
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    public int lastPosition = -1;
    public int lastIndex = -1;

    /**
     * position is local to the page and index is the page number; both are kept because the same
     * positions repeat on every page.
     */
    public void setSelection(int position, int index) {
        this.lastPosition = position;
        this.lastIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Returns null until a selection is made; otherwise lastPosition is resolved against this
     * adapter's own page offset.
     */
    public BagListBean.DataBean getSelectItem() {
        if (lastPosition < 0) {
            return null;
        }
        return getItem(lastPosition);
    }

    @Override
    public BagListBean.DataBean getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gift_item_bag_gridview, parent, false);
            holder = new ViewHolder();
            holder.name_price_layout = convertView.findViewById(R.id.name_price_layout);
            holder.tv_giftname = convertView.findViewById(R.id.tv_giftname);
            holder.tv_guard = convertView.findViewById(R.id.tv_guard);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.iv_gift = convertView.findViewById(R.id.iv_gift);
            holder.iv_mark = convertView.findViewById(R.id.iv_mark);
            holder.item_layout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BagListBean.DataBean dataEntity = getItem(position);
        // Both branches set every style, so a recycled cell never keeps an earlier highlight.
        if (lastIndex == curIndex && position == lastPosition) {
            holder.item_layout.setBackgroundResource(R.drawable.base_bg_8533ff_stroke_12);
            holder.name_price_layout.setBackgroundResource(R.drawable.base_bg_5030d3_solid_bl_12_br_12);
            holder.tv_giftname.setTextColor(Color.WHITE);
        } else {
            holder.item_layout.setBackgroundColor(Color.TRANSPARENT);
            holder.name_price_layout.setBackgroundResource(0);
            holder.tv_giftname.setTextColor(Color.BLACK);
        }
        holder.tv_giftname.setText(dataEntity.getName());
        // Appending an empty string turns the count into text, so setText never reads it as a
        // string resource id.
        holder.tv_number.setText(dataEntity.getNum()+"");

        // Loading through the application context ties the Glide request to the app rather than to
        // the hosting screen.
        Glide.with(BaseAppLication.getContext()).load(dataEntity.getImage()).into(holder.iv_gift);

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_gift;
        public TextView tv_giftname;
        public TextView tv_number;
        public TextView tv_guard;
        public ImageView iv_mark;
        private LinearLayout name_price_layout;

        public RelativeLayout item_layout;
    }

}
