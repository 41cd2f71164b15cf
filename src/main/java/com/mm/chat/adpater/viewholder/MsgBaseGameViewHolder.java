/*
 * Binds a group-chat game message row: avatar, revoked state, sender info and time are handled as
 * in the emoticon row, then the game image is shown. A fresh message plays its animation once, and
 * the result image replaces it after the delay. Older or already-played messages go straight to
 * the result. The bound message is stored as a tag on ivGame. loadGif checks that tag when the GIF
 * arrives and again after the delay, so a recycled row never shows an image meant for another
 * message. The local custom data value "load_complete" marks messages whose animation has already
 * been started.
 */
package com.mm.chat.adpater.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.chat.R;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MsgCustomGameBean;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.https.GlideApp;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SexView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MsgBaseGameViewHolder extends MsgGiftViewHolder<V2TIMMessage> {

    private CircleImageView ivHead;
    private View viewInfo;
    private LinearLayout iconParent;
    private TextView tvAge;
    private SexView sexView;
    private TextView tvName;
    private ImageView ivGame;

    /**
     * This window in milliseconds is used twice: as the maximum message age for playing the
     * animation, and as how long the animation shows before the result image replaces it.
     */
    private long delayTime = 2 * 1000;

    public MsgBaseGameViewHolder(View itemView, boolean isMessageSender, String chatType) {
        super(itemView, isMessageSender, chatType);
        ivHead = itemView.findViewById(R.id.iv_head);
        viewInfo = itemView.findViewById(R.id.view_info);
        iconParent = itemView.findViewById(R.id.icon_parent);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);
        ivGame = itemView.findViewById(R.id.iv_game);
    }

    @Override
    public void onBind(V2TIMMessage message) {
        super.onBind(message);
        try {
            addListener(message);
            if (ivHead != null) {
                // The listener is rebuilt on each bind so the tap reports the message currently
                // bound.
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
                // Own messages prefer the logged-in user's avatar and fall back to the message
                // face URL when it is empty.
                String headUrl = UserSession.getSelfHeadpho();
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = message.getFaceUrl();
                }
                ivHead.loadHead(headUrl);
            } else {
                // 会话目标头像
                String targetHeadUrl = !TextUtils.isEmpty(targerHeadUrl) ? targerHeadUrl :
                        message.getFaceUrl();
                ivHead.loadHead(targetHeadUrl);
            }

            // Revoked tip and main bubble are shown mutually exclusively, recomputed each bind.
            isRevoked = TecentIMService.getInstance().isRevoked(message);
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender ?
                    R.string.chat_revoked_send : R.string.chat_revoked_receive));
            tvMsgTips.setVisibility(isRevoked ? View.VISIBLE : View.GONE);
            viewMain.setVisibility(isRevoked ? View.GONE : View.VISIBLE);

            tvName.setText(StringUtil.show(message.getNickName()));
            // The row stays INVISIBLE until the member lookup succeeds. It is never revealed on
            // failure.
            viewInfo.setVisibility(View.INVISIBLE);

            // 加载用户信息
            SendGroupMessage senderInfo = GsonUtil.fromJson(message.getCloudCustomData(),
                    SendGroupMessage.class);
            getGroupMemberInfo(message.getGroupID(), message.getSender(), senderInfo, new ReqCallback<SendGroupMessage>() {
                @Override
                public void onSuccess(SendGroupMessage info) {
                    viewInfo.setVisibility(View.VISIBLE);
                    tvAge.setText(StringUtil.show(info.getAge()) + "岁");
                    // Only the exact value "2" takes the first styling branch. Any other value
                    // falls to the else branch.
                    if (StringUtil.equals(info.getSex(), "2")) {
                        //女
                        sexView.setSex(true);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_ff77a3));
                    } else {
                        sexView.setSex(false);
                        tvAge.setTextColor(mContext.getResources().getColor(R.color.base_color_87c7fd));
                    }

                    int roleDrawable = info.getRoleDrawable();
                    // A role drawable ID of 0 hides the role icon.
                    if (roleDrawable != 0) {
                        ivRole.setImageResource(roleDrawable);
                        ivRole.setVisibility(View.VISIBLE);
                    } else {
                        ivRole.setVisibility(View.GONE);
                    }

                    // Clearing first stops badges from earlier binds piling up on a recycled row.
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
            tvMsgTime.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, msgTime));

            // The tag is written before any load starts, so loadGif captures this message. A later
            // bind of another message on this row replaces the tag, and that makes pending
            // callbacks give up.
            ivGame.setTag(R.id.iv_game, message);
            MsgCustomGameBean beanBackCall = TecentIMService.getInstance().parseGroupGame(message);
            // When parsing yields null, ivGame is left with whatever it showed before.
            if (beanBackCall != null) {
                // 加载动图，并且只加载一次
                if ((System.currentTimeMillis() - message.getTimestamp() * 1000) < delayTime
                        && !StringUtil.equals("load_complete", message.getLocalCustomData())) {
                    // The flag is set before the load starts, so any rebind during or after the
                    // animation takes the result branch and does not replay it.
                    message.setLocalCustomData("load_complete");
                    loadGif(ivGame, beanBackCall.animalUrl, beanBackCall.resultUrl);
                } else {
                    // 加载结果图
                    loadResult(ivGame, beanBackCall.resultUrl);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the static result image. It returns early when there is no context and swallows
     * exceptions thrown by the load.
     */
    private void loadResult(ImageView ivGame, String resultUrl) {
        if (mContext == null) {
            return;
        }
        try {
            GlideUtils.load(ivGame, resultUrl);
        } catch (Exception e) {

        }
    }

    /**
     * The GIF is loaded into a custom target rather than straight into the view, so the tag can be
     * checked before the drawable is applied.
     */
    private void loadGif(ImageView ivGame, String animalUrl, String resultUrl) {
        if (mContext == null) {
            return;
        }
        // This captures the message that was bound when the load started. Both later checks
        // compare it by reference with the current tag.
        final Object boundMessage = ivGame.getTag(R.id.iv_game);
        GlideApp.with(mContext)
                .asGif()
                .load(animalUrl)
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                        // If the row was rebound to another message while the GIF loaded, the
                        // animation is dropped.
                        if (ivGame.getTag(R.id.iv_game) != boundMessage) {
                            return;
                        }
                        resource.start();
                        ivGame.setImageDrawable(resource);
                        // After delayTime the result image replaces the animation, but only if the
                        // row still shows the same message.
                        BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ivGame.getTag(R.id.iv_game) != boundMessage) {
                                    return;
                                }
                                loadResult(ivGame, resultUrl);
                            }
                        }, delayTime);
                    }
                });
    }
}
