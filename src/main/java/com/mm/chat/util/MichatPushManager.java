package com.mm.chat.util;

import android.app.Activity;

/**
 * 离线推送管理。IM 登录成功后初始化。
 * 这个构建里没有厂商推送服务：应用在前台时消息由 IM 监听收到，init 不注册任何推送
 */
public class MichatPushManager {

    private static class Holder {
        static MichatPushManager instance = new MichatPushManager();
    }

    public static MichatPushManager getInstance() {
        return Holder.instance;
    }

    private MichatPushManager() {
    }

    public void init() {
    }

    /**
     * 退出登录时注销推送。init 没有注册推送，这里也没有要注销的
     */
    public void unRegisterPush() {
    }

    /**
     * 点击通知进入时的推送内容。没有推送服务，不会有通知，始终为 null
     */
    public String getPushContent() {
        return null;
    }

    /**
     * 打开推送内容对应的私聊。没有推送内容时什么也不做
     */
    public void navChat(Activity activity) {
    }
}
