// Stand-in for com.tencent.imsdk.v2.V2TIMConversation of the Tencent IM SDK (see V2TIMManager).
// Holds the conversation's messages, oldest first, in the in-process store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String conversationID;
    private final String userID;
    private final String groupID;
    String showName;
    String faceUrl;
    int unreadCount;
    boolean isPinned;
    int recvOpt;
    String draftText;
    // 排序用：最后一次有消息的先后
    long orderKey;
    // 会话内的消息序号
    long lastSeq;
    final List<V2TIMMessage> messages = new ArrayList<>();
    final List<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();

    V2TIMConversation(int type, String id) {
        this.type = type;
        this.conversationID = (type == V2TIM_C2C ? "c2c_" : "group_") + id;
        this.userID = type == V2TIM_C2C ? id : null;
        this.groupID = type == V2TIM_GROUP ? id : null;
    }

    /**
     * 返回给调用方的是此刻的副本（只带最后一条消息），和 SDK 一样之后不再变化
     */
    V2TIMConversation snapshot() {
        V2TIMConversation copy = new V2TIMConversation(type, type == V2TIM_C2C ? userID : groupID);
        copy.showName = showName;
        copy.faceUrl = faceUrl;
        copy.unreadCount = unreadCount;
        copy.isPinned = isPinned;
        copy.recvOpt = recvOpt;
        copy.draftText = draftText;
        copy.orderKey = orderKey;
        copy.lastSeq = lastSeq;
        V2TIMMessage lastMessage = getLastMessage();
        if (lastMessage != null) {
            copy.messages.add(lastMessage);
        }
        copy.groupAtInfoList.addAll(groupAtInfoList);
        return copy;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<V2TIMGroupAtInfo> getGroupAtInfoList() {
        return groupAtInfoList;
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    public boolean isPinned() {
        return isPinned;
    }
}
