/*
 * Holds the views for a gift chat message: time, revoke tip, gift image, name, count, title and
 * role badge. onBind is empty, so no field is filled and this class never calls addListener
 * itself. When addListener is invoked, the gift layout reports clicks and long clicks on the given
 * message to the adapter listeners.
 */
package com.mm.chat.adpater.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.chat.R;
import com.mm.chat.adpater.BaseMessageViewHolder;
import com.mm.chat.adpater.MessageListAdapter;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.framework.widget.doubleclick.OnForbidClickListener;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 礼物类型的消息
 */
public class MsgGiftViewHolder<MESSAGE extends V2TIMMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MessageListAdapter.DefaultMessageViewHolder {


    public TextView tvMsgTime;//消息时间文案
    public TextView tvMsgTips;//撤回消息提示文案
    public View viewMain;//撤回消息界面之外的消息体布局
    public ImageView ivMsgGift;//礼物图片
    public TextView tvGiftName;//礼物名称
    public TextView tvGiftNum;//礼物数量
    public FrameLayout viewGift;//礼物布局
    public TextView tvGiftTitle;//礼物name的title
    public ImageView ivRole;//角色标识

    /**
     * Finds each child view by id once; an id missing from the layout leaves that field null.
     */
    public MsgGiftViewHolder(View view, boolean isSender, String targetHeadUrl) {
        super(view, isSender, targetHeadUrl);

        viewMain = view.findViewById(R.id.view_main);
        tvMsgTime = view.findViewById(R.id.tv_msg_time);
        tvMsgTips = view.findViewById(R.id.tv_msg_tips);
        ivMsgGift = view.findViewById(R.id.iv_msg_gift);
        viewGift = view.findViewById(R.id.view_gift);
        tvGiftTitle = view.findViewById(R.id.tv_gift_title);
        tvGiftName = view.findViewById(R.id.tv_gift_name);
        tvGiftNum = view.findViewById(R.id.tv_gift_num);
        ivRole = view.findViewById(R.id.iv_role);
    }



    @Override
    public void applyStyle(MessageListViewStyle messageListViewStyle) {

    }

    @Override
    public void onBind(MESSAGE message) {

    }

    public void addListener(MESSAGE message) {

        // Both listeners attach only when the gift layout exists, and each call replaces any
        // listener set for an earlier message.
        if (viewGift != null) {
            viewGift.setOnClickListener(new OnForbidClickListener() {
                @Override
                public void forbidClick(View v) {
                    //点击内容
                    if (mMsgClickListener != null) {
                        // The click passes the bound message to the message click listener, if one
                        // is set.
                        mMsgClickListener.onMessageClick(message);
                    }
                }
            });
        }

        if (viewGift != null) {
            viewGift.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMsgLongClickListener != null) {
                        mMsgLongClickListener.onMessageLongClick(message);
                    }
                    // Returning true consumes the long press so the click listener above does not
                    // also fire.
                    return true;
                }
            });
        }
    }
}
