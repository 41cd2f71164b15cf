/*
 * Feeds one page of a paged gift grid from a shared list. Each instance covers up to pageSize
 * items starting at curIndex * pageSize, and getItem and getItemId map its local positions to list
 * indexes. The selection is a (position, page) pair from setSelection, and getView highlights a
 * cell only when both parts match this page. Each cell shows the item's name, price and image,
 * plus a corner mark image when the item carries one.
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
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;

import java.util.List;

public class GiftsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GiftsListsInfo.GiftBean> mDatas;
    private int curIndex;
    private int width;
    private int heigth;
    private Context mContext;
    //每页显示的大小
    private int pageSize = 8;

    public GiftsAdapter(Context context, List<GiftsListsInfo.GiftBean> mDatas, int curIndex) {
        super();
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.mContext = context;
        // Width is a quarter of the screen width less 32dp, and height is 3/2 of it with the
        // integer division first, e.g. width 257 gives 128 * 3 = 384.
        width = (DimenUtil.getScreenWidth(mContext) - DimenUtil.dp2px(mContext, 32f)) / 4;
        heigth = width / 2 * 3;
    }

    @Override
    public int getCount() {
        // A full page returns 8 and the last page returns the remainder, e.g. 19 gifts at curIndex
        // 2 give 19 - 16 = 3; exactly 16 gifts at curIndex 1 take the else branch and give 8.
        return mDatas.size() > pageSize * (curIndex + 1) ? pageSize : (mDatas.size() - curIndex * pageSize);
    }

    public int lastPosition = -1;
    public int lastIndex = -1;

    /**
     * position is local to a page and index is the page number, because every page reuses
     * positions 0 to 7.
     */
    public void setSelection(int position, int index) {
        this.lastPosition = position;
        this.lastIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Returns null before any selection; otherwise lastPosition is resolved using this adapter's
     * own page offset.
     */
    public GiftsListsInfo.GiftBean getSelectItem() {
        if (lastPosition < 0) {
            return null;
        }
        return getItem(lastPosition);
    }

    @Override
    public GiftsListsInfo.GiftBean getItem(int position) {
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
            convertView = inflater.inflate(R.layout.gift_item_gift_gridview, parent, false);
            holder = new ViewHolder();
            holder.name_price_layout = convertView.findViewById(R.id.name_price_layout);
            holder.tv_giftname = convertView.findViewById(R.id.tv_giftname);
            holder.tv_giftprice = convertView.findViewById(R.id.tv_giftprice);
            holder.iv_gift = convertView.findViewById(R.id.iv_gift);
            holder.iv_mark = convertView.findViewById(R.id.iv_mark);
            holder.item_layout = convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GiftsListsInfo.GiftBean dataEntity = getItem(position);
        // Both branches set every style, so recycled cells lose any earlier highlight.
        if (lastIndex == curIndex && position == lastPosition) {
            holder.item_layout.setBackgroundResource(R.drawable.base_bg_8533ff_stroke_12);
            holder.name_price_layout.setBackgroundResource(R.drawable.base_bg_5030d3_solid_bl_12_br_12);
            holder.tv_giftname.setTextColor(Color.WHITE);
        } else {
            holder.item_layout.setBackgroundColor(Color.TRANSPARENT);
            holder.name_price_layout.setBackgroundResource(0);
            holder.tv_giftname.setTextColor(Color.BLACK);
        }
        // An empty mark or the string "0" hides the mark, and any other value is loaded as an
        // image source and shown; every path sets visibility, because cells are recycled.
        if (StringUtil.isEmpty(dataEntity.mark) || dataEntity.mark.equals("0")) {
            holder.iv_mark.setVisibility(View.GONE);
        } else {
            String mark = dataEntity.mark;
            if (!StringUtil.isEmpty(mark)) {
                Glide.with(BaseAppLication.getContext()).load(mark).into(holder.iv_mark);
                holder.iv_mark.setVisibility(View.VISIBLE);
            } else {
                holder.iv_mark.setVisibility(View.GONE);
            }
        }
        holder.tv_giftname.setText(dataEntity.name);
        holder.tv_giftprice.setText(dataEntity.price);

        // The application context ties the image request to the app rather than to the hosting
        // screen.
        Glide.with(BaseAppLication.getContext()).load(dataEntity.image).into(holder.iv_gift);

        return convertView;
    }

    class ViewHolder {
        public ImageView iv_gift;
        public TextView tv_giftname;
        public TextView tv_giftprice;
        public ImageView iv_mark;
        private LinearLayout name_price_layout;

        public RelativeLayout item_layout;
    }

}
