/*
 * Binds one one-to-one voice message from the Tencent IM SDK into a chat row. It decides whether
 * the row shows a revoked notice or the voice bubble, then fills the duration, avatar and time.
 * For a sent message it also shows a sending spinner, a failure icon or a read mark. Revoke and
 * read state start from the SDK and are then widened by JSON kept in the message's local custom
 * data, which can also force the failure look or show a charge badge. The voice details are parsed
 * from the custom element's bytes into the inherited root field, and any exception ends the bind
 * and is only printed.
 */
package com.mm.chat.adpater.viewholder.single;

import android.text.TextUtils;
import android.view.View;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBaseVoiceViewHolder;
import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.MsgCustomVoiceBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Views such as tvMsgTips, viewMain and ivFail are not declared here, so they come from the base
 * voice holder.
 */
public class SingleMsgVoiceViewHolder extends MsgBaseVoiceViewHolder<V2TIMMessage> {


    public SingleMsgVoiceViewHolder(View itemView, boolean isSender, String type) {
        super(itemView, isSender, type);

    }

    /**
     * The base bind runs first and this method sets its views afterwards. Listeners are added
     * before any parsing, so they are attached even if a later step throws.
     */
    @Override
    public void onBind(V2TIMMessage t) {
        super.onBind(t);
        try {

            addListener(t);
            isRevoked = TecentIMService.getInstance().isRevoked(t);//消息是否撤回

            // The revoke text is set on every bind, but it only shows if isRevoked is still true
            // at the visibility step further down.
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));

            // Hint and charge views are hidden on each bind, so they only appear when this
            // message's custom data asks for them.
            tvMsgHint.setVisibility(View.GONE);
            viewCharge.setVisibility(View.GONE);

            int status = t.getStatus();
            boolean isRead = t.isPeerRead();
            String customData = t.getLocalCustomData();
            // Empty local data, or data that parses to null, leaves isRead as the peer-read state
            // and the status as the SDK reported it.
            if (!StringUtil.isEmpty(customData)) {
                CustomMessage customMessage = GsonUtil.fromJson(customData, CustomMessage.class);
                if (customMessage != null) {
                    //消息是否已读
                    isRead = t.isPeerRead() || customMessage.isRead();

                    //好友间消息状态处理
                    if (customMessage.getMessageStatus() == 6) {
                        // A stored status of 6 marks the row revoked even when the SDK does not.
                        // Nothing here clears a revoke that the SDK reports.
                        isRevoked = true;
                    }

                    //tips状态消息处理
                    if (StringUtil.equals(customMessage.getTips_type(), "tips_msg")) {
                        tvMsgHint.setText(StringUtil.show(customMessage.getMsg()));
                        tvMsgHint.setVisibility(View.VISIBLE);
                        // A tips message forces the sender row into the failure case of the switch
                        // below, whatever status the SDK gave.
                        status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    }

                    //对话扣费
                    if (StringUtil.equals(customMessage.getTips_type(), "tips_pay")) {
                        tvCharge.setText(StringUtil.show("+" + customMessage.getPay_num() + UserSession.getIncomeUnit()));
                        // The charge text is filled for every tips_pay message, but the badge
                        // stays hidden unless pay_num is above zero. For example, pay_num 0 leaves
                        // viewCharge gone from the reset above.
                        if (customMessage.getPay_num() > 0) {
                            ivCharge.setImageResource(R.drawable.base_amount_income_icon);
                            viewCharge.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // A revoked row swaps the bubble for the tips text, yet the parsing and avatar loading
            // below still run.
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);

            //自定义消息
            byte[] data = t.getCustomElem().getData();//获取自定义消息中的数据
            // Any failure from here on, in decoding or parsing, jumps to the catch and leaves the
            // time, duration and avatar unset by this bind.
            String CustomStr = new String(data, "UTF-8");
            root = GsonUtil.fromJson(CustomStr, MsgCustomVoiceBean.class);

            long senderTime = t.getTimestamp();


            // The time text is set even when hasTime hides the view.
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, senderTime));

            if (root != null) {
                KLog.d("tag_chat_voice", "语音消息 root = " + GsonUtil.toJson(root));
                // Two apostrophes are appended to the duration, so a value of 5 is shown as 5''.
                tvAudioTime.setText(StringUtil.show(root.getVoice_duration() + "''"));

                String headUrl = "";
                if (isSender) {
                    headUrl = UserSession.getSelfHeadpho();
                    if (TextUtils.isEmpty(headUrl))
                        headUrl = t.getFaceUrl();

                    iv_head.loadHead(headUrl);

                    //消息发送状态
                    switch (status) {
                        case V2TIMMessage.V2TIM_MSG_STATUS_SENDING: //发送中
                            ivFail.setVisibility(View.GONE);
                            progress.setVisibility(View.VISIBLE);
                            ivRead.setVisibility(View.GONE);
                            break;
                        case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC://发送成功
                            ivFail.setVisibility(View.GONE);
                            progress.setVisibility(View.GONE);
                            // The read mark shows only for a successful send that is either
                            // peer-read or flagged read in local data.
                            ivRead.setVisibility(isRead ? View.VISIBLE : View.GONE);
                            break;
                        case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL: //发送失败
                            ivFail.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            ivRead.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    headUrl = targerHeadUrl;
                    if (TextUtils.isEmpty(headUrl))
                        headUrl = t.getFaceUrl();

                    iv_head.loadHead(headUrl);
                    // A local int of 1 hides the listen marker, and any other value shows it. The
                    // null check allows layouts that lack this view.
                    int islisten = t.getLocalCustomInt(); //阅读情况  1已读
                    if (view_listen != null)
                        view_listen.setVisibility(islisten == 1 ? View.GONE : View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
