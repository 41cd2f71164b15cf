/*
 * Keeps the identity of the room the user is in as static fields shared by all callers.
 * setLiveInfo fills every field on entering, release clears them on leaving, and the getters read
 * them in between. isRoomOpen derives "inside a room" from the room id alone, so a non-empty
 * roomId must be passed to setLiveInfo for it to report true.
 */
package com.mm.framework.data.live;

import android.text.TextUtils;

/**
 * 当前所在直播间的信息，进入直播间时 setLiveInfo，退出时 release
 */
public class LiveConfig {

    public enum LiveRole {
        // 主播
        ANCHOR,
        // 连麦观众
        SPECTATOR_MIC,
        // 观众
        SPECTATOR
    }

    private static String liveRoomId;
    private static String liveAnchorId;
    private static LiveRole liveRole;
    private static String liveGroupId;
    private static int roomType;
    // 附加信息，调用处目前都传 null
    private static Object extra;

    /**
     * Overwrites every field at once; nothing from the previous room is kept or merged.
     */
    public static void setLiveInfo(String roomId, String anchorId, LiveRole role, String groupId, int type, Object extraInfo) {
        liveRoomId = roomId;
        liveAnchorId = anchorId;
        liveRole = role;
        liveGroupId = groupId;
        roomType = type;
        extra = extraInfo;
    }

    /**
     * 退出直播间
     */
    public static void release() {
        liveRoomId = null;
        liveAnchorId = null;
        liveRole = null;
        liveGroupId = null;
        // roomType is an int and cannot be null, so release resets it to 0.
        roomType = 0;
        extra = null;
    }

    /**
     * 是否在直播间中
     */
    public static boolean isRoomOpen() {
        // Both null, as after release, and an empty string count as not in a room.
        return !TextUtils.isEmpty(liveRoomId);
    }

    public static String getLiveRoomId() {
        return liveRoomId;
    }

    public static String getLiveAnchorId() {
        return liveAnchorId;
    }

    public static LiveRole getLiveRole() {
        return liveRole;
    }

    public static String getLiveGroupId() {
        return liveGroupId;
    }

    public static int getRoomType() {
        return roomType;
    }
}
