/*
 * Binds noble membership goods into payment cards, each showing a duration name, a yuan price and
 * a bonus gold label. Tapping a card's content area calls setSelectIndex, which redraws every
 * card. Only the card at selectIndex then has the selected state and the D6701A title colour.
 * getSelectItem returns the good at that index.
 */
package com.mm.pay.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.framework.data.live.NobleListBean;
import com.mm.framework.widget.MyTextView;
import com.mm.pay.R;

import java.util.List;

public class NobleCenterPayModeAdapter extends BaseQuickAdapter<NobleListBean.Good, NobleCenterPayModeAdapter.NobleCenterPayHolder> {
    public NobleCenterPayModeAdapter(List<NobleListBean.Good> goods) {
        super(R.layout.item_noble_center_pay_mode, goods);
    }

    public NobleListBean.Good getSelectItem() {
        return getItem(selectIndex);
    }

    public void setSelectIndex(int position) {
        selectIndex = position;
        // A full redraw is needed so the previously selected card also loses its selected look.
        notifyDataSetChanged();
    }

    /**
     * Starts at 0, so the first good is preselected.
     */
    int selectIndex = 0;
    @Override
    protected void convert(NobleCenterPayHolder holder, NobleListBean.Good o) {
        // The click listener below captures this position. A new listener is set on every bind, so
        // a recycled card reports its current position.
        int position = holder.getLayoutPosition();
        holder.tvTitle.setText(o.getValidday_name());
        holder.tvTitle.setTextColor(Color.parseColor(position == selectIndex ? "#D6701A" : "#FDE0B0"));
        holder.tvPrice.setText("¥ " + o.getPrice());
        holder.llContent.setSelected(position == selectIndex);
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectIndex(position);
            }
        });
        // A bonus of zero or less hides the label with INVISIBLE, which keeps its space so the
        // cards keep the same layout.
        holder.tv_add_gold.setVisibility(o.getAdd_goldcoin() <= 0 ? View.INVISIBLE : View.VISIBLE);
        holder.tv_add_gold.setText("送" + o.getAdd_goldcoin() + "金币");
    }


    public static class NobleCenterPayHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvPrice;
        public TextView tvTitle;
        private MyTextView tv_add_gold;

        public NobleCenterPayHolder(View view) {
            super(view);
            llContent = view.findViewById(R.id.ll_content);
            tvPrice = view.findViewById(R.id.tv_price);
            tvTitle = view.findViewById(R.id.tv_title);
            tv_add_gold = view.findViewById(R.id.tv_add_gold);
        }
    }
}
