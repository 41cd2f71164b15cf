/*
 * Holds type, userid and roomid, set only through the constructor; there are no getters or
 * setters.
 */
package com.mm.framework.data.live;

/**
 * 主播端心跳包
 */
public class LiveSocketBean {
    private String type;
    private String userid;
    private String roomid;

    public LiveSocketBean(String type, String userid, String roomid) {
        this.type = type;
        this.userid = userid;
        this.roomid = roomid;
    }
}
