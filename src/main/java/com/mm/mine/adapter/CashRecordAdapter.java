/*
 * Binds cash-withdrawal records to rows in a layout chosen by the caller. Each row shows the name,
 * the date, the points amount with a minus sign in front, and a status text with a colored circle
 * picked from the status string.
 */
package com.mm.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.data.personal.CashRecord;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.R;
import com.mm.mine.adapter.viewholder.CashRecordViewHolder;

import java.util.List;

public class CashRecordAdapter extends BaseQuickAdapter<CashRecord.ListBean, CashRecordViewHolder> {

    /**
     * The layout must contain the views that CashRecordViewHolder looks up.
     */
    public CashRecordAdapter(int layoutResId, List<CashRecord.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CashRecordViewHolder helper, CashRecord.ListBean item) {
        helper.tv_title.setText(StringUtil.show(item.getName()));
        helper.tv_time.setText(StringUtil.show(item.getDate()));
        // The amount is joined to "-" by string concatenation, so a value of 100 shows as "-100".
        helper.tv_number.setText("-"+item.getJifen());
        // A null status throws NullPointerException in a string switch. Any status other than 1, 0
        // or 4 shows an empty status text and no circle on this row.
        switch (item.getStatus()) {
            // Status "0" and status "4" use the same circle drawable. Only the text tells them
            // apart.
            case "1":
                helper.tv_status.setText("提现完成");
                helper.iv_circle.setImageResource(R.drawable.base_circle_51de36);
                break;
            case "0":
                helper.tv_status.setText("提现中…");
                helper.iv_circle.setImageResource(R.drawable.base_circle_e94929);
                break;
            case "4":
                helper.tv_status.setText("提现失败");
                helper.iv_circle.setImageResource(R.drawable.base_circle_e94929);
                break;
            default:
                helper.tv_status.setText("");
                helper.iv_circle.setImageDrawable(null);
                break;
        }
    }
}
