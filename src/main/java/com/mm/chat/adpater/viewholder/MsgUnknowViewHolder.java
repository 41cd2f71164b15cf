/*
 * Fallback row for messages with no dedicated holder: it only passes the view and side information
 * to the base class, and its binding, styling and listener hooks do nothing, so the row shows its
 * layout exactly as inflated.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;

import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MsgUnknowViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    public MsgUnknowViewHolder(View view, boolean isSender, String targetHeadUrl) {
        super(view, isSender, targetHeadUrl);
    }

    @Override
    public void applyStyle(MessageListViewStyle messageListViewStyle) {

    }

    @Override
    public void onBind(MESSAGE message) {

    }

    public void addListener(MESSAGE message) {

    }
}
