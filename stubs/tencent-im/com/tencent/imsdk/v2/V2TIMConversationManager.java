// Stand-in for the Tencent IM SDK's conversation manager (V2TIMManager.getConversationManager()); see V2TIMManager.
// Conversations are listed pinned first, then by their latest message.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class V2TIMConversationManager {
    private final V2TIMManager manager;

    V2TIMConversationManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /**
     * nextSeq 是列表里的下标，从 0 开始
     */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> page = new ArrayList<>();
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            List<V2TIMConversation> all = new ArrayList<>(store.conversations.values());
            Collections.sort(all, new Comparator<V2TIMConversation>() {
                @Override
                public int compare(V2TIMConversation a, V2TIMConversation b) {
                    if (a.isPinned != b.isPinned) {
                        return a.isPinned ? -1 : 1;
                    }
                    return Long.compare(b.orderKey, a.orderKey);
                }
            });
            for (long i = Math.max(nextSeq, 0); i < all.size() && page.size() < count; i++) {
                page.add(all.get((int) i).snapshot());
            }
        }
        // The returned nextSeq is the list index after this page, for example 20 after rows 0 to
        // 19, whereas the SDK returns its own cursor, which is meant to be passed back unchanged.
        manager.success(callback, new V2TIMConversationResult(Math.max(nextSeq, 0) + page.size(), page));
    }

    /**
     * 只返回已有的会话
     */
    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        List<V2TIMConversation> list = new ArrayList<>();
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            if (conversationIDList != null) {
                for (String conversationID : conversationIDList) {
                    V2TIMConversation conversation = store.conversations.get(conversationID);
                    if (conversation != null) {
                        list.add(conversation.snapshot());
                    }
                }
            }
        }
        manager.success(callback, list);
    }

    /**
     * 没有消息的会话也返回（空会话，不进列表）
     */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation conversation;
        synchronized (manager) {
            if (manager.loginUser == null) {
                manager.notLoggedIn(callback);
                return;
            }
            conversation = manager.conversation(conversationID, false);
            if (conversation == null && conversationID != null && conversationID.startsWith("c2c_") && conversationID.length() > 4) {
                conversation = manager.newConversation(V2TIMConversation.V2TIM_C2C, conversationID.substring(4));
            } else if (conversation == null && conversationID != null && conversationID.startsWith("group_") && conversationID.length() > 6) {
                conversation = manager.newConversation(V2TIMConversation.V2TIM_GROUP, conversationID.substring(6));
            }
            if (conversation != null) {
                conversation = conversation.snapshot();
            }
        }
        if (conversation == null) {
            manager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID");
        } else {
            manager.success(callback, conversation);
        }
    }

    /**
     * 会话和它的消息一起删除
     */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            store.conversations.remove(conversationID);
        }
        manager.success(callback);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            V2TIMConversation conversation = store.conversations.get(conversationID);
            if (conversation != null) {
                conversation.isPinned = isPinned;
            }
        }
        manager.success(callback);
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            V2TIMConversation conversation = store.conversations.get(conversationID);
            if (conversation != null) {
                conversation.draftText = draftText;
            }
        }
        manager.success(callback);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long total = 0;
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            for (V2TIMConversation conversation : store.conversations.values()) {
                total += conversation.unreadCount;
            }
        }
        manager.success(callback, total);
    }
}
