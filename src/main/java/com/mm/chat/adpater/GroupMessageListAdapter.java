/*
 * Shows a group chat's messages in a reversed RecyclerView, where position 0 is the newest message
 * at the bottom and higher positions go back in time. New messages enter through addToStart, older
 * pages through addToEnd after onListScrolled asks the listener for them. setOldMessageList swaps
 * mItems for a history list and parks the live list in latestItems until restoreLatestItems or a
 * short newer page ends that mode. Loading flags block repeat requests and are cleared by the
 * matching add call or a list swap; setAdapter must run first, as it creates the layout manager.
 */
package com.mm.chat.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.chat.R;
import com.mm.chat.adpater.viewholder.MsgBaseAirDropViewHolder;
import com.mm.chat.adpater.viewholder.MsgBaseEmoticonViewHolder;
import com.mm.chat.adpater.viewholder.MsgBaseGameViewHolder;
import com.mm.chat.adpater.viewholder.MsgUnknowViewHolder;
import com.mm.chat.adpater.viewholder.ViewHolder;
import com.mm.chat.adpater.viewholder.group.GroupMsgAddUserViewHolder;
import com.mm.chat.adpater.viewholder.group.GroupMsgGiftViewHolder;
import com.mm.chat.adpater.viewholder.group.GroupMsgInviteViewHolder;
import com.mm.chat.adpater.viewholder.group.GroupMsgPhotoViewHolder;
import com.mm.chat.adpater.viewholder.group.GroupMsgRedPacketViewHolder;
import com.mm.chat.adpater.viewholder.group.GroupMsgTipsViewHolder;
import com.mm.chat.adpater.viewholder.group.GroupMsgTxtViewHolder;
import com.mm.chat.adpater.viewholder.single.SingleMsgVoiceViewHolder;
import com.mm.chat.ui.widget.MessageRecycleView;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.mm.framework.utils.StringUtil;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊/家族消息列表。mItems 下标 0 为最新消息（列表倒序显示在底部）。
 * 跳到较早的 @ 消息时改用旧消息列表（isUseOldItem），最新列表先存起来，回到底部时再换回。
 */
public class GroupMessageListAdapter extends BaseMessageListAdapter<V2TIMMessage> {
    // 与 FamilyChatModel 每页拉取条数一致
    private static final int PAGE_COUNT = 20;

    private Context mContext;
    private List<V2TIMMessage> mItems = new ArrayList<>();
    // 使用旧消息列表时存放的最新消息列表
    private List<V2TIMMessage> latestItems;
    /**
     * True while mItems holds a history list rather than the live one; incoming messages then go
     * to latestItems instead of the screen.
     */
    private boolean useOldItem = false;
    /**
     * Set by setNoMoreData to stop further onLoadMore requests; cleared whenever the list is
     * swapped.
     */
    private boolean noMoreData = false;
    /**
     * Keeps repeated scroll events from sending onLoadMore again; addToEnd clears it even for a
     * null or empty page.
     */
    private boolean loadingMore = false;
    /**
     * Same guard for onLoadBefore in history mode; cleared by addToStart(List).
     */
    private boolean loadingBefore = false;
    // 不在底部时收到的新消息数
    private int newMsgCount = 0;
    /**
     * Null until setAdapter runs; while null, isAtBottom answers true and the scrolling calls skip
     * their scroll.
     */
    private LinearLayoutManager mLayoutManager;

