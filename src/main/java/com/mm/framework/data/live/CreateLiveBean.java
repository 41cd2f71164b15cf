/*
 * Start-stream result: room ids, the room name, a heartbeat socket address and two heartbeat
 * timings in seconds, all read through getters.
 */
package com.mm.framework.data.live;

/**
 * 开播结果：直播间、心跳地址和心跳时间
 */
public class CreateLiveBean {
    private String roomid;
    private String userid;
    // 直播间名称
    private String name;
    // 心跳 websocket 地址
    private String worker_url;
    // 官方公告
    private String official_say;
    // 心跳超时时间（秒）
    private int heart_time_out;
    // 心跳间隔（秒）
    private int heart_interval_time;

    public String getRoomid() {
        return roomid;
    }

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getWorker_url() {
        return worker_url;
    }

    public String getOfficial_say() {
        return official_say;
    }

    /**
     * Both timings are primitive ints, so they read 0 if the response leaves them out.
     */
    public int getHeart_time_out() {
        return heart_time_out;
    }

    public int getHeart_interval_time() {
        return heart_interval_time;
    }
}
