/*
 * Getter-only holder; text is never assigned here and starts null.
 */
package com.mm.chat.entiy;

/**
 * 系统通知消息的自定义内容（UTF-8 JSON）
 */
public class SystemNotifyMessage {
    private String text;

    public String getText() {
        return text;
    }
}
