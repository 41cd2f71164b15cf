// Stand-in for the Tencent IM SDK's message manager (V2TIMManager.getMessageManager()); see V2TIMManager.
// Messages are made here, sent into the in-process store and read back from it.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds messages and keeps them in the in-process per-user store of the shared manager; each
 * store-touching call locks that manager and fails with notLoggedIn when no user is logged in.
 * Callbacks run after the lock is released, and sendMessage reports through manager.post rather
 * than inline.
 */
public class V2TIMMessageManager {
    private final V2TIMManager manager;

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !manager.msgListeners.contains(listener)) {
            manager.msgListeners.add(listener);
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage message = createTextMessage(text);
        message.groupAtUserList = atUserList == null ? null : new ArrayList<>(atUserList);
        return message;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data, description, extension));
    }

    /**
     * 发给 receiver（单聊）或 groupID（群聊）。onlineUserOnly 的消息不存进会话和历史。
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, final V2TIMSendCallback<V2TIMMessage> callback) {
        // The priority and offlinePushInfo arguments are never read in this stub; the SDK uses
        // them for delivery order and offline push.
        synchronized (manager) {
            if (message == null || (V2TIMManager.isEmpty(receiver) && V2TIMManager.isEmpty(groupID))) {
                manager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid message or receiver");
                return null;
            }
            if (manager.loginUser == null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                manager.notLoggedIn(callback);
                return null;
            }
            boolean isGroup = !V2TIMManager.isEmpty(groupID);
            manager.stamp(message, manager.loginUser, receiver, groupID);
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SENDING;
            if (!onlineUserOnly) {
                manager.addMessage(manager.conversation(isGroup ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                        isGroup ? groupID : receiver, true), message);
            }
        }
        // The send always ends in success here, so SEND_FAIL is reached only on the not-logged-in
        // path, whereas in the SDK the server can still reject the message.
        manager.post(new Runnable() {
            @Override
            public void run() {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
        return message.msgID;
    }

    /**
     * 云端和本地是同一份存储。OLDER 从新到旧，NEWER 从旧到新；以 lastMsg 为锚点时不含锚点，
     * 以 lastMsgSeq 为锚点时含该 seq 的消息，都没有时从最新（OLDER）或最早（NEWER）开始。
     */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (manager) {
            if (manager.loginUser == null) {
                manager.notLoggedIn(callback);
                return;
            }
            boolean isGroup = !V2TIMManager.isEmpty(option.groupID);
            V2TIMConversation conversation = manager.conversation(isGroup ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                    isGroup ? option.groupID : option.userID, false);
            if (conversation != null) {
                boolean older = option.getType != V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG;
                List<V2TIMMessage> messages = new ArrayList<>(conversation.messages);
                if (older) {
                    Collections.reverse(messages);
                }
                for (V2TIMMessage message : messages) {
                    if (result.size() >= option.count) {
                        break;
                    }
                    if (option.lastMsg != null) {
                        if (older ? message.seq >= option.lastMsg.seq : message.seq <= option.lastMsg.seq) {
                            continue;
                        }
                    } else if (option.lastMsgSeq > 0) {
                        if (older ? message.seq > option.lastMsgSeq : message.seq < option.lastMsgSeq) {
                            continue;
                        }
                    }
                    result.add(message);
                }
            }
        }
        manager.success(callback, result);
    }

    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        synchronized (manager) {
            if (manager.loginUser == null) {
                manager.notLoggedIn(callback);
                return;
            }
            // Revocation here only changes this local status and tells no listener or peer; the
            // SDK revokes on the server, notifies the other side and can refuse once a time limit
            // has passed.
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        }
        manager.success(callback);
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            for (V2TIMConversation conversation : store.conversations.values()) {
                conversation.messages.remove(message);
            }
        }
        manager.success(callback);
    }

    /**
     * 以 sender 的身份把消息存进和 userID 的单聊，不算未读，也不通知监听
     */
    public void insertC2CMessageToLocalStorage(V2TIMMessage message, String userID, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        synchronized (manager) {
            if (manager.loginUser == null) {
                manager.notLoggedIn(callback);
                return;
            }
            if (message == null || V2TIMManager.isEmpty(userID) || V2TIMManager.isEmpty(sender)) {
                manager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid message, userID or sender");
                return;
            }
            manager.stamp(message, sender, userID, null);
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED;
            manager.addMessage(manager.conversation(V2TIMConversation.V2TIM_C2C, userID, true), message);
        }
        manager.success(callback, message);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markAsRead(V2TIMConversation.V2TIM_C2C, userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markAsRead(V2TIMConversation.V2TIM_GROUP, groupID, callback);
    }

    public void markAllMessageAsRead(V2TIMCallback callback) {
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            for (V2TIMConversation conversation : store.conversations.values()) {
                conversation.unreadCount = 0;
                conversation.groupAtInfoList.clear();
            }
        }
        manager.success(callback);
    }

    private void markAsRead(int type, String id, V2TIMCallback callback) {
        synchronized (manager) {
            if (manager.loginUser == null) {
                manager.notLoggedIn(callback);
                return;
            }
            V2TIMConversation conversation = manager.conversation(type, id, false);
            if (conversation != null) {
                conversation.unreadCount = 0;
                conversation.groupAtInfoList.clear();
            }
        }
        manager.success(callback);
    }

    public void clearC2CHistoryMessage(String userID, V2TIMCallback callback) {
        clearHistory(V2TIMConversation.V2TIM_C2C, userID, callback);
    }

    public void clearGroupHistoryMessage(String groupID, V2TIMCallback callback) {
        clearHistory(V2TIMConversation.V2TIM_GROUP, groupID, callback);
    }

    /**
     * 清空消息，会话保留
     */
    private void clearHistory(int type, String id, V2TIMCallback callback) {
        synchronized (manager) {
            if (manager.loginUser == null) {
                manager.notLoggedIn(callback);
                return;
            }
            V2TIMConversation conversation = manager.conversation(type, id, false);
            if (conversation != null) {
                conversation.messages.clear();
                conversation.unreadCount = 0;
                conversation.groupAtInfoList.clear();
            }
        }
        manager.success(callback);
    }

    /**
     * opt（0 接收并提醒，2 接收不提醒）记在群会话上，由 getRecvOpt 读出
     */
    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        synchronized (manager) {
            V2TIMManager.UserStore store = manager.store();
            if (store == null) {
                manager.notLoggedIn(callback);
                return;
            }
            store.groupRecvOpts.put(groupID, opt);
            V2TIMConversation conversation = manager.conversation(V2TIMConversation.V2TIM_GROUP, groupID, false);
            if (conversation != null) {
                conversation.recvOpt = opt;
            }
        }
        manager.success(callback);
    }
}
