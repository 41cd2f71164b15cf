/*
 * Abstract RecyclerView adapter base for chat message lists whose items are V2TIMMessage subtypes.
 * It fixes the integer view-type ids that subclasses return and match on when creating rows. It
 * also holds the callback listeners for loading history, message clicks, long clicks, avatar
 * clicks, resends and unread alerts, which subclasses invoke or pass on to their rows. setListener
 * fills five of these at once, while the unread listener has its own setter and the load-more
 * listener can also be replaced alone.
 */
package com.mm.chat.adpater;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.adpater.viewholder.ViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class BaseMessageListAdapter<MESSAGE extends V2TIMMessage> extends RecyclerView.Adapter<ViewHolder> {
    /*=======================消息类型定义===========================*/
    protected final int TYPE_TIPS = 0;
    /**
     * Each id is the previous one plus one, so TYPE_TIPS through TYPE_UN_KONW run 0 to 12;
     * inserting a line here shifts every value after it.
     */
    protected final int TYPE_RECEIVE_TXT = TYPE_TIPS + 1;
    protected final int TYPE_SEND_TXT = TYPE_RECEIVE_TXT + 1;
    protected final int TYPE_SEND_CUSTOM_VOICE = TYPE_SEND_TXT + 1;
    protected final int TYPE_RECEIVE_CUSTOM_VOICE = TYPE_SEND_CUSTOM_VOICE + 1;
    protected final int TYPE_SEND_GIFT = TYPE_RECEIVE_CUSTOM_VOICE + 1;
    protected final int TYPE_RECEIVE_GIFT = TYPE_SEND_GIFT + 1;
    protected final int TYPE_SEND_PHOTO = TYPE_RECEIVE_GIFT + 1;
    protected final int TYPE_RECEIVE_PHOTO = TYPE_SEND_PHOTO + 1;
    protected final int TYPE_SEND_CALL = TYPE_RECEIVE_PHOTO + 1;
    protected final int TYPE_RECEIVE_CALL = TYPE_SEND_CALL + 1;
    protected final int TYPE_CALL_TIPS = TYPE_RECEIVE_CALL + 1;
    protected final int TYPE_UN_KONW = TYPE_CALL_TIPS + 1;
    /**
     * This step adds 3 and the next adds 2, giving TYPE_HEADER_VIEW 15 and TYPE_SEND_RED_PACKET
     * 17, so 13, 14 and 16 are not assigned in this class; the ids after that run on to 27, and
     * all values stay distinct.
     */
    protected final int TYPE_HEADER_VIEW = TYPE_UN_KONW + 3;
    protected final int TYPE_SEND_RED_PACKET = TYPE_HEADER_VIEW + 2;
    protected final int TYPE_RECEIVE_RED_PACKET = TYPE_SEND_RED_PACKET + 1;
    protected final int TYPE_SEND_INVITE = TYPE_RECEIVE_RED_PACKET + 1;
    protected final int TYPE_RECEIVE_INVITE = TYPE_SEND_INVITE + 1;
    protected final int TYPE_ADD_USER = TYPE_RECEIVE_INVITE + 1;
    protected final int TYPE_SEND_GAME = TYPE_ADD_USER + 1;
    protected final int TYPE_RECEIVE_GAME = TYPE_SEND_GAME + 1;
    protected final int TYPE_SEND_EMOTICON = TYPE_RECEIVE_GAME + 1;
    protected final int TYPE_RECEIVE_EMOTICON = TYPE_SEND_EMOTICON + 1;
    protected final int TYPE_SEND_AIRDROP = TYPE_RECEIVE_EMOTICON + 1;
    protected final int TYPE_RECEIVE_AIRDROP = TYPE_SEND_AIRDROP + 1;


    /**
     * 加载历史消息的监听器;
     */
    protected OnLoadMoreListener mListener;
    /**
     * 消息点击监听器, 用户点击消息时回调此方法;
     */
    protected OnMsgClickListener<MESSAGE> mMsgClickListener;
    /**
     * 消息长按监听器, 用户长按消息时回调此方法;
     */
    protected OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    /**
     * 消息头像点击监听器, 用户点击消息头像时回调此方法;
     */
    protected OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    /**
     * 未读提醒
     */
    protected OnNewMsgUnLookListener mNewMsgUnLookListener;
    /**
     * 消息重发监听器;
     */
    protected OnMsgResendListener<MESSAGE> mMsgResendListener;

    /**
     * 设置加载监听 和 点击监听;
     */
    public void setListener(OnLoadMoreListener listener, OnMsgClickListener<MESSAGE> msgClickListener,
                            OnMsgLongClickListener<MESSAGE> msgLongClickListener,
                            OnAvatarClickListener<MESSAGE> avatarClickListener,
                            OnMsgResendListener<MESSAGE> resendListener) {
        // Every one of these five fields is overwritten, including with null when a caller passes
        // null, while mNewMsgUnLookListener is left as it was.
        mListener = listener;
        mMsgClickListener = msgClickListener;
        mMsgLongClickListener = msgLongClickListener;
        mAvatarClickListener = avatarClickListener;
        mMsgResendListener = resendListener;
    }

    public void setNewMsgUnLookListener(OnNewMsgUnLookListener newMsgUnLookListener) {
        this.mNewMsgUnLookListener = newMsgUnLookListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Replaces only the load-more listener; the click, long-click, avatar and resend listeners
        // keep whatever setListener stored.
        mListener = listener;
    }

    /**
     * 加载更多监听;
     */
    public interface OnLoadMoreListener {
        /**
         * Called with the page number and row count of the history to fetch.
         */
        void onLoadMore(int pageNum, int rowCount);

        /**
         * A default no-op, so implementers that need only onLoadMore can leave it out.
         */
        default void onLoadBefore() {
        }
    }

    /**
     * 单击消息监听, 点击消息时触发;
     */
    public interface OnMsgClickListener<MESSAGE extends V2TIMMessage> {
        void onMessageClick(MESSAGE msg);
    }

    /**
     * 消息长按监听，长按消息时触发
     */
    public interface OnMsgLongClickListener<MESSAGE extends V2TIMMessage> {
        void onMessageLongClick(MESSAGE msg);
    }

    /**
     * 头像点击监听, 点击消息头像时触发;
     */
    public interface OnAvatarClickListener<MESSAGE extends V2TIMMessage> {
        void onAvatarClick(MESSAGE msg);
    }

    /**
     * 未读消息提示
     */
    public interface OnNewMsgUnLookListener {
        /**
         * Receives a list position as an int.
         */
        void onNewMsgUnLook(int pos);
    }

    /**
     * 消息重发监听
     */
    public interface OnMsgResendListener<MESSAGE extends V2TIMMessage> {
        void onMessageResend(MESSAGE msg);
    }
}
