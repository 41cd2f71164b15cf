/*
 * Binds a group-chat custom emoticon message to one list row. It wires avatar taps, chooses the
 * avatar URL, and switches between the revoked notice and the main bubble. It fills the sender's
 * name, age, sex, role icon and badge, shows the time, and loads the emoticon image. onBind lets
 * the superclass bind first, then relies on state it provides, such as isSender, targerHeadUrl,
 * hasTime, ivRole, tvMsgTips and viewMain. Sender details arrive through the getGroupMemberInfo
 * callback, which fills the info row. Any exception during binding is caught and printed, which
 * can leave the row partly bound.
 */
package com.mm.chat.adpater.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MsgCustomEmoticonBean;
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

/**
 * The child views are looked up once in the constructor and reused each time a recycled row is
 * bound again.
 */
public class MsgBaseEmoticonViewHolder extends MsgGiftViewHolder<V2TIMMessage> {

    private CircleImageView ivHead;
    private View viewInfo;
    private LinearLayout iconParent;
    private TextView tvAge;
    private SexView sexView;
    private TextView tvName;
    private ImageView ivEmoticon;

    public MsgBaseEmoticonViewHolder(View itemView, boolean isMessageSender, String chatType) {
        super(itemView, isMessageSender, chatType);
        ivHead = itemView.findViewById(R.id.iv_head);
        viewInfo = itemView.findViewById(R.id.view_info);
        iconParent = itemView.findViewById(R.id.icon_parent);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);
        ivEmoticon = itemView.findViewById(R.id.iv_emoticon);
    }

    @Override
    public void onBind(V2TIMMessage message) {
        super.onBind(message);
        try {
            addListener(message);
            // The avatar listener is rebuilt on every bind, so a tap reports the message bound
            // now, not one from an earlier use of this row.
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

            // 加载头像
            if (isSender) {
                // For the user's own messages, the stored avatar of the logged-in user wins, and
                // the message's face URL is used only when that is empty.
                String headUrl = UserSession.getSelfHeadpho();
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = message.getFaceUrl();
                }
                ivHead.loadHead(headUrl);
            } else {
                // 会话目标头像
                String targetHeadUrl = !TextUtils.isEmpty(targerHeadUrl) ? targerHeadUrl :
                        message.getFaceUrl();
                // For received messages, a non-empty targerHeadUrl overrides the face URL carried
                // by each message.
                ivHead.loadHead(targetHeadUrl);
            }

            // The revoked state is recomputed on every bind. The tip text depends on which side
            // sent the message, and the tip and the main bubble are never shown together.
            isRevoked = TecentIMService.getInstance().isRevoked(message);
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ?
                    R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);

            tvName.setText(StringUtil.show(message.getNickName()));
            // The info row is hidden with INVISIBLE, so it keeps its space until the member lookup
            // succeeds. If onFail runs, the row stays hidden.
            viewInfo.setVisibility(View.INVISIBLE);

            // 加载用户信息
            SendGroupMessage senderInfo = GsonUtil.fromJson(message.getCloudCustomData(),
                    SendGroupMessage.class);
            // The sender info parsed from the message's cloud custom data is passed together with
            // the group and sender IDs. The fields below are filled only when onSuccess runs.
            getGroupMemberInfo(message.getGroupID(), message.getSender(), senderInfo, new ReqCallback<SendGroupMessage>() {
                @Override
                public void onSuccess(SendGroupMessage info) {
                    viewInfo.setVisibility(View.VISIBLE);
                    tvAge.setText(StringUtil.show(info.getAge()) + "岁");
                    // Only the exact sex value "2" selects the first sex-view state and its age
                    // colour. Every other value takes the else branch.
                    if (StringUtil.equals(info.getSex(), "2")) {
                        //女
                        sexView.setSex(true);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
                    } else {
                        sexView.setSex(false);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
                    }

                    int roleDrawable = info.getRoleDrawable();
                    // A drawable ID of 0 means there is no role, so the icon is set to GONE rather
                    // than left showing a previous row's image.
                    if (roleDrawable != 0) {
                        ivRole.setImageResource(roleDrawable);
                        ivRole.setVisibility(View.VISIBLE);
                    } else {
                        ivRole.setVisibility(View.GONE);
                    }

                    // Badges are cleared first so a recycled row does not pile up badges from
                    // earlier binds. At most one badge is added here, 20dp tall with a 5dp end
                    // margin.
                    iconParent.removeAllViews();
                    //加载用户标识
                    if (!StringUtil.isEmpty(info.getNoble())) {
                        ImageView badge = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                DimenUtil.dp2px(mContext, 20));
                        params.setMarginEnd(DimenUtil.dp2px(mContext, 5));
                        badge.setLayoutParams(params);
                        GlideUtils.load(badge, info.getNoble());
                        iconParent.addView(badge);
                    }
                }

                @Override
                public void onFail(int errorCode, String error) {

                }
            });

            long msgTime = message.getTimestamp();
            // Visibility follows hasTime, but the time text is still set from the message
            // timestamp every time.
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, msgTime));

            // When parsing returns null the image is cleared so it shows no previous content.
            MsgCustomEmoticonBean beanBackCall = TecentIMService.getInstance().parseGroupEmoticon(message);
            if (beanBackCall != null) {
                // 加载网络自定义表情
                GlideUtils.load(ivEmoticon, beanBackCall.getUrl());
            } else {
                GlideUtils.load(ivEmoticon, (String) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
