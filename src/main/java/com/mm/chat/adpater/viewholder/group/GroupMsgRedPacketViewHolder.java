/*
 * Binds a group red-packet message to a chat row. It first sets the avatar, name, time and revoke
 * state, then the packet name and type label returned by TecentIMService.parseGroupRedPacket. Only
 * when that parse returns a bean does it request the sender's group profile through
 * getGroupMemberInfo, whose success callback fills the age, sex, role and noble icon views.
 */
package com.mm.chat.adpater.viewholder.group;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBaseRedPacketViewHolder;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MsgGroupRedPacketBean;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 群 红包
 */
public class GroupMsgRedPacketViewHolder extends MsgBaseRedPacketViewHolder<V2TIMMessage> {

    public GroupMsgRedPacketViewHolder(View itemView, boolean show_type, String chatType) {
        super(itemView, show_type, chatType);
    }

    @Override
    public void onBind(V2TIMMessage t) {
        super.onBind(t);
        // addListener runs outside the try block, so an exception thrown there reaches the caller
        // instead of being caught below.
        addListener(t);
        try {
            // The sender's side prefers the session's own head photo and falls back to the
            // message's face URL; the received side prefers targerHeadUrl.
            if (isSender) {
                //展示发送方的头像
                String headpho = UserSession.getSelfHeadpho();
                if (TextUtils.isEmpty(headpho)) {
                    headpho = t.getFaceUrl();
                }
                iv_head.loadHead(headpho);
            } else {
                //对方头像
                iv_head.loadHead(!TextUtils.isEmpty(targerHeadUrl) ? targerHeadUrl : t.getFaceUrl());
            }

            tvName.setText(StringUtil.show(t.getNickName()));
            //撤回消息
            isRevoked = TecentIMService.getInstance().isRevoked(t);
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            long timeStrap = t.getTimestamp();
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStrap));
            // The info row stays invisible, with its space reserved, until the profile callback
            // succeeds.
            viewInfo.setVisibility(View.INVISIBLE);
            // A revoked message hides the packet bubble.
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);
            MsgGroupRedPacketBean redPacketBean = TecentIMService.getInstance().parseGroupRedPacket(t);
            // A null result skips both the packet text and the profile lookup, so those views keep
            // whatever the previous bind set.
            if (redPacketBean != null) {
                tv_redpacket_name.setText(StringUtil.show(redPacketBean.getName()));
                // Type codes "1", "2" and "3" map to three fixed labels; any other value leaves
                // tv_redpacket_type with its previous text.
                if (StringUtil.equals("1", redPacketBean.getType())) {
                    tv_redpacket_type.setText("普通红包");
                } else if (StringUtil.equals("2", redPacketBean.getType())) {
                    tv_redpacket_type.setText("拼手气红包 ");
                } else if (StringUtil.equals("3", redPacketBean.getType())) {
                    tv_redpacket_type.setText("专属红包");
                }
                // The cloud custom data JSON is parsed and passed with the group and sender IDs to
                // the profile lookup.
                SendGroupMessage customMessage = GsonUtil.fromJson(t.getCloudCustomData(), SendGroupMessage.class);
                getGroupMemberInfo(t.getGroupID(), t.getSender(), customMessage, new ReqCallback<SendGroupMessage>() {
                    @Override
                    public void onSuccess(SendGroupMessage sendGroupMessage) {
                        viewInfo.setVisibility(View.VISIBLE);
                        tvAge.setText(StringUtil.show(sendGroupMessage.getAge()) + "岁");
                        // Sex "2" selects setSex(true) and the ff77a3 colour; any other value
                        // selects setSex(false) and 87c7fd.
                        if (StringUtil.equals(sendGroupMessage.getSex(), "2")) {
                            sexView.setSex(true);
                            tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
                        } else {
                            sexView.setSex(false);
                            tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
                        }
                        // A role drawable of 0 hides the role icon; any non-zero value is used as
                        // a resource ID.
                        int drawable = sendGroupMessage.getRoleDrawable();
                        if (drawable != 0) {
                            ivRole.setImageResource(drawable);
                            ivRole.setVisibility(View.VISIBLE);
                        } else {
                            ivRole.setVisibility(View.GONE);
                        }
                        // Clearing first stops a reused holder from collecting one more noble icon
                        // on each successful bind.
                        iconParent.removeAllViews();

                        if (!StringUtil.isEmpty(sendGroupMessage.getNoble())) {
                            ImageView noble_icon = new ImageView(mContext);
                            // The noble icon is 20dp tall, takes its width from the image and has
                            // a 5dp end margin.
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(mContext, 20.0F));
                            param.setMarginEnd(DimenUtil.dp2px(mContext, 5.0F));
                            noble_icon.setLayoutParams(param);
                            GlideUtils.load(noble_icon, sendGroupMessage.getNoble());
                            iconParent.addView(noble_icon);
                        }
                    }

                    // A failed lookup leaves the info row invisible.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
