/*
 * Abstract base for chat row view holders typed to a V2TIMMessage subtype. Whether the row is the
 * sender side and the peer's head URL are fixed in the constructor. Selection state, list position
 * and the four message listeners sit in public fields that outside code fills in. Text helpers
 * either show content as-is when it holds an anchor tag or pass it to the emoticon filter, and
 * group member lookup is handed to FamilyUtil.
 */
package com.mm.chat.adpater;

import android.content.Context;
import android.view.View;

import com.mm.chat.adpater.viewholder.ViewHolder;
import com.mm.chat.util.FamilyUtil;
import com.mm.chat.util.QqEmoticonsUtil;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.widget.AlxUrlTextView;
import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class BaseMessageViewHolder<MESSAGE extends V2TIMMessage> extends ViewHolder<MESSAGE> {

    public Context mContext;
    protected boolean isSender = false;//我是不是发送方
    protected boolean isRevoked = false;//我是不是撤回方
    protected boolean hasTime = false;
    protected String targerHeadUrl;//目标用户头像

    /**
     * 是否被选中
     */
    public boolean mIsSelected;
    public int mPosition;

    /**
     * 消息点击监听器;
     * 消息长按监听器;
     * 消息头像点击监听器;
     * 消息重发监听器;
     */
    public BaseMessageListAdapter.OnMsgClickListener<MESSAGE> mMsgClickListener;
    public BaseMessageListAdapter.OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    public BaseMessageListAdapter.OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    public BaseMessageListAdapter.OnMsgResendListener<MESSAGE> mMsgResendListener;


    public BaseMessageViewHolder(View itemView, boolean sender, String targerHeadUrl) {
        super(itemView);
        // isSender is set only here; isRevoked and hasTime stay false unless a subclass changes
        // them.
        isSender = sender;
        this.targerHeadUrl = targerHeadUrl;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setEmoticonsContent(AlxUrlTextView contentTv, String content) {
        // content must not be null, since contains is called on it; any text holding an anchor tag
        // skips emoticon parsing entirely.
        if (content.contains("<a href=")) {
            contentTv.setText(content);
        } else {
            QqEmoticonsUtil.spannableEmoticonFilter(contentTv, content);
        }
    }

    public void setGroupEmoticonsContent(AlxUrlTextView contentTv, String content) {
        if (content.contains("<a href=")) {
            contentTv.setText(content);
        } else {
            // Same branching as setEmoticonsContent, but the group filter also receives isSender
            // and 0.
            QqEmoticonsUtil.spannableEmoticonGroupFilter(contentTv, content, isSender, 0);
        }
    }


    public void getGroupMemberInfo(String groupId, String userId, SendGroupMessage message, ReqCallback<SendGroupMessage> callback) {
        // Passes all four arguments straight through; the result reaches the caller only through
        // callback.
        FamilyUtil.getGroupMemberInfo(groupId, userId,message, callback);
    }

}
