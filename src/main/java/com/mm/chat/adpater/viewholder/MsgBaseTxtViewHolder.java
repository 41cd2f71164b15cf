/*
 * Holds the views of a text message row: avatar, content, send progress, read and fail marks, a
 * charge area and a strip with the user's name, age, sex and role. The constructor looks up each
 * view once. addListener wires three actions for the message passed in: avatar tap, long press on
 * the content, and a tap on the fail icon that asks for a resend. onBind and applyStyle do nothing
 * here, so no view is filled or restyled by this class.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.framework.widget.AlxUrlTextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SexView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MsgBaseTxtViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    public CircleImageView iv_head;
    public View viewMain;
    public TextView tvMsgTime;
    public TextView tvMsgTips;
    public ProgressBar progress;
    public ImageView ivRead;
    public ImageView ivFail;
    public ImageView ivCharge;
    public TextView tvCharge;
    public LinearLayout viewCharge;
    public AlxUrlTextView tvMsgHint;
    public AlxUrlTextView tv_content;
    public View viewInfo;
    public LinearLayout iconParent;
    public TextView tvAge;
    public SexView sexView;
    public TextView tvName;
    public ImageView ivRole;
    /**
     * The status field is neither read nor written inside this class.
     */
    public int status;


    /**
     * Views whose id is missing from the inflated layout stay null, so a layout may omit any of
     * them. addListener checks the three views it uses before attaching to them.
     */
    public MsgBaseTxtViewHolder(View itemView, boolean isSender, String selfUserId) {
        super(itemView, isSender, selfUserId);
        iv_head = itemView.findViewById(R.id.iv_head);
        viewMain = itemView.findViewById(R.id.view_main);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvMsgTips = itemView.findViewById(R.id.tv_msg_tips);
        progress = itemView.findViewById(R.id.progress);
        ivRead = itemView.findViewById(R.id.iv_read);
        ivFail = itemView.findViewById(R.id.iv_fail);
        ivCharge = itemView.findViewById(R.id.iv_charge);
        tvCharge = itemView.findViewById(R.id.tv_charge);
        viewCharge = itemView.findViewById(R.id.view_charge);
        tvMsgHint = itemView.findViewById(R.id.tv_msg_hint);
        tv_content = itemView.findViewById(R.id.tv_content);
        viewInfo = itemView.findViewById(R.id.view_info);
        iconParent = itemView.findViewById(R.id.icon_parent);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);
        ivRole = itemView.findViewById(R.id.iv_role);
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {

    }


    @Override
    public void onBind(MESSAGE message) {

    }

    /**
     * Handlers capture the message passed in and replace those from an earlier bind, so a recycled
     * row never reports an old message.
     */
    public void addListener(final MESSAGE message) {
        if (iv_head != null) {
            iv_head.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View view) {
                    if (mAvatarClickListener != null)
                        mAvatarClickListener.onAvatarClick(message);
                }
            });
        }

        /*消息布局的*/
        if (tv_content != null) {
            // Only the content text takes the long press, not the whole bubble. Returning true
            // stops a normal click from following it.
            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    return true;
                }
            });
        }
        if (ivFail != null) {
            ivFail.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View view) {
                    // The fail icon gives way to the progress bar only when a resend listener
                    // exists. Without one, a tap changes nothing and the fail icon stays visible.
                    if (mMsgResendListener != null) {
                        ivFail.setVisibility(View.GONE);
                        progress.setVisibility(View.VISIBLE);
                        // progress is switched on before the resend is requested, so the row
                        // already shows it is sending while the request runs.
                        mMsgResendListener.onMessageResend(message);
                    }
                }
            });
        }
    }


}
