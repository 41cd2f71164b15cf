/*
 * Renders Tencent IM messages as system-notification rows that show an avatar, a receive time and
 * text from a custom element. convert decodes the custom element bytes as UTF-8 and parses them
 * into a SystemNotifyMessage with GsonUtil. It then passes the message text to setEmoticonsContent
 * and forwards any tapped link URL to PaseJsonData.parseWebViewTag. Avatar and time are set before
 * parsing starts, so they still appear when the payload is empty, unparsable or throws.
 */
package com.mm.chat.adpater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.SystemNotifyTextViewHolder;
import com.mm.chat.entiy.SystemNotifyMessage;
import com.mm.chat.util.QqEmoticonsUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.AlxUrlTextView;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

public class SystemNotifyAdapter extends BaseQuickAdapter<V2TIMMessage, SystemNotifyTextViewHolder> {

    public SystemNotifyAdapter() {
        super(R.layout.chat_item_msg_receive_system_text);
    }

    @Override
    protected void convert(SystemNotifyTextViewHolder holder, V2TIMMessage item) {
        KLog.d("lol>>>>fillterAllMessage= posation=" + holder.getLayoutPosition() + ">" + item);

        holder.iv_head.loadHead(item.getFaceUrl());

        // 展示接收时间
        long timeStamp = item.getTimestamp();
        holder.tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStamp));

        // Every exception in this block, including a missing custom element or invalid JSON, is
        // caught and printed, which leaves the text and click handler unset for this bind.
        try {
            V2TIMCustomElem customElem = item.getCustomElem();
            byte[] data = customElem.getData();
            String customMeg = new String(data, "UTF-8");
            // An empty payload, or a parse that returns null, skips both the text and the click
            // handler.
            if (!StringUtil.isEmpty(customMeg)) {
                SystemNotifyMessage msg = GsonUtil.fromJson(customMeg, SystemNotifyMessage.class);
                if (msg != null) {
                    String tips = msg.getText();
                    setEmoticonsContent(holder.tvMsg, tips);
                    //设置点击事件
                    holder.tvMsg.setOnClickableSpanChangener((context, url) -> {
                        // The tapped span's URL goes to PaseJsonData.parseWebViewTag together with
                        // the context supplied by the view.
                        PaseJsonData.parseWebViewTag(url, context);
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text returns without touching the view. Text containing "<a href=" is set as
     * raw text and bypasses emoticon processing. Any other text is handed to
     * QqEmoticonsUtil.spannableEmoticonFilter, which writes the result into the view itself.
     */
    public void setEmoticonsContent(final AlxUrlTextView tv_msg, String msg) {
        if (StringUtil.isEmpty(msg)) {
            return;
        } else {
            if (msg.contains("<a href=")) {
                tv_msg.setText(msg);
            } else {
                QqEmoticonsUtil.spannableEmoticonFilter(tv_msg, msg);
            }
        }
    }
}
