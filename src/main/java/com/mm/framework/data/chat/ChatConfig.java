package com.mm.framework.data.chat;

/**
 * 聊天配置
 */
public class ChatConfig {
    /**
     * 系统账单消息账号
     */
    public static String SYSTEMID;
    /**
     * 小秘书账号
     */
    public static String XXMSID;
    /**
     * 陌生人会话数
     */
    public static int strangerCount;
    /**
     * 会话列表已准备好，收到消息时直接通知刷新
     */
    public static boolean isConvasationPrepare;
}
