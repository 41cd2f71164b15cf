/*
 * Payload of a system announcement barrage message: HTML content, source room id, jump scheme and
 * icon, all kept as strings.
 */
package com.mm.framework.data.live;

/**
 * 系统公告弹幕
 */
public class LiveMsgBarrageBean {
    // html
    private String content;
    // 所在直播间，为空或当前直播间时不显示“去观看”
    private String roomid;
    // 去观看跳转
    private String scheme;
    // 图标
    private String source;

    public String getContent() {
        return content;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSource() {
        return source;
    }
}