    public GroupMessageListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Change animations are off so the notifyItemChanged in updateMessage redraws a row in place
     * without a cross-fade, and stackFromEnd with the reversed layout keeps a short list pinned to
     * the bottom.
     */
    public void setAdapter(MessageRecycleView listView) {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        listView.setItemAnimator(animator);
        // 倒序：下标 0 在底部
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true);
        mLayoutManager.setStackFromEnd(true);
        listView.setLayoutManager(mLayoutManager);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                onListScrolled();
            }
        });
        listView.setAdapter(this);
    }

    /**
     * With the reversed layout, first visible 0 means the newest row is on screen and last visible
     * reaching size - 1 means the oldest is. Example: with 20 items, scrolling until 19 shows
     * calls onLoadMore(first, 20) once, until addToEnd resets loadingMore.
     */
    private void onListScrolled() {
        if (mLayoutManager == null || mItems.isEmpty()) {
            return;
        }
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        // In history mode the bottom is not the chat's newest message, so reaching it asks for
        // newer messages instead of clearing the count.
        if (first == 0) {
            // 到底部
            if (useOldItem) {
                if (!loadingBefore && mListener != null) {
                    loadingBefore = true;
                    mListener.onLoadBefore();
                }
            } else {
                setNewMsgCount(0);
            }
        }
        // 到顶部加载更早的消息，锚点为 lastItemPosition - 1，即最早一条
        if (last >= mItems.size() - 1 && !noMoreData && !loadingMore && mListener != null) {
            loadingMore = true;
            mListener.onLoadMore(first, mItems.size());
        }
    }

    private void setNewMsgCount(int count) {
        if (newMsgCount == count) {
            return;
        }
        newMsgCount = count;
        if (mNewMsgUnLookListener != null) {
            mNewMsgUnLookListener.onNewMsgUnLook(count);
        }
    }

    /**
     * Positions 0 and 1 both count as bottom; addToStart reads this before inserting, so the new
     * row does not shift the answer.
     */
    private boolean isAtBottom() {
        return mLayoutManager == null || mLayoutManager.findFirstVisibleItemPosition() <= 1;
    }

    /**
     * 收到新消息：在底部时滚到最新，否则计入未读提示
     */
    public void addToStart(V2TIMMessage message, boolean isScrollToLast) {
        addToStart(message, isScrollToLast, false);
    }

    /**
     * isForce 为自己发送的消息：总是回到最新列表并滚到底部
     */
    public void addToStart(V2TIMMessage message, boolean isScrollToLast, boolean isForce) {
        // A null message is ignored before any mode check, so it neither counts as unread nor
        // restores the live list.
        if (message == null) {
            return;
        }
        // In history mode an unforced message is parked at the head of latestItems and only raises
        // the unread count; if latestItems is null it is counted but not kept.
        if (useOldItem && !isForce) {
            if (latestItems != null) {
                latestItems.add(0, message);
            }
            setNewMsgCount(newMsgCount + 1);
            return;
        }
        // A forced message first swaps the live list back, so it lands on top of the newest
        // messages rather than in the history list.
        if (useOldItem) {
            restoreLatestItems();
        }
        boolean atBottom = isAtBottom();
        mItems.add(0, message);
        notifyItemInserted(0);
        // Example: at the bottom with isScrollToLast true the view follows the new row; scrolled
        // up, the row goes in off screen and the count goes from 2 to 3; at the bottom with
        // isScrollToLast false neither happens.
        if (isForce || (isScrollToLast && atBottom)) {
            scrollToBottom(true);
        } else if (!atBottom) {
            setNewMsgCount(newMsgCount + 1);
        }
    }

    /**
     * 旧消息列表模式下拉到的较新消息（从旧到新）
     */
    public void addToStart(List<V2TIMMessage> data) {
        // Cleared first, even when data is null, so the next scroll to the bottom can ask again.
        loadingBefore = false;
        if (data == null) {
            return;
        }
        int count = 0;
        // Input runs oldest to newest and each kept message goes to index 0, so [A, B] on [C]
        // gives [B, A, C]. Ids already present are skipped, and the kept ones fill positions 0 to
        // count - 1, matching the notified range.
        for (V2TIMMessage message : data) {
            if (getMessagePositionById(message.getMsgID()) < 0) {
                mItems.add(0, message);
                count++;
            }
        }
        if (count > 0) {
            notifyItemRangeInserted(0, count);
        }
        // 不足一页说明已到最新
        if (useOldItem && data.size() < PAGE_COUNT) {
            // The test uses the page size, not the count kept, so a page of 7 duplicates still
            // ends history mode; the current list becomes the live list and the parked one is
            // dropped.
            useOldItem = false;
            latestItems = null;
        }
    }

    /**
     * 追加更早的历史消息（从新到旧）
     */
    public void addToEnd(List<V2TIMMessage> data) {
        // Input runs newest to oldest, matching the list order, so the page is appended and the
        // range starts at the old size; 20 items plus a page of 20 notifies positions 20 to 39.
        loadingMore = false;
        if (data == null || data.isEmpty()) {
            return;
        }
        int positionStart = mItems.size();
        mItems.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    public void setNoMoreData() {
        noMoreData = true;
    }

    public void scrollToBottom() {
        scrollToBottom(true);
    }

    /**
     * false does nothing at all, not even clearing the unread count; true also leaves history mode
     * before scrolling to position 0.
     */
    public void scrollToBottom(boolean isScrollToLast) {
        if (!isScrollToLast) {
            return;
        }
        if (useOldItem) {
            restoreLatestItems();
        }
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
        setNewMsgCount(0);
    }

    /**
     * Every paging flag is reset because they described the history list, and notifyDataSetChanged
     * is needed since the whole backing list changed; with no parked list, mItems stays but
     * history mode still ends.
     */
    private void restoreLatestItems() {
        useOldItem = false;
        loadingBefore = false;
        noMoreData = false;
        loadingMore = false;
        if (latestItems != null) {
            mItems = latestItems;
            latestItems = null;
        }
        notifyDataSetChanged();
    }

    /**
     * 换成从某条消息起的较早消息列表（从新到旧），最新列表先存起来
     */
    public void setOldMessageList(List<V2TIMMessage> list) {
        if (list == null) {
            return;
        }
        // The live list is parked only on the first jump; a second jump while already in history
        // mode keeps it instead of overwriting it with the current history list.
        if (!useOldItem) {
            latestItems = mItems;
        }
        // The input is copied into a fresh ArrayList, so later adds change neither the caller's
        // list nor latestItems.
        mItems = new ArrayList<>(list);
        useOldItem = true;
        noMoreData = false;
        loadingMore = false;
        loadingBefore = false;
        notifyDataSetChanged();
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    public boolean isUseOldItem() {
        return useOldItem;
    }

    public boolean isExist(long seq) {
        return getMessagePositionBySeq(seq) >= 0;
    }

    /**
     * Searches only mItems, so in history mode a message held in latestItems is not found and the
     * scroll is skipped.
     */
    public void scrollToByMsgSeq(long seq) {
        int index = getMessagePositionBySeq(seq);
        if (index >= 0 && mLayoutManager != null) {
            mLayoutManager.scrollToPosition(index);
        }
    }

    private int getMessagePositionBySeq(long seq) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getSeq() == seq) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces by message id; a message not in mItems, including one parked in latestItems, is
     * ignored.
     */
    public void updateMessage(V2TIMMessage message) {
        int index = getMessagePositionById(message.getMsgID());
        if (index >= 0) {
            mItems.set(index, message);
            notifyItemChanged(index);
        }
    }

    public V2TIMMessage getPositionItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    public int getMessagePositionById(String id) {
        for (int i = 0; i < mItems.size(); i++) {
            if (StringUtil.equals(mItems.get(i).getMsgID(), id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // TIPS and SECRETARY share one type with no sender side, ADD_USER has no side either, and
        // any type not listed falls to TYPE_UN_KONW.
        V2TIMMessage message = mItems.get(position);
        boolean isSelf = message.isSelf();
        MsgTypeEnum typeEnum = TecentIMService.getInstance().getMsgType(message);
        switch (typeEnum) {
            case TEXT:
                return isSelf ? TYPE_SEND_TXT : TYPE_RECEIVE_TXT;
            case VOICE:
                return isSelf ? TYPE_SEND_CUSTOM_VOICE : TYPE_RECEIVE_CUSTOM_VOICE;
            case IMAGE:
                return isSelf ? TYPE_SEND_PHOTO : TYPE_RECEIVE_PHOTO;
            case GIFT:
                return isSelf ? TYPE_SEND_GIFT : TYPE_RECEIVE_GIFT;
            case TIPS:
            case SECRETARY:
                return TYPE_TIPS;
            case RED_PACKET:
                return isSelf ? TYPE_SEND_RED_PACKET : TYPE_RECEIVE_RED_PACKET;
            case FAMILY_INVITE:
                return isSelf ? TYPE_SEND_INVITE : TYPE_RECEIVE_INVITE;
            case ADD_USER:
                return TYPE_ADD_USER;
            case GAME:
                return isSelf ? TYPE_SEND_GAME : TYPE_RECEIVE_GAME;
            case EMOTICON:
                return isSelf ? TYPE_SEND_EMOTICON : TYPE_RECEIVE_EMOTICON;
            case AIRDROP:
                return isSelf ? TYPE_SEND_AIRDROP : TYPE_RECEIVE_AIRDROP;
        }
        return TYPE_UN_KONW;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Each send/receive pair shares a holder class and picks its layout by side; voice uses
        // SingleMsgVoiceViewHolder with the group audio layouts.
        if (type == TYPE_TIPS) {
            return new GroupMsgTipsViewHolder(inflate(parent, R.layout.chat_item_group_msg_tips), false, null);
        } else if (type == TYPE_SEND_TXT || type == TYPE_RECEIVE_TXT) {
            boolean isSelf = type == TYPE_SEND_TXT;
            return new GroupMsgTxtViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_text : R.layout.chat_item_group_msg_receive_text), isSelf, null);
        } else if (type == TYPE_SEND_CUSTOM_VOICE || type == TYPE_RECEIVE_CUSTOM_VOICE) {
            boolean isSelf = type == TYPE_SEND_CUSTOM_VOICE;
            return new SingleMsgVoiceViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_audio : R.layout.chat_item_group_msg_receive_audio), isSelf, null);
        } else if (type == TYPE_SEND_PHOTO || type == TYPE_RECEIVE_PHOTO) {
            boolean isSelf = type == TYPE_SEND_PHOTO;
            return new GroupMsgPhotoViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_photo : R.layout.chat_item_group_msg_receive_photo), isSelf, null);
        } else if (type == TYPE_SEND_GIFT || type == TYPE_RECEIVE_GIFT) {
            boolean isSelf = type == TYPE_SEND_GIFT;
            return new GroupMsgGiftViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_gift : R.layout.chat_item_group_msg_receive_gift), isSelf, null);
        } else if (type == TYPE_SEND_RED_PACKET || type == TYPE_RECEIVE_RED_PACKET) {
            boolean isSelf = type == TYPE_SEND_RED_PACKET;
            return new GroupMsgRedPacketViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_redpacket : R.layout.chat_item_group_msg_receive_redpacket), isSelf, null);
        } else if (type == TYPE_SEND_INVITE || type == TYPE_RECEIVE_INVITE) {
            boolean isSelf = type == TYPE_SEND_INVITE;
            return new GroupMsgInviteViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_invite : R.layout.chat_item_group_msg_receive_invite), isSelf, null);
        } else if (type == TYPE_ADD_USER) {
            return new GroupMsgAddUserViewHolder(inflate(parent, R.layout.chat_item_group_msg_add_user), false, null);
        } else if (type == TYPE_SEND_GAME || type == TYPE_RECEIVE_GAME) {
            boolean isSelf = type == TYPE_SEND_GAME;
            return new MsgBaseGameViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_game : R.layout.chat_item_group_msg_receive_game), isSelf, null);
        } else if (type == TYPE_SEND_EMOTICON || type == TYPE_RECEIVE_EMOTICON) {
            boolean isSelf = type == TYPE_SEND_EMOTICON;
            return new MsgBaseEmoticonViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_emoticon : R.layout.chat_item_group_msg_receive_emoticon), isSelf, null);
        } else if (type == TYPE_SEND_AIRDROP || type == TYPE_RECEIVE_AIRDROP) {
            boolean isSelf = type == TYPE_SEND_AIRDROP;
            return new MsgBaseAirDropViewHolder(inflate(parent, isSelf ? R.layout.chat_item_group_msg_send_airdrop : R.layout.chat_item_group_msg_receive_airdrop), isSelf, null);
        }
        return new MsgUnknowViewHolder<V2TIMMessage>(inflate(parent, R.layout.chat_item_msg_unknow), false, null);
    }

    /**
     * The parent supplies layout params but attachToRoot is false, since the RecyclerView attaches
     * the row itself.
     */
    private View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        V2TIMMessage message = mItems.get(position);
        if (holder instanceof BaseMessageViewHolder) {
            BaseMessageViewHolder<V2TIMMessage> messageHolder = (BaseMessageViewHolder<V2TIMMessage>) holder;
            // 与上一条（更早）消息相隔 300 秒以上显示时间，最早一条总显示
            if (position + 1 < mItems.size()) {
                messageHolder.hasTime = message.getTimestamp() - mItems.get(position + 1).getTimestamp() > 300;
            } else {
                messageHolder.hasTime = true;
            }
            messageHolder.mPosition = position;
            messageHolder.mContext = mContext;
            messageHolder.mMsgClickListener = mMsgClickListener;
            messageHolder.mMsgLongClickListener = mMsgLongClickListener;
            messageHolder.mAvatarClickListener = mAvatarClickListener;
            messageHolder.mMsgResendListener = mMsgResendListener;
        }
        // An exception from onBind is printed and swallowed, so one bad message does not stop the
        // list from binding the rest.
        try {
            holder.onBind(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
