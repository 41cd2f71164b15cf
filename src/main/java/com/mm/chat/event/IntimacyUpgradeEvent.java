/*
 * Getter-only event; userid is never assigned in this class and starts null.
 */
package com.mm.chat.event;

/**
 * 亲密度升级通知（IM 自定义消息 data），只发给当前聊天对象的页面
 */
public class IntimacyUpgradeEvent {
    private String userid;

    public String getUserid() {
        return userid;
    }
}
