/*
 * Process-wide static cache of the current user's friend and intimate-friend id lists. The setters
 * store the given list reference and the getters return that same list, so changes made through it
 * are visible to every caller.
 */
package com.mm.framework.data.user;

import java.util.List;

/**
 * 当前用户的好友、密友ID缓存，退出登录时清空
 */
public class UserConfig {
    private static List<String> friendList;
    private static List<String> inmateList;

    /**
     * Returns null until setFriendList has run.
     */
    public static List<String> getFriendList() {
        return friendList;
    }

    public static void setFriendList(List<String> friendList) {
        UserConfig.friendList = friendList;
    }

    public static List<String> getInmateList() {
        return inmateList;
    }

    public static void setInmateList(List<String> inmateList) {
        UserConfig.inmateList = inmateList;
    }
}
