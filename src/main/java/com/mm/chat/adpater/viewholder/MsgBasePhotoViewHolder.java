/*
 * Base view holder for photo message rows. The constructor looks up the row's views. addListener
 * wires taps on the avatar, taps and long presses on the image, and taps on the failure icon.
 * onBind and applyStyle are empty here. The image tap opens a full-screen preview from photoUrl,
 * which must be set before a preview can open. The listeners capture the message passed to
 * addListener, so calling it on each bind keeps taps pointing at the current message.
 */
package com.mm.chat.adpater.viewholder;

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
import com.mm.framework.router.RouterUtil;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.framework.widget.SexView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;

public class MsgBasePhotoViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    public CircleImageView iv_head;
    public View viewMain;
    public TextView tvMsgTime;
    public TextView tvMsgTips;
    public RoundRectImageView ivSource;
    public ProgressBar progress;
    public ImageView ivRead;
    public ImageView ivFail;
    public ImageView ivCharge;
    public TextView tvCharge;
    public LinearLayout viewCharge;
    public AlxUrlTextView tvMsgHint;

    public View viewInfo;
    public LinearLayout iconParent;
    public TextView tvAge;
    public SexView sexView;
    public TextView tvName;

    /**
     * The URL shown in the preview. It is read at tap time, so a null or empty value skips the
     * preview while the message click still fires.
     */
    public String photoUrl;

    public ImageView ivRole;

    public MsgBasePhotoViewHolder(View itemView, boolean isMessageSender, String chatType) {
        super(itemView, isMessageSender, chatType);
        iv_head = itemView.findViewById(R.id.iv_head);
        viewMain = itemView.findViewById(R.id.view_main);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvMsgTips = itemView.findViewById(R.id.tv_msg_tips);
        ivSource = itemView.findViewById(R.id.iv_source);
        progress = itemView.findViewById(R.id.progress);
        ivRead = itemView.findViewById(R.id.iv_read);
        ivFail = itemView.findViewById(R.id.iv_fail);
        ivCharge = itemView.findViewById(R.id.iv_charge);
        tvCharge = itemView.findViewById(R.id.tv_charge);
        viewCharge = itemView.findViewById(R.id.view_charge);
        tvMsgHint = itemView.findViewById(R.id.tv_msg_hint);
        viewInfo = itemView.findViewById(R.id.view_info);
        iconParent = itemView.findViewById(R.id.icon_parent);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);

        ivRole = itemView.findViewById(R.id.iv_role);
    }

    @Override
    public void onBind(MESSAGE message) {

    }

    @Override
    public void applyStyle(MessageListViewStyle style) {

    }

    public void addListener(MESSAGE message) {
        if (iv_head != null) {
            // Rebuilt per call so the avatar tap reports the message passed in.
            iv_head.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
        }
        if (ivSource != null) {
            // A tap does two things in order: it opens the preview if photoUrl is set, then
            // notifies the message click listener if there is one.
            ivSource.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View v) {
                    if (!TextUtils.isEmpty(photoUrl)) {
                        // The preview takes a list, so the single URL is wrapped in a one-element
                        // list and just this photo is shown.
                        ArrayList<String> imgUrls = new ArrayList<>();
                        imgUrls.add(photoUrl);
                        RouterUtil.Common.navPreViewImage(imgUrls);
                    }
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
        }
        if (ivSource != null) {
            // Long presses go only to the long-click listener. The preview is not opened.
            ivSource.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press even when no listener is set, so
                    // releasing the finger does not also fire the tap handler.
                    return true;
                }
            });
        }
        if (ivFail != null) {
            // A tap hides the failure icon and shows progress before the resend listener is told.
            // This happens even when no listener is set.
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
