/*
 * Single lazily built instance, created through the holder class, that registers the current user
 * with PushClient. It also holds the payload of a tapped notification. init stores the user id and
 * registers an intent to the main screen. The payload callback stores the content, which
 * getPushContent reads and navChat uses and then clears. unRegisterPush reuses the id that init
 * stored.
 */
package com.mm.chat.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.stubs.push.PushClient;

/**
 * 离线推送管理。IM 登录成功后初始化。
 * 点击通知：推送内容（发消息的用户 id）交给这里，再打开首页（type 为 true），首页据此打开私聊
 */
public class MichatPushManager {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built once,
     * lazily, without explicit locking.
     */
    private static class Holder {
        static MichatPushManager instance = new MichatPushManager();
    }

    public static MichatPushManager getInstance() {
        return Holder.instance;
    }

    private MichatPushManager() {
    }

    /**
     * 注册推送的用户，退出登录时 UserSession 已清空，注销用它
     */
    private String pushUserId;
    private String pushContent;

    public void init() {
        pushUserId = UserSession.getUserid();
        // 首页是 singleTask，只在创建时读 type：点击通知时清掉任务重新打开首页
        Intent intent = RouterUtil.intentOf(BaseAppLication.getContext(),
                ARouter.getInstance().build(ARouterConfig.App.MAIN).withBoolean("type", true))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The callback only stores the payload; a later one overwrites an earlier payload that was
        // never used.
        PushClient.register(BaseAppLication.getContext(), pushUserId, intent, payload -> pushContent = payload);
    }

    /**
     * 退出登录时注销推送
     */
    public void unRegisterPush() {
        // Uses the id from the most recent init; before any init it is null.
        PushClient.unregister(pushUserId);
    }

    /**
     * 点击通知进入时的推送内容，没有时为 null
     */
    public String getPushContent() {
        return pushContent;
    }

    /**
     * 打开推送内容对应的私聊，用过即清空
     */
    public void navChat(Activity activity) {
        RouterUtil.Chat.navChat(pushContent);
        pushContent = null;
    }
}
