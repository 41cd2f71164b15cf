/*
 * Binds draggable greeting-message items, each with its content text, a hint icon shown only when
 * defaultX is "1", a review-status note, and a divider that is hidden on the last row.
 */
package com.mm.mine.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.mm.framework.data.personal.SayHiMessage;
import com.mm.framework.utils.StringUtil;
import com.mm.mine.R;
import com.mm.mine.adapter.viewholder.SayHiTipViewHolder;

import java.util.List;

public class SayHiTipAdapter extends BaseItemDraggableAdapter<SayHiMessage.ListBean, SayHiTipViewHolder> {

    public SayHiTipAdapter(List<SayHiMessage.ListBean> data) {
        super(R.layout.item_say_hi_message, data);
    }

    @Override
    protected void convert(SayHiTipViewHolder helper, SayHiMessage.ListBean item) {
        helper.tv_content.setText(item.getContent());
        if (StringUtil.equals(item.getDefaultX(), "1")) {
            helper.iv_hint.setVisibility(View.VISIBLE);
        } else {
            helper.iv_hint.setVisibility(View.GONE);
        }

        // Status "1" gets the in-review text and any other status gets the rejected text. The next
        // step hides the note for status "2", so the rejected text only shows for statuses other
        // than "1" and "2".
        if (StringUtil.equals(item.getStatus(), "1")) {
            helper.tv_hint.setText("（审核中……)");
        } else {
            helper.tv_hint.setText("(审核不通过)");
        }

        helper.tv_hint.setVisibility(StringUtil.equals(item.getStatus(), "2") ? View.GONE : View.VISIBLE);
        // With 3 items, the row at layout position 2 equals getItemCount() - 1 and loses its
        // divider.
        helper.setVisible(R.id.view_line, helper.getLayoutPosition() != getItemCount() - 1);
    }
}
