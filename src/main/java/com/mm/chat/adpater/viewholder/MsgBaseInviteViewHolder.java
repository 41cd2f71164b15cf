/*
 * Base view holder for group invite card rows. The constructor looks up the row's child views.
 * addListener wires avatar, invite-card and failure-icon taps to the inherited listener fields.
 * onBind and applyStyle do nothing here. The card tap navigates only once root holds a parsed
 * invite. Fields are public, so code outside this class can read and set them directly.
 */
package com.mm.chat.adpater.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.framework.data.chat.MsgCustomInviteBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SexView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MsgBaseInviteViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    public CircleImageView iv_head;
    public TextView tvMsgTime;
    public TextView tvMsgTips;
    public ProgressBar progress;
    public ImageView ivRead;
    public ImageView ivFail;
    public ImageView ivCharge;
    public TextView tvCharge;
    public LinearLayout viewCharge;
    public AlxUrlTextView tvMsgHint;
    public View viewMain;
    public View viewInfo;
    public LinearLayout iconParent;
    public TextView tvAge;
    public SexView sexView;
    public TextView tvName;

    public View view_invite_card;
    public ImageView iv_family_head;
    public TextView tv_subtitle;
    public ImageView ivRole;

    public AnimationDrawable spinner;

    /**
     * The invite payload for the card. The card listener reads it when tapped, so it uses whatever
     * value root holds at that moment, not at wiring time.
     */
    public MsgCustomInviteBean root;

    public MsgBaseInviteViewHolder(View itemView, boolean isMessageSender, String chatType) {
        super(itemView, isMessageSender, chatType);
        iv_head = itemView.findViewById(R.id.iv_head);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvMsgTips = itemView.findViewById(R.id.tv_msg_tips);
        progress = itemView.findViewById(R.id.progress);
        ivRead = itemView.findViewById(R.id.iv_read);
        ivFail = itemView.findViewById(R.id.iv_fail);
        ivCharge = itemView.findViewById(R.id.iv_charge);
        tvCharge = itemView.findViewById(R.id.tv_charge);
        viewCharge = itemView.findViewById(R.id.view_charge);
        tvMsgHint = itemView.findViewById(R.id.tv_msg_hint);
        viewMain = itemView.findViewById(R.id.view_main);
        viewInfo = itemView.findViewById(R.id.view_info);
        iconParent = itemView.findViewById(R.id.icon_parent);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);

        view_invite_card = itemView.findViewById(R.id.view_invite_card);
        iv_family_head = itemView.findViewById(R.id.iv_family_head);
        tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
        ivRole = itemView.findViewById(R.id.iv_role);
    }

    @Override
    public void onBind(MESSAGE message) {

    }

    @Override
    public void applyStyle(MessageListViewStyle style) {

    }

    /**
     * Each call replaces the earlier listeners, and each listener captures the message passed in.
     * Calling it on every bind keeps taps pointing at the current message.
     */
    public void addListener(MESSAGE message) {
        if (iv_head != null) {
            iv_head.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View v) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
        }
        if (view_invite_card != null) {
            // The listener is attached even while root is null. A tap then does nothing until root
            // is set.
            view_invite_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (root != null) {
                        // Navigation uses both the family ID and the invite's own ID from root.
                        RouterUtil.Chat.navFamilyDetail(root.getFamilyid(), root.getId());
                    }
                }
            });
        }
        if (ivFail != null) {
            // A tap switches the row to the progress state straight away, before the resend
            // listener is told. The row shows progress even when no listener is set.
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
