/*
 * Holds the views of a red-packet chat row and wires its taps to the listeners kept by the base
 * holder. The constructor looks up each view by id once. addListener attaches handlers that
 * capture the message passed in, so it has to be called again for each message bound to this
 * holder. onBind and applyStyle are empty, so this class sets no text or visibility itself. Any
 * field may be null when the inflated layout lacks that id, which is why each handler is attached
 * only after a null check.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.SexView;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 描述：聊天红包消息
 */
public class MsgBaseRedPacketViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {

    public CircleImageView          iv_head;
    public View                     viewMain;
    public TextView                 tvMsgTime;
    public TextView                 tvMsgTips;
    public View                     viewInfo;
    public LinearLayout             iconParent;
    public TextView                 tvAge;
    public SexView                  sexView;
    public TextView                 tvName;
    public ImageView                ivRole;

    /**
     * Holds the red-packet detail text. Like tv_redpacket_type, it is only looked up here and
     * never filled in this class.
     */
    public TextView  tv_redpacket_name;//红包可领取详情文案
    public TextView  tv_redpacket_type;

    /**
     * findViewById returns null for an id missing from the inflated layout, so sender and receiver
     * layouts may leave out any of these views.
     */
    public MsgBaseRedPacketViewHolder(View itemView, boolean isSender, String selfUserId) {
        super(itemView, isSender, selfUserId);
        iv_head = itemView.findViewById(R.id.iv_head);
        viewMain = itemView.findViewById(R.id.view_main);
        tvMsgTime = itemView.findViewById(R.id.tv_msg_time);
        tvMsgTips = itemView.findViewById(R.id.tv_msg_tips);
        viewInfo = itemView.findViewById(R.id.view_info);
        iconParent = itemView.findViewById(R.id.icon_parent);
        tvAge = itemView.findViewById(R.id.tv_age);
        sexView = itemView.findViewById(R.id.sex_view);
        tvName = itemView.findViewById(R.id.tv_name);
        ivRole = itemView.findViewById(R.id.iv_role);

        tv_redpacket_name = itemView.findViewById(R.id.tv_redpacket_name);
        tv_redpacket_type = itemView.findViewById(R.id.tv_redpacket_type);
    }

    @Override
    public void applyStyle(MessageListViewStyle style) {

    }

    /**
     * Each call replaces the listeners set by an earlier bind, so a recycled holder reports the
     * message it shows now. The avatar uses OnForbidClickListener, which delivers clicks through
     * forbidClick, while the message body uses a plain lambda.
     */
    public void addListener(final MESSAGE message) {
        if (iv_head != null) {
            iv_head.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View view) {
                    // The listener field is read when the click happens, not when the handler is
                    // attached, so a listener set after binding is still used.
                    if (mAvatarClickListener != null)
                        mAvatarClickListener.onAvatarClick(message);
                }
            });
        }
        if (viewMain != null) {
            viewMain.setOnClickListener(view -> {
                if (mMsgClickListener!=null)
                    mMsgClickListener.onMessageClick(message);
            });
        }
    }


    @Override
    public void onBind(MESSAGE message) {

    }
}
