/*
 * Renders a call-state chat bubble for an audio or video call: avatar, call icon and hint text,
 * with the same revoke and time handling as the call-tips row. onBind wires avatar, content,
 * long-click and resend listeners first. It then decodes the custom element bytes as UTF-8 JSON
 * into the envelope and, only for the call type, decodes the nested data into the call bean. The
 * sender and receiver branches differ only in whose avatar loads and which icon set is used.
 * Exceptions during binding are printed and ignored.
 */
package com.mm.chat.adpater.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.data.chat.CustomDescBean;
import com.mm.framework.data.chat.MsgCustomCallBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 音视频通话不同状态下的消息
 */
public class MsgCallViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    public TextView tvMsgTime;//消息时间文案
    public View viewMain;//撤回消息界面之外的消息体布局
    public CircleImageView iv_head;//消息头像
    public ImageView ivFail;//发送失败时显示，点击可重发
    public TextView tvMsgTips;//撤回消息提示文案
    public TextView tv_call_content;//音视频通话布局
    /**
     * Sending spinner; the resend handler below turns it visible when the failure icon is tapped.
     */
    public ProgressBar progress;
    public ImageView ivRead;
    public LinearLayout viewCharge;//计费布局
    public AlxUrlTextView tvMsgHint;//消息提示文案
    public TextView tvCharge;  //消息计费的文案
    public ImageView ivCharge; //计费图标

    /**
     * Looks up child views once by id; an id missing from the inflated layout leaves its field
     * null, which addListener checks before wiring.
     */
    public MsgCallViewHolder(View view, boolean isSender, String targetHeadUrl) {
        super(view, isSender, targetHeadUrl);

        viewMain = view.findViewById(R.id.view_main);
        iv_head = view.findViewById(R.id.iv_head);

        tvMsgTime = view.findViewById(R.id.tv_msg_time);
        progress = view.findViewById(R.id.progress);
        ivRead = view.findViewById(R.id.iv_read);
        ivFail = view.findViewById(R.id.iv_fail);
        tvMsgTips = view.findViewById(R.id.tv_msg_tips);

        ivCharge = view.findViewById(R.id.iv_charge);
        tvCharge = view.findViewById(R.id.tv_charge);
        viewCharge = view.findViewById(R.id.view_charge);
        tvMsgHint = view.findViewById(R.id.tv_msg_hint);

        tv_call_content = view.findViewById(R.id.tv_call_content);
    }

    @Override
    public void onBind(MESSAGE message) {
        try {

            // Listeners are re-attached on every bind so a reused holder reports the message it
            // currently shows.
            addListener(message);
            //设置撤回的UI
            isRevoked = TecentIMService.getInstance().isRevoked(message);
            // The revoked wording is chosen by side and set even when the message is not revoked.
            tvMsgTips.setText(BaseAppLication.getContext().getString(isSender?R.string.chat_revoked_send:R.string.chat_revoked_receive));
            // Revoked and normal layouts are exclusive: the tip shows and the whole body hides, or
            // the reverse.
            tvMsgTips.setVisibility(isRevoked?View.VISIBLE:View.GONE);
            viewMain.setVisibility(isRevoked?View.GONE:View.VISIBLE);

            // The custom element bytes are decoded as UTF-8 and parsed into the envelope whose
            // type selects the message kind.
            byte[] data = message.getCustomElem().getData();
            String json= new String(data, "UTF-8");
            CustomDescBean customDescBean = GsonUtil.fromJson(json, CustomDescBean.class);

            //时间
            long timestamp= message.getTimestamp();
            // hasTime from the base class only toggles visibility; the time text is always set.
            tvMsgTime.setVisibility(hasTime?View.VISIBLE:View.GONE);
            tvMsgTime.setText(TimeUtil.getChatTimeStr(mContext, timestamp));

            // A non-call envelope, null envelope, empty data or null inner bean leaves the avatar
            // and call content from any earlier bind.
            if (customDescBean != null && StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_MSG_CALL.value())) {
                String data1 = customDescBean.getData();
                if (!TextUtils.isEmpty(data1)) {
                    // The envelope's data field is itself JSON text, parsed a second time into the
                    // call bean.
                    MsgCustomCallBean msgCustomCallBean = GsonUtil.fromJson(data1, MsgCustomCallBean.class);
                    if (msgCustomCallBean != null) {
                        if (isSender) {
                            // The sender side shows the user's own session avatar, falling back to
                            // the message's face URL when that is empty.
                            String headpho = UserSession.getSelfHeadpho();
                            headpho = TextUtils.isEmpty(headpho) ? message.getFaceUrl() : headpho;
                            iv_head.loadHead(headpho);
                            // An audio call type selects the send-side audio icon; every other
                            // value uses the video icon.
                            Drawable callDrawable = BaseAppLication.getContext().getDrawable(msgCustomCallBean.getCallType() == CallTypeEnum.CALL_AUDIO.getType() ? R.drawable.chat_msg_send_call_audio : R.drawable.chat_msg_send_call_video);
                            // Bounds must be set because setCompoundDrawables, unlike the
                            // intrinsic-bounds variant, draws nothing for a drawable whose bounds
                            // are empty.
                            callDrawable.setBounds(0,0,callDrawable.getMinimumWidth(),callDrawable.getMinimumHeight());//此为必须代码，否则无法显示图片
                            tv_call_content.setCompoundDrawables(callDrawable, null, null, null);
                            tv_call_content.setText(StringUtil.show(msgCustomCallBean.getHint()));
                        } else {
                            // The receiver side prefers the head URL given to the constructor,
                            // held by the base class as targerHeadUrl, and falls back to the
                            // message's face URL.
                            iv_head.loadHead(!TextUtils.isEmpty(targerHeadUrl)?targerHeadUrl:message.getFaceUrl());
                            // Receive-side icons are used here, again audio only for the audio
                            // type and video for every other value.
                            Drawable callDrawable = BaseAppLication.getContext().getDrawable(msgCustomCallBean.getCallType() == CallTypeEnum.CALL_AUDIO.getType() ? R.drawable.chat_msg_receive_call_audio : R.drawable.chat_msg_receive_call_video);
                            callDrawable.setBounds(0,0,callDrawable.getMinimumWidth(),callDrawable.getMinimumHeight());//此为必须代码，否则无法显示图片
                            tv_call_content.setCompoundDrawables(callDrawable, null, null, null);
                            tv_call_content.setText(StringUtil.show(msgCustomCallBean.getHint()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applyStyle(MessageListViewStyle messageListViewStyle) {

    }

    public void addListener(MESSAGE message) {

        if (iv_head != null) {
            // Avatar taps arrive through forbidClick and pass the bound message to the avatar
            // listener when one is set.
            iv_head.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View v) {
                    //点击头像
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
        }

        if (tv_call_content != null) {
            // Tapping the call content reports the bound message to the message click listener,
            // which decides what to do with it.
            tv_call_content.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View v) {
                    //点击内容
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
        }

        if (tv_call_content != null) {
            tv_call_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press so the content's click listener does
                    // not also fire.
                    return true;
                }
            });
        }
        // Tapping the failure icon swaps it for the spinner before asking the resend listener; the
        // swap happens even when no listener is set.
        if (ivFail != null) {
            ivFail.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View v) {
                    ivFail.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    if (mMsgResendListener != null) {
                        mMsgResendListener.onMessageResend(message);
                    }
                }
            });
        }
    }


}
