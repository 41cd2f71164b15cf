/*
 * Renders a group invite message on the shared invite-row base: the sender's avatar, a revoked
 * notice, the sender's name, the invite's cover image and text, and the time. The sender badge is
 * filled from an asynchronous group-member lookup. The parsed payload is kept in the inherited
 * root field so the callback can reach it. Views such as iv_head, tvName, viewInfo and tv_subtitle
 * come from the base class.
 */
package com.mm.chat.adpater.viewholder.group;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBaseInviteViewHolder;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MsgCustomInviteBean;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

public class GroupMsgInviteViewHolder extends MsgBaseInviteViewHolder<V2TIMMessage> {
    /**
     * All views come from the base class; nothing extra is looked up here.
     */
    public GroupMsgInviteViewHolder(View itemView, boolean sender, String targerHeadUrl) {
        super(itemView, sender, targerHeadUrl);
    }

    @Override
    public void onBind(V2TIMMessage message) {
        // The base bind runs first; the values set below override it.
        super.onBind(message);
        try {
            addListener(message);
            if (iv_head != null) {
                // Avatar taps pass the message to the avatar listener, which is read at click time
                // and so can change after binding.
                iv_head.setOnClickListener(new OnForbidClickListener() {
                    @Override
                    public void forbidClick(View v) {
                        if (mAvatarClickListener != null) {
                            mAvatarClickListener.onAvatarClick(message);
                        }
                    }
                });
            }

            // The avatar is chosen as in the gift row: own messages use the session avatar, then
            // the message face URL; other people's messages use targerHeadUrl, then the face URL.
            if (isSender) {
                //自己
                String selfHeadpho = UserSession.getSelfHeadpho();
                if (TextUtils.isEmpty(selfHeadpho)) {
                    selfHeadpho = message.getFaceUrl();//发送消息的头像
                }
                iv_head.loadHead(selfHeadpho);
            } else {
                //好友
                String friendHead = "";
                if (!TextUtils.isEmpty(targerHeadUrl)) {
                    friendHead = targerHeadUrl;
                } else {
                    friendHead = message.getFaceUrl();
                }
                iv_head.loadHead(friendHead);
            }


            // When the message is revoked, the direction-specific notice shows and the main
            // content is GONE.
            isRevoked = TecentIMService.getInstance().isRevoked(message);
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);

            tvName.setText(StringUtil.show(message.getNickName()));

            // Kept in a field, not a local, so the callback below can use it. If it is null, the
            // cover and text stay as last set.
            root = TecentIMService.getInstance().parseGroupInvite(message);

            // Server member info fills the badge. Age, sex, role and noble icons are cleared before
            // the request, so a null result (sent to setFuserInfo) or a failure shows only the name.
            tvAge.setText("");
            sexView.setImageDrawable(null);
            ivRole.setVisibility(View.GONE);
            iconParent.removeAllViews();
            getGroupMemberInfo(message.getGroupID(), message.getSender(), null, new ReqCallback<SendGroupMessage>() {
                @Override
                public void onSuccess(SendGroupMessage info) {
                    if (info == null) {
                        setFuserInfo(root);
                    } else {
                        // Only this branch changes viewInfo's visibility in this class; it becomes
                        // VISIBLE once member info arrives.
                        viewInfo.setVisibility(View.VISIBLE);
                        tvAge.setText(StringUtil.show(info.getAge()) + "岁");
                        // Sex "2" gives the female flag and pink age text; any other value gives
                        // the male flag and blue text.
                        if (StringUtil.equals(info.getSex(), "2")) {
                            sexView.setSex(true);
                            tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
                        } else {
                            sexView.setSex(false);
                            tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
                        }
                        int res = info.getRoleDrawable();
                        if (res != 0) {
                            ivRole.setImageResource(res);
                            ivRole.setVisibility(View.VISIBLE);
                        } else {
                            ivRole.setVisibility(View.GONE);
                        }

                        // Cleared again before adding, then at most one noble icon is added, 20dp
                        // tall with a 5dp end margin.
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

                }
            });

            if (root != null) {
                GlideUtils.load(iv_family_head, root.getCover());
                // Concatenating with an empty string turns a null message into the text "null".
                tv_subtitle.setText("" + root.getMsg());
            }

            long timestamp = message.getTimestamp();
            // Visibility follows hasTime, while the text is refreshed on every bind.
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timestamp));

        } catch (Exception e) {
            // A failure is only printed; views not yet reached keep their previous values.
            e.printStackTrace();
        }
    }

    private void setFuserInfo(MsgCustomInviteBean bean) {
    }
}
