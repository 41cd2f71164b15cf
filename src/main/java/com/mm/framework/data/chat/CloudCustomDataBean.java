/*
 * Wraps one type string that the constructor fixes and that no getter exposes.
 */
package com.mm.framework.data.chat;

/**
 * 消息的 cloudCustomData，随消息发给对方，如 "system" 标记系统消息
 */
public class CloudCustomDataBean {
    private String type;

    public CloudCustomDataBean(String type) {
        this.type = type;
    }
}
