/*
 * Binds a one-to-one image message for either side of the chat. After the parent binds, onBind
 * merges the SDK's revoke, read and send status with the message's local custom JSON. That JSON
 * can mark the message revoked or read, show a hint or a charge line, and force the status to
 * failed. It then picks the picture source: a local file while the sender's message is still
 * sending, otherwise the thumbnail, original or local path in that order. Binding ends with the
 * avatar and the sender's status icons. Exceptions are printed and end binding where they occur.
 */
package com.mm.chat.adpater.viewholder.single;

import android.text.TextUtils;
import android.view.View;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBasePhotoViewHolder;
import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 单聊图片：发送中显示本地图，之后优先缩略图、再大图
 */
public class SingleMsgPhotoViewHolder extends MsgBasePhotoViewHolder<V2TIMMessage> {

    public SingleMsgPhotoViewHolder(View itemView, boolean isSender, String targerHeadUrl) {
        super(itemView, isSender, targerHeadUrl);
    }

    @Override
    public void onBind(V2TIMMessage t) {
        super.onBind(t);
        try {
            addListener(t);
            // Local data below can set this to true but never clear it.
            isRevoked = TecentIMService.getInstance().isRevoked(t);

            // 本地扩展数据：已读、撤回（状态 6）、提示消息、对话扣费
            int status = t.getStatus();
            // The read mark later needs either the peer receipt or the local isRead flag.
            boolean isRead = t.isPeerRead();
            // Reset first so the hint and charge views show only what this message's local data
            // asks for.
            tvMsgHint.setVisibility(View.GONE);
            viewCharge.setVisibility(View.GONE);
            String customData = t.getLocalCustomData();
            if (!StringUtil.isEmpty(customData)) {
                CustomMessage customMessage = GsonUtil.fromJson(customData, CustomMessage.class);
                if (customMessage != null) {
                    isRead = isRead || customMessage.isRead();
                    if (customMessage.getMessageStatus() == 6) {
                        isRevoked = true;
                    }
                    if (StringUtil.equals(customMessage.getTips_type(), "tips_msg")) {
                        tvMsgHint.setText(StringUtil.show(customMessage.getMsg()));
                        tvMsgHint.setVisibility(View.VISIBLE);
                        // Forcing failed here also changes the picture choice below: a sender's
                        // still-sending message with a tip skips the local file and goes through
                        // the URL chain.
                        status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                    }
                    // A zero or negative pay_num shows nothing; pay_num 3 shows "+3" plus the
                    // income unit.
                    if (StringUtil.equals(customMessage.getTips_type(), "tips_pay") && customMessage.getPay_num() > 0) {
                        tvCharge.setText(StringUtil.show("+" + customMessage.getPay_num() + UserSession.getIncomeUnit()));
                        ivCharge.setImageResource(R.drawable.base_amount_income_icon);
                        viewCharge.setVisibility(View.VISIBLE);
                    }
                }
            }
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, t.getTimestamp()));
            if (viewInfo != null) {
                viewInfo.setVisibility(View.GONE);
            }

            // Only image elements set the picture; any other element type leaves ivSource as it
            // was.
            if (t.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                V2TIMImageElem imageElem = t.getImageElem();
                String path = imageElem.getPath();
                String thumbUrl = null;
                String bigUrl = null;
                if (imageElem.getImageList() != null) {
                    for (V2TIMImageElem.V2TIMImage image : imageElem.getImageList()) {
                        // In the SDK image list, type 1 is the thumbnail and type 0 the original;
                        // other types are skipped, and a later entry of the same type overwrites
                        // an earlier one.
                        if (image.getType() == 1) {
                            thumbUrl = image.getUrl();
                        } else if (image.getType() == 0) {
                            bigUrl = image.getUrl();
                        }
                    }
                }
                if (isSender && status == V2TIMMessage.V2TIM_MSG_STATUS_SENDING && !TextUtils.isEmpty(path)) {
                    ivSource.loadDef(path);
                } else {
                    // Fallback order is thumbnail, else original, else local path. With no
                    // thumbnail and an original URL the original is loaded, and with neither the
                    // local path is used.
                    photoUrl = !TextUtils.isEmpty(thumbUrl) ? thumbUrl : !TextUtils.isEmpty(bigUrl) ? bigUrl : path;
                    ivSource.loadHead(photoUrl);
                }
            }

            if (isSender) {
                String headUrl = UserSession.getSelfHeadpho();
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = t.getFaceUrl();
                }
                iv_head.loadHead(headUrl);
                //消息发送状态
                switch (status) {
                    // Statuses other than these three change none of the three indicators.
                    case V2TIMMessage.V2TIM_MSG_STATUS_SENDING: //发送中
                        ivFail.setVisibility(View.GONE);
                        progress.setVisibility(View.VISIBLE);
                        ivRead.setVisibility(View.GONE);
                        break;
                    case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC: //发送成功
                        ivFail.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        ivRead.setVisibility(isRead ? View.VISIBLE : View.GONE);
                        break;
                    case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL: //发送失败
                        ivFail.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        ivRead.setVisibility(View.GONE);
                        break;
                }
            } else {
                // Receiver avatar uses the constructor's head URL first and the message face URL
                // second.
                iv_head.loadHead(!TextUtils.isEmpty(targerHeadUrl) ? targerHeadUrl : t.getFaceUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
