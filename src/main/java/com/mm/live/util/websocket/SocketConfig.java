/*
 * Static settings for the live websocket: an address that starts empty and can be replaced at
 * runtime, and constants for its foreground-service notification channel.
 */
package com.mm.live.util.websocket;

/**
 * 直播 websocket 配置
 */
public class SocketConfig {
    /**
     * websocket 地址，开播成功后设为服务端返回的 worker_url
     */
    public static String WS_PERFIX = "";

    //前台服务通知
    public static final String NOTIFICATION_CHANNEL_ID = "live_socket";
    public static final String NOTIFICATION_CHANNELNAME = "直播";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION = "直播连接";
    public static final int CHANNEL_ID = 1002;
}
