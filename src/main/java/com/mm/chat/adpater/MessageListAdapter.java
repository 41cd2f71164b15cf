/*
 * Feeds a RecyclerView chat list from Tencent IM V2TIMMessage objects, picking a layout and a
 * view-holder class for each message kind and direction. Adapter positions cover mItems first and
 * then headsList. Because setAdapter installs a reversed LinearLayoutManager, position 0 is drawn
 * at the bottom: addToStart puts the newest message there, while addToEnd appends older pages that
 * appear above it. A single user-info header card is kept in headsList and is only inserted once
 * setNoMoreData has marked the history as exhausted. setAdapter must run before addToEnd(List),
 * since it creates the scroll listener that method resets.
 */
package com.mm.chat.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBaseTipsViewHolder;
import com.mm.chat.adpater.viewholder.MsgCallTipsViewHolder;
import com.mm.chat.adpater.viewholder.MsgCallViewHolder;
import com.mm.chat.adpater.viewholder.MsgHeadViewHolder;
import com.mm.chat.adpater.viewholder.MsgUnknowViewHolder;
import com.mm.chat.adpater.viewholder.ViewHolder;
import com.mm.chat.adpater.viewholder.single.SingleMsgGiftViewHolder;
import com.mm.chat.adpater.viewholder.single.SingleMsgInviteViewHolder;
import com.mm.chat.adpater.viewholder.single.SingleMsgPhotoViewHolder;
import com.mm.chat.adpater.viewholder.single.SingleMsgTxtViewHolder;
import com.mm.chat.adpater.viewholder.single.SingleMsgVoiceViewHolder;
import com.mm.chat.listener.ScrollMoreListener;
import com.mm.chat.ui.widget.MessageListViewStyle;
import com.mm.chat.ui.widget.MessageRecycleView;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter<MESSAGE extends V2TIMMessage> extends BaseMessageListAdapter<MESSAGE> implements ScrollMoreListener.OnLoadMoreListener {
    private Context mContext;
    private HoldersConfig mHolders;
    /**
     * Message rows, index 0 being the newest; every id lookup, update and getData call works on
     * this list only.
     */
    private List<Wrapper> mItems = new ArrayList();
    /**
     * Rows placed after all messages, at the oldest end of the list; in this code only the header
     * card lands here.
     */
    private List<Wrapper> headsList = new ArrayList();
    protected ScrollMoreListener scrollMoreListener;
    private RecyclerView.LayoutManager mLayoutManager;
    private MessageListViewStyle mStyle;
    /**
     * Latest header card message, kept so setNoMoreData can insert it later and updateUserInfoCard
     * can swap it.
     */
    private MESSAGE headerMessage;
    /**
     * Set after the first addToUserInfoCardDelay call, so later calls are ignored and the card is
     * not added twice.
     */
    private boolean isAddToUserInfoCardDelay;
    /**
     * Once true, history loading is no longer forwarded and the header card may be added; nothing
     * here resets it.
     */
    private boolean noMoreData = false;
    /**
     * Passed to each holder constructor in getHolder, so it must be set before rows are created;
     * holders already built keep the earlier value.
     */
    private String targerHeadUrl;
    public MessageListAdapter(Context context) {
        mContext = context;
        mHolders = new HoldersConfig();
        reMoverAllItems();
    }

    /**
     * True only for positions in the headsList range; for example, with 20 messages and one
     * header, only position 20 qualifies.
     */
    public boolean isHeadView(int position) {
        if (position >= mItems.size() && position < getItemCount()) {
            return true;
        }
        return false;
    }

    public void setTargerHeadUrl(String targerHeadUrl) {
        this.targerHeadUrl = targerHeadUrl;
    }

    /**
     * Clears only message rows; headsList entries survive, so a header card already shown stays.
     */
    public void reMoverAllItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Unwraps message rows in adapter order, newest first, leaving out header entries.
     */
    public List<V2TIMMessage> getData() {
        List<V2TIMMessage> items = new ArrayList<>();
        if (mItems != null) {
            for (Wrapper item : mItems) {
                if (item.item != null) {
                    items.add((V2TIMMessage) item.item);
                }
            }
        }
        return items;
    }

    /**
     * Index 0 is the bottom row of the reversed list, so a newly sent or received message goes
     * here; scrolling to 0 keeps it in view when asked.
     */
    public void addToStart(MESSAGE message, boolean isScrollToLast) {
        Wrapper wrapper = new Wrapper(message);
        mItems.add(0, wrapper);
        notifyItemRangeInserted(0, 1);
        scrollToBottom(isScrollToLast);
    }

    /**
     * The row is found by message id, so the passed object need not be the stored instance; an
     * unknown id or an exception leaves the list unchanged.
     */
    public void deleteMsg(MESSAGE message) {
        try {
            int index = getMessagePositionById(message.getMsgID());
            if (index >= 0) {
                mItems.remove(index);
                notifyItemRemoved(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the position but wraps the new message afresh, which drops the old row's selection
     * flag.
     */
    public void replaceMsg(MESSAGE oldMessage, MESSAGE newMessge) {
        try {
            int index = getMessagePositionById(oldMessage.getMsgID());
            if (index >= 0) {
                Wrapper wrapper = new Wrapper(newMessge);
                mItems.set(index, wrapper);
                notifyItemChanged(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cleanMsg() {
        try {
            if (mItems != null) {
                mItems.clear();
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a page of older messages at higher positions, shown above the current ones; for
     * example, with 10 rows and 5 new, positions 10 to 14 are inserted and header entries shift up
     * by 5.
     */
    public void addToEnd(List<MESSAGE> data) {
        int positionStart = mItems.size();
        for (int i = 0; i < data.size(); i++) {
            MESSAGE msg = data.get(i);
            Wrapper wrapper = new Wrapper(msg);
            mItems.add(wrapper);
        }
        // Clears the listener's loading-in-progress flag so the next scroll to the top can request
        // another page; scrollMoreListener exists only after setAdapter.
        scrollMoreListener.setmLoadingAfter(false);
        notifyItemRangeInserted(positionStart, mItems.size() - positionStart);
    }


    public void addToHead(MESSAGE message) {
        // Before the history is exhausted the header is not inserted, because older pages would
        // still be appended in front of it; addToUserInfoCardDelay keeps it in headerMessage for
        // setNoMoreData.
        if (noMoreData) {
            // Header entries follow every message, so the new one goes at the current item count.
            int positionStart = getItemCount();
            Wrapper wrapper = new Wrapper(message);
            headsList.add(wrapper);
            notifyItemRangeInserted(positionStart, 1);
        }
    }

    /**
     * Guarded so this path inserts the header at most once; a header stored earlier is added right
     * away.
     */
    public void setNoMoreData() {
        if (noMoreData) {
            return;
        }
        noMoreData = true;
        if (headerMessage != null) {
            addToHead(headerMessage);
        }
    }

    /**
     * Only the first call counts; whether the card appears now or later at setNoMoreData depends
     * on noMoreData.
     */
    public void addToUserInfoCardDelay(MESSAGE message) {
        if (isAddToUserInfoCardDelay) {
            return;
        }
        headerMessage = message;
        addToHead(headerMessage);
        isAddToUserInfoCardDelay = true;
    }

    /**
     * Always stores the new card, but the visible row is only replaced when it already exists. The
     * row is notified as the last adapter position, which is where headsList's first entry sits
     * while the list holds one entry.
     */
    public void updateUserInfoCard(MESSAGE message) {
        headerMessage = message;
        if (noMoreData && headsList.size() > 0) {
            headsList.set(0, new Wrapper(headerMessage));
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Single-message form of the older-history append; unlike the list form, it does not touch
     * scrollMoreListener.
     */
    public void addToEnd(MESSAGE message) {
        int positionStart = mItems.size();
        Wrapper wrapper = new Wrapper(message);
        mItems.add(wrapper);
        notifyItemRangeInserted(positionStart, 1);
    }

    /**
     * With the reversed layout, position 0 is the newest message at the bottom.
     */
    public void scrollToBottom(boolean isScrollToLast) {
        if (mLayoutManager != null && isScrollToLast) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * Unlike replaceMsg, any exception raised here is not caught.
     */
    public void updateMessage(MESSAGE message) {
        int index = getMessagePositionById(message.getMsgID());
        if (index >= 0) {
            Wrapper wrapper = new Wrapper(message);
            mItems.set(index, wrapper);
            notifyItemChanged(index);
        }
    }

    /**
     * Returns null for negative positions, for header positions and when nothing is loaded.
     */
    public V2TIMMessage getPositionItem(int position) {
        if (mItems != null && position >= 0 && (mItems.size() - 1) >= position) {
            return (V2TIMMessage) mItems.get(position).item;
        }
        return null;
    }

    /**
     * Linear scan of message rows; returns -1 when no id matches, so header entries are never
     * found.
     */
    public int getMessagePositionById(String id) {
        for (int i = 0; i < mItems.size(); i++) {
            Wrapper item = mItems.get(i);
            if (item.item instanceof V2TIMMessage) {
                V2TIMMessage message = (V2TIMMessage) item.item;
                if (StringUtil.equals(message.getMsgID(), id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setAdapter(MessageRecycleView listView) {
        // Change animations are switched off so notifyItemChanged rebinds a row in place instead
        // of cross-fading.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        listView.setItemAnimator(animator);
        // reverseLayout true makes position 0 the bottom row, and stackFromEnd keeps a short list
        // pinned to the bottom.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        ((LinearLayoutManager) layoutManager).setStackFromEnd(true);
        listView.setLayoutManager(layoutManager);
        setLayoutManager(layoutManager);
        // The style must be in place before setAdapter lets holders be created, since getHolder
        // applies it at creation.
        setStyle(mContext, listView.getmMsgListStyle());
        // This listener drives onLoadMore and is reset by addToEnd(List).
        scrollMoreListener = new ScrollMoreListener((LinearLayoutManager) layoutManager, this);
        listView.addOnScrollListener(scrollMoreListener);
        listView.setAdapter(this);
    }

    public void setLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }

    public void setStyle(Context mContext, MessageListViewStyle mStyle) {
        this.mContext = mContext;
        this.mStyle = mStyle;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Send cases pass isSelf true and receive cases false, so a shared holder class can lay
        // itself out per direction; unmatched types fall back to the unknown holder.
        switch (type) {
            case TYPE_TIPS:
                return getHolder(parent, mHolders.mTipsLayout, mHolders.mTipsHolder, false);
            case TYPE_RECEIVE_TXT:
                return getHolder(parent, mHolders.mReceiveTxtLayout, mHolders.mReceiveTxtHolder, false);
            case TYPE_SEND_TXT:
                return getHolder(parent, mHolders.mSendTxtLayout, mHolders.mSendTxtHolder, true);
            case TYPE_SEND_CUSTOM_VOICE:
                return getHolder(parent, mHolders.mSendCustomVoiceLayout, mHolders.mSendCustomVoiceHolder, true);
            case TYPE_RECEIVE_CUSTOM_VOICE:
                return getHolder(parent, mHolders.mReceiveCustomVoiceLayout, mHolders.mReceiveCustomVoiceHolder, false);
            case TYPE_SEND_GIFT:
                return getHolder(parent, mHolders.mSendGiftLayout, mHolders.mSendGiftHolder, true);
            case TYPE_RECEIVE_GIFT:
                return getHolder(parent, mHolders.mReceiveGiftLayout, mHolders.mReceiveGiftHolder, false);
            case TYPE_SEND_PHOTO:
                return getHolder(parent, mHolders.mSendPhotoLayout, mHolders.mSendPhotoHolder, true);
            case TYPE_RECEIVE_PHOTO:
                return getHolder(parent, mHolders.mReceivePhotoLayout, mHolders.mReceivePhotoHolder, false);
            case TYPE_SEND_CALL:
                return getHolder(parent, mHolders.mSendCallLayout, mHolders.mSendCallHolder, true);
            case TYPE_RECEIVE_CALL:
                return getHolder(parent, mHolders.mReceiveCallLayout, mHolders.mReceiveCallHolder, false);
            case TYPE_CALL_TIPS:
                return getHolder(parent, mHolders.mCallTipsLayout, mHolders.mCallTipsHolder, false);
            case TYPE_SEND_INVITE:
                return getHolder(parent, mHolders.mSendInviteFamilyLayout, mHolders.mSendInviteFamilyHolder, true);
            case TYPE_RECEIVE_INVITE:
                return getHolder(parent, mHolders.mReceiveInviteFamilyLayout, mHolders.mReceiveInviteFamilyHolder, false);
            case TYPE_HEADER_VIEW:
                return getHolder(parent, mHolders.mHeadLayout, mHolders.mHeadHolder, false);
            default:
                return getHolder(parent, mHolders.mUnkonwLayout, mHolders.mUnknowHolder, false);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // The holder's own adapter position is used for the neighbour lookup, while position
            // selects the item itself.
            int adapterPosition = holder.getAdapterPosition();
            Wrapper item = getItem(position);
            if (item.item instanceof V2TIMMessage) {
                // The next position holds the older message in this newest-first order, and a gap
                // above 300 (V2TIMMessage timestamps are in seconds) turns the time stamp on; for
                // example, 1000 against 600 gives 400, so hasTime is true, while against 800 it is
                // false. The oldest row always shows the time.
                if (this.getItemCount() > adapterPosition + 1) {
                    V2TIMMessage nextMsg = (V2TIMMessage) getItem(adapterPosition + 1).item;
                    ((BaseMessageViewHolder) holder).hasTime = ((V2TIMMessage) item.item).getTimestamp() - nextMsg.getTimestamp() > 300 ? true : false;
                } else {
                    ((BaseMessageViewHolder) holder).hasTime = true;
                }
                ((BaseMessageViewHolder) holder).mPosition = adapterPosition;
                ((BaseMessageViewHolder) holder).mContext = mContext;
                ((BaseMessageViewHolder) holder).mIsSelected = item.isSelected;
                ((BaseMessageViewHolder) holder).mMsgLongClickListener = mMsgLongClickListener;
                ((BaseMessageViewHolder) holder).mMsgClickListener = mMsgClickListener;
                ((BaseMessageViewHolder) holder).mAvatarClickListener = mAvatarClickListener;
                ((BaseMessageViewHolder) holder).mMsgResendListener = mMsgResendListener;
            }
            // Any exception while binding is swallowed, leaving the row as it was last bound.
            holder.onBind(item.item);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadMore(int current_page, int lastItemPosition) {
        // Older-history requests are dropped once setNoMoreData has been called.
        if (mListener != null && !noMoreData)
            mListener.onLoadMore(current_page, lastItemPosition);
    }

    @Override
    public int getItemCount() {
        // Messages come first, then header entries.
        return mItems.size() + headsList.size();
    }

    /**
     * Positions past the message rows map into headsList; for example, with 20 messages, position
     * 21 is headsList index 1.
     */
    public Wrapper getItem(int position) {
        if (position >= mItems.size()) {
            return headsList.get(position - mItems.size());
        } else {
            return mItems.get(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in order: the header card test wins over any message kind, then the kind from
        // TecentIMService is split by isSelf into send and receive types. TIPS and SECRETARY share
        // one type, as do audio and video calls; any other kind or non-message item gives
        // TYPE_UN_KONW.
        Wrapper item = getItem(position);
        if (item.item instanceof V2TIMMessage) {
            V2TIMMessage message = (V2TIMMessage) item.item;
            if (message != null) {
                // Serializes the message to JSON for the debug log on every type lookup.
                KLog.d( "fillterAllMessage: msg = " + GsonUtil.toJson(message));
                if (TecentIMService.getInstance().isMsgHeadUserInfo(message)) {
                    return TYPE_HEADER_VIEW;
                }
                boolean isComMsg = message.isSelf();
                MsgTypeEnum typeEnum = TecentIMService.getInstance().getMsgType(message);
                switch (typeEnum) {
                    case TEXT:
                        return isComMsg ? TYPE_SEND_TXT : TYPE_RECEIVE_TXT;
                    case VOICE:
                        return isComMsg ? TYPE_SEND_CUSTOM_VOICE : TYPE_RECEIVE_CUSTOM_VOICE;
                    case IMAGE:
                        return isComMsg ? TYPE_SEND_PHOTO : TYPE_RECEIVE_PHOTO;
                    case TIPS:
                    case SECRETARY:
                        return TYPE_TIPS;
                    case GIFT:
                        return isComMsg ? TYPE_SEND_GIFT : TYPE_RECEIVE_GIFT;
                    case CALL_AUDIO:
                    case CALL_VIDEO:
                        return isComMsg ? TYPE_SEND_CALL : TYPE_RECEIVE_CALL;
                    case CALL_TIPS:
                        return TYPE_CALL_TIPS;
                    case FAMILY_INVITE:
                        return isComMsg ? TYPE_SEND_INVITE : TYPE_RECEIVE_INVITE;
                }
            }
        }

        return TYPE_UN_KONW;
    }

    /**
     * Each holder class must declare a (View, boolean, String) constructor, which is found by
     * reflection and made accessible so private nested classes work; an inflation or construction
     * failure is printed and null is returned.
     */
    private <HOLDER extends ViewHolder> ViewHolder getHolder(ViewGroup parent, int layoutId, Class<HOLDER> holderCreator, boolean isSelf) {
        try {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            Constructor constructor = holderCreator.getDeclaredConstructor(View.class, boolean.class, String.class);
            constructor.setAccessible(true);
            ViewHolder holder = (ViewHolder) constructor.newInstance(itemView, isSelf, targerHeadUrl);
            // The style from setStyle is applied only to holders implementing
            // DefaultMessageViewHolder.
            if (holder instanceof DefaultMessageViewHolder) {
                ((DefaultMessageViewHolder) holder).applyStyle(mStyle);
            }
            return holder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs a message with a selection flag that onBindViewHolder copies into the holder.
     */
    private class Wrapper<DATA> {
        private DATA item;
        boolean isSelected;

        Wrapper(DATA data) {
            item = data;
        }
    }

    /**
     * Holder class and layout id for each view type, read by onCreateViewHolder; send and receive
     * mostly share a holder class and differ by layout and the isSelf flag.
     */
    public static class HoldersConfig {
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mUnknowHolder = MessageListAdapter.DefaultUnkonwViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mTipsHolder = MessageListAdapter.DefaultTipsViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mHeadHolder = MessageListAdapter.DefaultHeadViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mSendTxtHolder = SingleMsgTxtViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mReceiveTxtHolder = SingleMsgTxtViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mSendCustomVoiceHolder = SingleMsgVoiceViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mReceiveCustomVoiceHolder = SingleMsgVoiceViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mSendGiftHolder = SingleMsgGiftViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mReceiveGiftHolder = SingleMsgGiftViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mSendPhotoHolder = SingleMsgPhotoViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mReceivePhotoHolder = SingleMsgPhotoViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mSendCallHolder = MessageListAdapter.DefaultCallViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mReceiveCallHolder = MessageListAdapter.DefaultCallViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mCallTipsHolder = MessageListAdapter.DefaultCallTipsViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mSendInviteFamilyHolder = SingleMsgInviteViewHolder.class;
        private Class<? extends BaseMessageViewHolder<? extends V2TIMMessage>> mReceiveInviteFamilyHolder = SingleMsgInviteViewHolder.class;
        private int mUnkonwLayout = R.layout.chat_item_msg_unknow;
        private int mHeadLayout = R.layout.chat_view_user_info_and_tips;
        private int mTipsLayout = R.layout.chat_item_msg_tips;
        private int mSendTxtLayout = R.layout.chat_item_msg_send_text;
        private int mReceiveTxtLayout = R.layout.chat_item_msg_receive_text;
        private int mSendCustomVoiceLayout = R.layout.chat_item_msg_send_audio;
        private int mReceiveCustomVoiceLayout = R.layout.chat_item_msg_receive_audio;
        private int mSendGiftLayout = R.layout.chat_item_msg_send_gift;
        private int mReceiveGiftLayout = R.layout.chat_item_msg_receive_gift;
        private int mSendPhotoLayout = R.layout.chat_item_msg_send_photo;
        private int mReceivePhotoLayout = R.layout.chat_item_msg_receive_photo;
        private int mSendCallLayout = R.layout.chat_item_msg_send_call;
        private int mReceiveCallLayout = R.layout.chat_item_msg_receive_call;
        private int mCallTipsLayout = R.layout.chat_item_msg_call_tip;
        private int mSendInviteFamilyLayout = R.layout.chat_item_msg_send_invite_famliy;
        private int mReceiveInviteFamilyLayout = R.layout.chat_item_msg_receive_invite_famliy;

        public HoldersConfig() {
        }
    }

    /**
     * Optional hook a holder implements to receive the list style when getHolder creates it.
     */
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListViewStyle styles);
    }

    /**
     * These nested subclasses only forward the three-argument constructor that getHolder looks up,
     * tying the generic holders to V2TIMMessage.
     */
    private static class DefaultUnkonwViewHolder extends MsgUnknowViewHolder<V2TIMMessage> {
        public DefaultUnkonwViewHolder(View itemView, boolean isMine, String targerHeadUrl) {
            super(itemView, isMine, targerHeadUrl);
        }
    }

    private static class DefaultCallTipsViewHolder extends MsgCallTipsViewHolder<V2TIMMessage> {
        public DefaultCallTipsViewHolder(View itemView, boolean isMine, String targerHeadUrl) {
            super(itemView, isMine, targerHeadUrl);
        }
    }


    private static class DefaultHeadViewHolder extends MsgHeadViewHolder<V2TIMMessage> {
        public DefaultHeadViewHolder(View itemView, boolean isMine, String targerHeadUrl) {
            super(itemView, isMine, targerHeadUrl);
        }
    }

    private static class DefaultTipsViewHolder extends MsgBaseTipsViewHolder<V2TIMMessage> {
        public DefaultTipsViewHolder(View itemView, boolean isMine, String targerHeadUrl) {
            super(itemView, isMine, targerHeadUrl);
        }
    }

    private static class DefaultCallViewHolder extends MsgCallViewHolder<V2TIMMessage> {
        public DefaultCallViewHolder(View itemView, boolean isMine, String targerHeadUrl) {
            super(itemView, isMine, targerHeadUrl);
        }
    }

}
