/*
 * Binds a group text message to a chat row. The revoke tip text and the name are set for every
 * message. Everything else happens only for text elements: the time, the emoticon-rendered text, a
 * hint from local custom data, the sender profile via getGroupMemberInfo, the revoke visibility,
 * the avatar and the send-status indicators. The hint can be set twice: first from local custom
 * data, then replaced by the profile's tips when the callback succeeds.
 */
package com.mm.chat.adpater.viewholder.group;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBaseTxtViewHolder;
import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 群 文本
 */
public class GroupMsgTxtViewHolder extends MsgBaseTxtViewHolder<V2TIMMessage> {

    public GroupMsgTxtViewHolder(View itemView, boolean show_type, String chatType) {
        super(itemView, show_type, chatType);
    }


    @Override
    public void onBind(V2TIMMessage t) {
        super.onBind(t);
        addListener(t);
        //撤回消息
        isRevoked = TecentIMService.getInstance().isRevoked(t);
        tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
        // The hint is hidden up front; only a "tips_msg" local payload or non-empty profile tips
        // show it again.
        tvMsgHint.setVisibility(View.GONE);
        tvName.setText(StringUtil.show(t.getNickName()));

        // For non-text elements the rest is skipped, so the time, content, revoke visibility and
        // avatar keep what the previous bind set.
        if (t.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            long timeStrap = t.getTimestamp();
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStrap));
            String text = t.getTextElem().getText();
            setGroupEmoticonsContent(tv_content, text);
            // localCustomData is parsed only when it is non-empty, and its msg becomes the hint
            // only when tips_type equals "tips_msg".
            String localCustomData = t.getLocalCustomData();
            if (!StringUtil.isEmpty(localCustomData)) {
                CustomMessage customMessage = GsonUtil.fromJson(localCustomData, CustomMessage.class);
                if (customMessage != null && StringUtil.equals(customMessage.getTips_type(), "tips_msg")) {
                    tvMsgHint.setText(StringUtil.show(customMessage.getMsg()));
                    tvMsgHint.setVisibility(View.VISIBLE);
                }
            }
            // Taps on spans in the message text go to PaseJsonData.parseWebViewTag.
            tv_content.setOnClickableSpanChangener((context, value) -> PaseJsonData.parseWebViewTag(value, context));
            viewCharge.setVisibility(View.GONE);
            // INVISIBLE keeps the info row's space until the profile arrives.
            viewInfo.setVisibility(View.INVISIBLE);
            // status is an inherited field here, assigned without a local declaration, and the
            // switch below reads it.
            status = t.getStatus();
            // The cloud custom data JSON is parsed and passed with the group and sender IDs to the
            // profile lookup.
            SendGroupMessage customMessage = GsonUtil.fromJson(t.getCloudCustomData(), SendGroupMessage.class);
            getGroupMemberInfo(t.getGroupID(), t.getSender(), customMessage, new ReqCallback<SendGroupMessage>() {
                @Override
                public void onSuccess(SendGroupMessage sendGroupMessage) {
                    // Non-empty profile tips replace any hint set from local custom data above.
                    if (!StringUtil.isEmpty(sendGroupMessage.getTips())) {
                        tvMsgHint.setText(sendGroupMessage.getTips());
                        tvMsgHint.setVisibility(View.VISIBLE);
                        tvMsgHint.setOnClickableSpanChangener((context, value) -> PaseJsonData.parseWebViewTag(value, context));
                    }
                    viewInfo.setVisibility(View.VISIBLE);
                    tvAge.setText(StringUtil.show(sendGroupMessage.getAge()) + "岁");
                    // Sex "2" selects setSex(true) and the ff77a3 colour; any other value selects
                    // setSex(false) and 87c7fd.
                    if (StringUtil.equals(sendGroupMessage.getSex(), "2")) {
                        sexView.setSex(true);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
                    } else {
                        sexView.setSex(false);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
                    }
                    // A role drawable of 0 hides the role icon; any non-zero value is used as a
                    // resource ID.
                    int drawable = sendGroupMessage.getRoleDrawable();
                    if (drawable != 0) {
                        ivRole.setImageResource(drawable);
                        ivRole.setVisibility(View.VISIBLE);
                    } else {
                        ivRole.setVisibility(View.GONE);
                    }
                    // Clearing first stops a reused holder from collecting one more noble icon on
                    // each successful bind.
                    iconParent.removeAllViews();

                    if (!StringUtil.isEmpty(sendGroupMessage.getNoble())) {
                        ImageView noble_icon = new ImageView(mContext);
                        // The noble icon is 20dp tall, takes its width from the image and has a
                        // 5dp end margin.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(mContext, 20.0F));
                        param.setMarginEnd(DimenUtil.dp2px(mContext, 5.0F));
                        noble_icon.setLayoutParams(param);
                        GlideUtils.load(noble_icon, sendGroupMessage.getNoble());
                        iconParent.addView(noble_icon);
                    }
                }

                // A failed lookup leaves the info row invisible and keeps any hint from local
                // custom data.
                @Override
                public void onFail(int errCode, String errMsg) {
                }
            });
            // A revoked message shows the tip and hides the text bubble.
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);
            if (isSender) {
                //展示发送方的头像
                String headpho = UserSession.getSelfHeadpho();
                if (TextUtils.isEmpty(headpho)) {
                    headpho = t.getFaceUrl();
                }
                iv_head.loadHead(headpho);
                // Only the three send states are handled; the success case hides the failure and
                // progress markers but does not change ivRead, and other statuses leave all three
                // markers as they were.
                switch (status) {
                    case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL: //失败
                        ivFail.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        ivRead.setVisibility(View.GONE);
                        break;
                    case V2TIMMessage.V2TIM_MSG_STATUS_SENDING: //发送中
                        ivFail.setVisibility(View.GONE);
                        progress.setVisibility(View.VISIBLE);
                        ivRead.setVisibility(View.GONE);
                        break;
                    case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC: //成功
                        ivFail.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        break;
                }
            } else {
                //对方头像
                iv_head.loadHead(!TextUtils.isEmpty(targerHeadUrl) ? targerHeadUrl : t.getFaceUrl());
            }
        }
    }


}
