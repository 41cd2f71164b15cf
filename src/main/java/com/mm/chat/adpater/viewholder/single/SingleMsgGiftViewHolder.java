/*
 * Fills a one-to-one chat gift row after the parent MsgGiftViewHolder has bound it. onBind
 * attaches listeners and asks TecentIMService whether the message is revoked. It then shows either
 * the revoked notice or the gift bubble, sets time visibility and a sent or received title, and
 * shows the gift picture and count parsed from the message.
 */
package com.mm.chat.adpater.viewholder.single;

import android.view.View;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgGiftViewHolder;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.MsgCustomGiftBean;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 单聊礼物：撤回、时间、礼物图和数量
 */
public class SingleMsgGiftViewHolder extends MsgGiftViewHolder<V2TIMMessage> {

    public SingleMsgGiftViewHolder(View itemView, boolean isSender, String targerHeadUrl) {
        super(itemView, isSender, targerHeadUrl);
    }

    @Override
    public void onBind(V2TIMMessage t) {
        super.onBind(t);
        try {
            addListener(t);
            isRevoked = TecentIMService.getInstance().isRevoked(t);
            // The notice text is set on every bind, with the sender or receiver wording picked by
            // isSender, even when it stays hidden.
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, t.getTimestamp()));
            tvGiftTitle.setText(isSender ? "送出礼物" : "收到礼物");
            MsgCustomGiftBean giftBean = TecentIMService.getInstance().parseGift(t);
            // When the gift cannot be parsed, the image and count are left unchanged.
            if (giftBean != null) {
                GlideUtils.load(ivMsgGift, giftBean.getGiftUrl());
                tvGiftNum.setText("x" + giftBean.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
