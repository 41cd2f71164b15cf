/*
 * Renders a group gift message on top of the shared gift-row base. It sets the sender's avatar, a
 * revoked notice, the sender's name, the gift picture, name and count, the optional receiver, and
 * the time. The sender badge (age, sex colour, role icon and extra icons) comes from an
 * asynchronous group-member lookup. When the server returns no member or the request fails,
 * setFuserInfo fills the badge from the sender data carried in the gift payload instead. Fields
 * such as tvMsgTips, viewMain, ivRole, ivMsgGift and hasTime belong to the base class.
 */
package com.mm.chat.adpater.viewholder.group;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgGiftViewHolder;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MsgGroupCustomGiftBean;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SexView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

public class GroupMsgGiftViewHolder extends MsgGiftViewHolder<V2TIMMessage> {
    private CircleImageView ivHead;
    private CircleImageView ivReceiverHead;
    private TextView tvReceiverNickName;

    private View viewInfo;
    private LinearLayout iconParent;
    private TextView tvAge;
    private SexView sexView;
    private TextView tvName;

    /**
     * Looks up the group-only views. The receiver's nickname label uses the tv_nickname id, while
     * the sender's name goes in tvName.
     */
    public GroupMsgGiftViewHolder(View itemView, boolean sender, String targerHeadUrl) {
        super(itemView, sender, targerHeadUrl);
        tvReceiverNickName = itemView.findViewById(R.id.tv_nickname);
        ivReceiverHead = itemView.findViewById(R.id.iv_receiver_head);
        ivHead = itemView.findViewById(R.id.iv_head);
        viewInfo = itemView.findViewById(R.id.view_info);

        iconParent = itemView.findViewById(R.id.icon_parent);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void onBind(V2TIMMessage message) {
        // The base bind runs first, so everything set below overrides what it wrote.
        super.onBind(message);
        try {
            addListener(message);
            // The avatar listener is read at click time, so it may be set or cleared after
            // binding.
            if (ivHead != null) {
                ivHead.setOnClickListener(new OnForbidClickListener() {
                    @Override
                    public void forbidClick(View v) {
                        if (mAvatarClickListener != null) {
                            mAvatarClickListener.onAvatarClick(message);
                        }
                    }
                });
            }

            // Own messages prefer the cached session avatar and fall back to the message's face
            // URL; other people's messages prefer targerHeadUrl from the constructor, then the
            // face URL. Example: a sender with an empty session avatar shows message.getFaceUrl().
            if (isSender) {
                //自己
                String selfHeadpho = UserSession.getSelfHeadpho();
                if (TextUtils.isEmpty(selfHeadpho)) {
                    selfHeadpho = message.getFaceUrl();//发送消息的头像
                }
                ivHead.loadHead(selfHeadpho);
            } else {
                //好友
                String friendHead = "";
                if (!TextUtils.isEmpty(targerHeadUrl)) {
                    friendHead = targerHeadUrl;
                } else {
                    friendHead = message.getFaceUrl();
                }
                ivHead.loadHead(friendHead);
            }


            // The notice text depends on direction. When the message is revoked the notice
            // replaces the main content; otherwise the notice is GONE.
            isRevoked = TecentIMService.getInstance().isRevoked(message);
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);

            tvName.setText(StringUtil.show(message.getNickName()));
            // The badge starts INVISIBLE, keeping its space, and turns VISIBLE only when the
            // member info or the payload's fuser supplies data.
            viewInfo.setVisibility(View.INVISIBLE);

            // Parsed before the request so both callbacks can fall back to it. If it is null, the
            // gift and receiver views below are left as an earlier bind set them.
            MsgGroupCustomGiftBean giftBean = TecentIMService.getInstance().parseGroupGift(message);


            // Member info is requested by group id and sender id, and the callback writes straight
            // into this holder's views whenever it arrives.
            getGroupMemberInfo(message.getGroupID(), message.getSender(), null, new ReqCallback<SendGroupMessage>() {
                @Override
                public void onSuccess(SendGroupMessage info) {
                    if (info == null) {
                        setFuserInfo(giftBean);
                    } else {
                        viewInfo.setVisibility(View.VISIBLE);
                        tvAge.setText(StringUtil.show(info.getAge()) + "岁");
                        // Sex "2" selects the female flag and pink age text; any other value gives
                        // the male flag and blue text.
                        if (StringUtil.equals(info.getSex(), "2")) {
                            sexView.setSex(true);
                            tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
                        } else {
                            sexView.setSex(false);
                            tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
                        }
                        // A zero drawable id means no role, so the role icon is hidden.
                        int res = info.getRoleDrawable();
                        if (res != 0) {
                            ivRole.setImageResource(res);
                            ivRole.setVisibility(View.VISIBLE);
                        } else {
                            ivRole.setVisibility(View.GONE);
                        }

                        // Cleared first so a recycled row does not pile up old icons. At most one
                        // noble icon is added, 20dp high with a 5dp end margin.
                        iconParent.removeAllViews();
                        if (!StringUtil.isEmpty(info.getNoble())) {
                            ImageView iv = new ImageView(mContext);
                            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(mContext, 20));
                            ivParams.setMarginEnd(DimenUtil.dp2px(mContext, 5));
                            iv.setLayoutParams(ivParams);
                            GlideUtils.load(iv, info.getNoble());
                            iconParent.addView(iv);
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failed request falls back to the payload's sender data, the same as a null
                    // result.
                    setFuserInfo(giftBean);
                }
            });

            if (giftBean != null) {
                GlideUtils.load(ivMsgGift, giftBean.getGifturl());
                tvGiftName.setText(StringUtil.show(giftBean.getGiftname()));
                // The count gets an "x" prefix; for example, 3 shows as "x3".
                tvGiftNum.setText("x" + giftBean.getGiftnum());
                // With no receiver, the title, receiver name and receiver head are cleared.
                if (giftBean.getTuser() != null) {
                    tvGiftTitle.setText("送给");
                    tvReceiverNickName.setText(StringUtil.show(giftBean.getTuser().getNickname()));
                    GlideUtils.load(ivReceiverHead, giftBean.getTuser().getHeadpho());
                } else {
                    tvGiftTitle.setText("");
                    tvReceiverNickName.setText("");
                    ivReceiverHead.setImageDrawable(null);
                }
            }
            final long timestamp = message.getTimestamp();
            // The time label shows only when hasTime is set, but its text is refreshed on every
            // bind.
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timestamp));
        } catch (Exception e) {
            // A failure is only printed. Views set before it keep their new values, and the rest
            // keep the previous bind's.
            e.printStackTrace();
        }


    }


    /**
     * 设置fuser信息
     */
    private void setFuserInfo(MsgGroupCustomGiftBean bean) {
        // Fallback badge from the payload's fuser. The role icon is always hidden. If the bean or
        // fuser is null, nothing else changes and viewInfo stays INVISIBLE. Unlike the server
        // path, this also overwrites the name.
        ivRole.setVisibility(View.GONE);
        if (bean != null && bean.getFuser() != null) {
            viewInfo.setVisibility(View.VISIBLE);
            tvAge.setText(StringUtil.show(bean.getFuser().getAge()) + "岁");
            if (StringUtil.equals(bean.getFuser().getSex(), "2")) {
                sexView.setSex(true);
                tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
            } else {
                sexView.setSex(false);
                tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
            }
            tvName.setText(StringUtil.show(bean.getFuser().getNickname()));

            iconParent.removeAllViews();
            // The server path adds at most one noble icon, but here every string in the fuser's
            // icon list becomes its own 20dp icon; a null list leaves the row empty.
            if (bean.getFuser().getIcon_list() != null)
                for (String icon : bean.getFuser().getIcon_list()) {
                    ImageView iv = new ImageView(mContext);
                    LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(mContext, 20));
                    ivParams.setMarginEnd(DimenUtil.dp2px(mContext, 5));
                    iv.setLayoutParams(ivParams);
                    GlideUtils.load(iv, icon);
                    iconParent.addView(iv);
                }
        }
    }

}
