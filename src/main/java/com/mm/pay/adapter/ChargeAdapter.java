/*
 * Shows recharge products as two kinds of row: ordinary product rows, and a "more" row picked out
 * by its product id in getItemViewType. Clicks go through onItemClick. An ordinary row becomes the
 * selected one and is redrawn in the selected colour. The "more" row hands its product id to the
 * OnMoreListener. getSelectItem returns the product at the stored selection.
 */
package com.mm.pay.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.pay.R;
import com.mm.pay.entity.PayProductsInfo;

import java.util.ArrayList;

public class ChargeAdapter extends BaseMultiItemQuickAdapter<PayProductsInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Layout position of the selected product row. It starts at 0, so the first item counts as
     * selected until a product row is clicked.
     */
    private int mSelectPosition;
    private OnMoreListener onMoreListener;

    public void setSelectPosition(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    public ChargeAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.item_charge);
        addItemType(1, R.layout.item_charge_more);
        // The adapter handles its own item clicks, so the selection state stays inside this class.
        setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayProductsInfo bean) {
        // The type is recomputed from the item at the holder's position, so binding and click
        // handling both use the same rule.
        int type = getItemViewType(baseViewHolder.getLayoutPosition());
        if (0 == type) {
            convertChargeItem(baseViewHolder, bean);
        } else {
            convertChargeMoreItem(baseViewHolder, bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PayProductsInfo bean = getItem(position);
        // Product id marking the "more" entry
        return "999999999".equals(bean.productid) ? 1 : 0;
    }

    private void convertChargeItem(BaseViewHolder baseViewHolder, PayProductsInfo bean) {
        ConstraintLayout itemView = (ConstraintLayout) baseViewHolder.getView(R.id.root_layout);
        // The selected row gets the 8533ff colour resource for gold and price text and the others
        // get 393c3f. The root is marked selected so that a state-based background can change with
        // it.
        boolean select = mSelectPosition == baseViewHolder.getLayoutPosition();
        int color = mContext.getResources().getColor(select ? R.color.base_color_8533ff : R.color.base_color_393c3f);
        itemView.setSelected(select);
        baseViewHolder.setText(R.id.item_charge_gold, bean.add_goldcoin).setTextColor(R.id.item_charge_gold, color).setText(R.id.item_charge_price, bean.money).setTextColor(R.id.item_charge_price, color);
    }

    private void convertChargeMoreItem(BaseViewHolder baseViewHolder, PayProductsInfo bean) {
        baseViewHolder.setText(R.id.tv_tips, bean.otherTitle);
    }

    public void setOnMoreListener(OnMoreListener onMoreListener) {
        this.onMoreListener = onMoreListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PayProductsInfo bean = getItem(position);
        int type = getItemViewType(position);
        // Clicking a "more" row never moves mSelectPosition, so getSelectItem keeps returning the
        // last product chosen.
        if (type == 0) {
            setSelectPosition(position);
        } else {
            // The listener is optional. With none set, a click on the "more" row does nothing.
            if (onMoreListener != null) {
                onMoreListener.onMoreClick(bean.productid);
            }
        }

    }

    public interface OnMoreListener {
        void onMoreClick(String productid);
    }

    public PayProductsInfo getSelectItem() {
        return getItem(mSelectPosition);
    }
}
