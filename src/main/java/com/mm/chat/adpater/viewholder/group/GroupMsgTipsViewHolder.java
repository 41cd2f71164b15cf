/*
 * Binds a group tips row: the revoke tip, the time and one text line. The line comes either from
 * the SDK's system group tips element or from a custom tips payload. Unlike the other group
 * holders, onBind here does not call super.onBind. Empty text or any exception hides tvContent.
 */
package com.mm.chat.adpater.viewholder.group;

import android.text.TextUtils;
import android.view.View;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBaseTipsViewHolder;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.GroupTipsBean;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.TimeUtil;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMMessage;

public class GroupMsgTipsViewHolder extends MsgBaseTipsViewHolder<V2TIMMessage> {
    public GroupMsgTipsViewHolder(View itemView, boolean show_type, String chatType) {
        super(itemView, show_type, chatType);
    }


    @Override
    public void onBind(V2TIMMessage t) {
        try {
            addListener(t);
            //撤回消息
            isRevoked = TecentIMService.getInstance().isRevoked(t);
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            long timeStrap = t.getTimestamp();
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStrap));
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            String tips = null;
            // A message carrying a group tips element is formatted by parseSystemGroupTips; any
            // other message is tried as a custom GroupTipsBean whose msgData.text supplies the
            // line.
            V2TIMGroupTipsElem groupTip = t.getGroupTipsElem();
            if (groupTip != null) {
                tips = TecentIMService.getInstance().parseSystemGroupTips(t);
            } else {
                GroupTipsBean bean = TecentIMService.getInstance().parseGroupTips(t);
                if (bean != null) {
                    tips = bean.msgData.text;
                } else {
                    // Neither source applies, so binding stops here with tvContent hidden.
                    tvContent.setVisibility(View.GONE);
                    return;
                }
            }
            // Null or empty text hides the content view instead of showing a blank line.
            if (!TextUtils.isEmpty(tips)) {
                setEmoticonsContent(tvContent, tips);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // Span taps are routed to PaseJsonData.parseWebViewTag; the listener is set even when
            // the content is hidden.
            tvContent.setOnClickableSpanChangener((context, value) -> PaseJsonData.parseWebViewTag(value, context));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during binding hides the content; the null check covers tvContent
            // itself being unset.
            if (tvContent != null) {
                tvContent.setVisibility(View.GONE);
            }
        }
    }
}
