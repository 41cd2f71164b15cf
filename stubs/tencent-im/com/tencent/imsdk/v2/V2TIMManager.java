// Stand-in for com.tencent.imsdk.v2.V2TIMManager of the Tencent IM SDK (imsdk-plus), which needs its native
// library and Tencent's servers. Here the SDK is an in-process message store, with no network:
// sent messages are kept and listed per conversation ("c2c_" + user id, "group_" + group id), one store per
// logged-in user, with unread counts, pinning, read marks, revoke and delete.
//
// Peer / test hook: the other side of a conversation is played by whoever calls the public methods in the
// "peer hook" part at the bottom of this class (a test, or the backend stand-in): receiveMessage,
// receiveReadReceipt, receiveRevoke, setUserInfo, kickOffline, expireUserSig. A peer builds a message with
// getMessageManager().createXxxMessage(..) and hands it to receiveMessage(msg, senderId, groupIdOrNull).
// As with the SDK, callbacks and listeners run on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every call does its work at once under this object's lock and posts only the callback to the
 * main looper, so the state has already changed before onSuccess runs. The SDK instead does its
 * work on its own threads and waits for the server before reporting.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    private static final int V2TIM_STATUS_LOGOUT = 3;

    // SDK 错误码
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager instance = new V2TIMManager();

    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);

    private boolean isInit;
    private V2TIMSDKListener sdkListener;
    final List<V2TIMAdvancedMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    String loginUser;
    // 每个登录用户的本地存储
    private final Map<String, UserStore> stores = new HashMap<>();
    // 群成员：groupId -> userIds
    final Map<String, Set<String>> groupMembers = new HashMap<>();
    // 用户资料：userId -> 资料
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    private long msgCounter;
    private long orderCounter;

    /**
     * Kept only in memory, so a user's conversations are lost when the process ends, whereas the
     * SDK keeps them in a local database and syncs them from the server.
     */
    static class UserStore {
        final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
        final Map<String, Integer> groupRecvOpts = new HashMap<>();
    }

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return instance.messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return instance.conversationManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return instance.groupManager;
    }

    /**
     * The context, sdkAppID and config are ignored and no connection is made, so onConnecting and
     * onConnectSuccess always follow. The SDK needs a valid sdkAppID and reports onConnectFailed
     * when it cannot reach the server.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        synchronized (this) {
            isInit = true;
            sdkListener = listener;
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                }
            });
        }
        return true;
    }

    public void unInitSDK() {
        synchronized (this) {
            isInit = false;
            sdkListener = null;
            loginUser = null;
        }
        msgListeners.clear();
    }

    /**
     * Any non-empty userSig is accepted here, whereas the SDK has the server check it against the
     * userID and fails the login when they do not match.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = 0;
        synchronized (this) {
            if (!isInit) {
                code = ERR_SDK_NOT_INITIALIZED;
            } else if (isEmpty(userID) || isEmpty(userSig)) {
                code = ERR_INVALID_PARAMETERS;
            } else {
                loginUser = userID;
            }
        }
        if (code != 0) {
            error(callback, code, code == ERR_SDK_NOT_INITIALIZED ? "sdk not init" : "invalid userID or userSig");
        } else {
            success(callback);
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        success(callback);
    }

    public synchronized int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        synchronized (this) {
            if (loginUser == null) {
                notLoggedIn(callback);
                return;
            }
            if (userIDList != null) {
                for (String userID : userIDList) {
                    V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                    info.userID = userID;
                    V2TIMUserFullInfo profile = profiles.get(userID);
                    if (profile != null) {
                        info.setNickname(profile.getNickName());
                        info.setFaceUrl(profile.getFaceUrl());
                    }
                    list.add(info);
                }
            }
        }
        success(callback, list);
    }

    /**
     * Any non-empty groupID is joined at once, creating the group's member set if needed, and
     * message is ignored; the SDK fails for a group that does not exist.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (this) {
            if (loginUser == null) {
                notLoggedIn(callback);
                return;
            }
            if (isEmpty(groupID)) {
                error(callback, ERR_INVALID_PARAMETERS, "invalid groupID");
                return;
            }
            members(groupID).add(loginUser);
        }
        success(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (this) {
            if (loginUser == null) {
                notLoggedIn(callback);
                return;
            }
            members(groupID).remove(loginUser);
        }
        success(callback);
    }

    // ---------------------------------------------------------------- store (called under the lock)

    /**
     * 当前登录用户的存储，未登录时为 null
     */
    UserStore store() {
        if (loginUser == null) {
            return null;
        }
        UserStore store = stores.get(loginUser);
        if (store == null) {
            store = new UserStore();
            stores.put(loginUser, store);
        }
        return store;
    }

    /**
     * 找会话，create 为 false 时找不到返回 null
     */
    V2TIMConversation conversation(int type, String id, boolean create) {
        UserStore store = store();
        String conversationID = (type == V2TIMConversation.V2TIM_C2C ? "c2c_" : "group_") + id;
        V2TIMConversation conversation = store.conversations.get(conversationID);
        if (conversation == null && create) {
            conversation = newConversation(type, id);
            store.conversations.put(conversationID, conversation);
        }
        return conversation;
    }

    V2TIMConversation newConversation(int type, String id) {
        V2TIMConversation conversation = new V2TIMConversation(type, id);
        if (type == V2TIMConversation.V2TIM_C2C) {
            showProfile(conversation);
        } else {
            // A group conversation shows its ID because no group names are kept here, whereas the
            // SDK shows the group's name.
            conversation.showName = id;
            Integer opt = store().groupRecvOpts.get(id);
            conversation.recvOpt = opt == null ? 0 : opt;
        }
        return conversation;
    }

    private void showProfile(V2TIMConversation conversation) {
        V2TIMUserFullInfo profile = profiles.get(conversation.getUserID());
        conversation.showName = profile != null && !isEmpty(profile.getNickName()) ? profile.getNickName() : conversation.getUserID();
        conversation.faceUrl = profile != null ? profile.getFaceUrl() : null;
    }

    /**
     * 按会话 ID（c2c_xxx / group_xxx）找会话，ID 不合法返回 null
     */
    V2TIMConversation conversation(String conversationID, boolean create) {
        if (conversationID != null && conversationID.startsWith("c2c_") && conversationID.length() > 4) {
            return conversation(V2TIMConversation.V2TIM_C2C, conversationID.substring(4), create);
        }
        if (conversationID != null && conversationID.startsWith("group_") && conversationID.length() > 6) {
            return conversation(V2TIMConversation.V2TIM_GROUP, conversationID.substring(6), create);
        }
        return null;
    }

    /**
     * 消息放到会话末尾，重发的消息先从原位置移走
     */
    void addMessage(V2TIMConversation conversation, V2TIMMessage message) {
        conversation.messages.remove(message);
        message.seq = ++conversation.lastSeq;
        conversation.messages.add(message);
        conversation.orderKey = ++orderCounter;
    }

    /**
     * 给消息填发送方、会话和时间
     */
    void stamp(V2TIMMessage message, String sender, String userID, String groupID) {
        if (message.msgID == null) {
            message.msgID = sender + "-" + (System.currentTimeMillis() / 1000) + "-" + (++msgCounter);
        }
        message.sender = sender;
        message.isSelf = sender.equals(loginUser);
        message.userID = isEmpty(groupID) ? userID : null;
        message.groupID = isEmpty(groupID) ? null : groupID;
        message.timestamp = System.currentTimeMillis() / 1000;
        V2TIMUserFullInfo profile = profiles.get(sender);
        message.nickName = profile != null ? profile.getNickName() : null;
        message.faceUrl = profile != null ? profile.getFaceUrl() : null;
    }

    V2TIMUserFullInfo profile(String userID) {
        return profiles.get(userID);
    }

    Set<String> members(String groupID) {
        Set<String> members = groupMembers.get(groupID);
        if (members == null) {
            members = new LinkedHashSet<>();
            groupMembers.put(groupID, members);
        }
        return members;
    }

    // ---------------------------------------------------------------- callbacks, on the main looper

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    void success(final V2TIMCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    void error(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }

    <T> void success(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    <T> void error(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }

    void notLoggedIn(V2TIMCallback callback) {
        error(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
    }

    <T> void notLoggedIn(V2TIMValueCallback<T> callback) {
        error(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
    }

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // ---------------------------------------------------------------- peer hook (the other side)

    /**
     * The other side sends msg (made with getMessageManager().createXxxMessage) from senderID, to the logged-in
     * user (groupID null) or to a group. It is stored like a message from the IM server, counts as unread, and
     * goes to the advanced message listeners on the main looper.
     */
    public V2TIMMessage receiveMessage(final V2TIMMessage msg, String senderID, String groupID) {
        synchronized (this) {
            if (loginUser == null) {
                throw new IllegalStateException("not logged in");
            }
            boolean isGroup = !isEmpty(groupID);
            stamp(msg, senderID, senderID, groupID);
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            V2TIMConversation conversation = conversation(isGroup ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                    isGroup ? groupID : senderID, true);
            addMessage(conversation, msg);
            // A senderID equal to the logged-in user marks the message as self, so it is stored
            // but adds no unread count.
            if (!msg.isSelf) {
                conversation.unreadCount++;
            }
            if (isGroup) {
                members(groupID).add(senderID);
                if (msg.groupAtUserList != null && msg.groupAtUserList.contains(loginUser)) {
                    conversation.groupAtInfoList.add(new V2TIMGroupAtInfo(msg.seq));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMAdvancedMsgListener listener : msgListeners) {
                    listener.onRecvNewMessage(msg);
                }
            }
        });
        return msg;
    }

    /**
     * userID has read the logged-in user's messages to them.
     */
    public void receiveReadReceipt(String userID) {
        synchronized (this) {
            V2TIMConversation conversation = loginUser == null ? null : conversation(V2TIMConversation.V2TIM_C2C, userID, false);
            if (conversation != null) {
                for (V2TIMMessage message : conversation.messages) {
                    if (message.isSelf) {
                        message.isPeerRead = true;
                    }
                }
            }
        }
        final List<V2TIMMessageReceipt> receipts = Arrays.asList(new V2TIMMessageReceipt(userID));
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMAdvancedMsgListener listener : msgListeners) {
                    listener.onRecvC2CReadReceipt(receipts);
                }
            }
        });
    }

    /**
     * The sender revoked the message msgID.
     */
    public void receiveRevoke(final String msgID) {
        synchronized (this) {
            UserStore store = store();
            if (store != null) {
                for (V2TIMConversation conversation : store.conversations.values()) {
                    for (V2TIMMessage message : conversation.messages) {
                        if (message.msgID.equals(msgID)) {
                            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
                        }
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMAdvancedMsgListener listener : msgListeners) {
                    listener.onRecvMessageRevoked(msgID);
                }
            }
        });
    }

    /**
     * The IM server's profile of userID (what its profile import sets): used for names and faces of
     * conversations, messages and getUsersInfo.
     */
    public synchronized void setUserInfo(String userID, String nickName, String faceUrl) {
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.userID = userID;
        profile.setNickname(nickName);
        profile.setFaceUrl(faceUrl);
        profiles.put(userID, profile);
        for (UserStore store : stores.values()) {
            V2TIMConversation conversation = store.conversations.get("c2c_" + userID);
            if (conversation != null) {
                showProfile(conversation);
            }
        }
    }

    /**
     * The same account logged in elsewhere: the user is logged out and the SDK listener told.
     */
    public void kickOffline() {
        final V2TIMSDKListener listener;
        synchronized (this) {
            loginUser = null;
            listener = sdkListener;
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onKickedOffline();
                }
            });
        }
    }

    /**
     * The user's signature expired: the user is logged out and the SDK listener told.
     */
    public void expireUserSig() {
        final V2TIMSDKListener listener;
        synchronized (this) {
            loginUser = null;
            listener = sdkListener;
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onUserSigExpired();
                }
            });
        }
    }
}
