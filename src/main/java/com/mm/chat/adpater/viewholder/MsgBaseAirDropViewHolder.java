/*
 * Binds a group chat message row that shows the avatar, sender nickname, an info panel (age, sex,
 * role, noble badge), a revoke tip and the receive time. onBind first sets the click listeners,
 * then picks the avatar, switches between the revoke tip and the main bubble, and keeps the info
 * panel invisible until getGroupMemberInfo delivers the member details. The whole bind runs inside
 * one try block, so an exception stops the remaining steps and is only printed. isSender,
 * targerHeadUrl, hasTime, isRevoked, mContext and the click listeners come from
 * BaseMessageViewHolder.
 */
package com.mm.chat.adpater.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SexView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MsgBaseAirDropViewHolder extends BaseMessageViewHolder<V2TIMMessage> {

    private CircleImageView ivHead;
    public View viewMain;
    public TextView tvMsgTime;
    public TextView tvMsgTips;

    private View viewInfo;
    private LinearLayout iconParent;
    public ImageView ivRole;
    private TextView tvAge;
    private SexView sexView;
    private TextView tvName;

    /**
     * Looks up the views once; isSender and targerHeadUrl go to the base class, which supplies
     * them to onBind.
     */
    public MsgBaseAirDropViewHolder(View itemView, boolean isSender, String targerHeadUrl) {
        super(itemView, isSender, targerHeadUrl);
        ivHead = itemView.findViewById(R.id.iv_head);
        viewMain = itemView.findViewById(R.id.view_main);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvMsgTips = itemView.findViewById(R.id.tv_msg_tips);

        viewInfo = itemView.findViewById(R.id.view_info);
        iconParent = itemView.findViewById(R.id.icon_parent);
        ivRole = itemView.findViewById(R.id.iv_role);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void onBind(V2TIMMessage message) {
        try {
            // Registered first, so message clicks work even if a later step throws.
            addListener(message);
            if (this.ivHead != null) {
                // An avatar tap reports the bound message to mAvatarClickListener, but only when a
                // listener is set.
                this.ivHead.setOnClickListener(new OnForbidClickListener() {
                    @Override
                    public void forbidClick(View v) {
                        if (mAvatarClickListener != null) {
                            mAvatarClickListener.onAvatarClick(message);
                        }
                    }
                });
            }

            // For sent messages the stored self avatar is used, falling back to the message's face
            // URL when it is empty. For received messages the targerHeadUrl passed to the
            // constructor wins over the message's face URL.
            if (isSender) {
                String userHeader = UserSession.getSelfHeadpho();
                if (TextUtils.isEmpty(userHeader)) {
                    userHeader = message.getFaceUrl();
                }
                ivHead.loadHead(userHeader);
            } else {
                if (!TextUtils.isEmpty(targerHeadUrl)) {
                    ivHead.loadHead(targerHeadUrl);
                } else {
                    ivHead.loadHead(message.getFaceUrl());
                }
            }

            // The revoke state is saved in the inherited field. When it is true, the tip (worded
            // for sender or receiver) is shown and the main bubble is hidden; when it is false,
            // the reverse.
            isRevoked = TecentIMService.getInstance().isRevoked(message);
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ? R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);

            tvName.setText(StringUtil.show(message.getNickName()));
            // INVISIBLE instead of GONE keeps the panel's space reserved, so the row does not
            // change height when member details arrive.
            viewInfo.setVisibility(View.INVISIBLE);
            // The cloud custom data is parsed into SendGroupMessage and passed on, together with
            // the group and sender ids, for the member lookup.
            SendGroupMessage sendGroupMessage = GsonUtil.fromJson(message.getCloudCustomData(), SendGroupMessage.class);
            //用户信息
            getGroupMemberInfo(message.getGroupID(), message.getSender(), sendGroupMessage, new ReqCallback<SendGroupMessage>() {
                @Override
                public void onSuccess(SendGroupMessage message) {
                    viewInfo.setVisibility(View.VISIBLE);
                    tvAge.setText(StringUtil.show(message.getAge()) + "岁");
                    // Inside this callback, message is the SendGroupMessage result and shadows the
                    // bound V2TIMMessage. A sex value of "2" selects setSex(true) and the ff77a3
                    // age colour; any other value selects setSex(false) and 87c7fd. The age is
                    // shown with a "岁" (years) suffix.
                    if (StringUtil.equals(message.getSex(), "2")) {
                        sexView.setSex(true);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
                    } else {
                        sexView.setSex(false);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
                    }
                    // A role drawable of 0 means there is no role, so the icon is hidden instead
                    // of showing a stale image from a recycled row.
                    int roleDrawable = message.getRoleDrawable();
                    if (roleDrawable != 0) {
                        ivRole.setImageResource(roleDrawable);
                        ivRole.setVisibility(View.VISIBLE);
                    } else {
                        ivRole.setVisibility(View.GONE);
                    }

                    // Clearing first ensures that repeated binds or callbacks on a reused row
                    // never stack several noble badges.
                    iconParent.removeAllViews();
                    //贵族
                    if (!StringUtil.isEmpty(message.getNoble())) {
                        ImageView ivNoble = new ImageView(mContext);
                        // The noble badge is 20dp high with a wrapped width and a 5dp end margin
                        // before the next icon.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dp2px(mContext, 20));
                        lp.setMarginEnd(DimenUtil.dp2px(mContext, 5));
                        ivNoble.setLayoutParams(lp);
                        GlideUtils.load(ivNoble, message.getNoble());
                        iconParent.addView(ivNoble);
                    }
                }

                // On failure the info panel simply stays invisible.
                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });

            //展示接收时间
            long timeStamp = message.getTimestamp();
            // hasTime from the base class only toggles visibility; the formatted time text is set
            // either way.
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timeStamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tapping the main bubble reports the bound message to mMsgClickListener when one is set; a
     * layout without view_main gets no message click.
     */
    private void addListener(V2TIMMessage message) {
        if (viewMain != null) {
            viewMain.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View v) {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
        }
    }
}
