/*
 * Getter-only pair; this class never assigns type or text, so both start null.
 */
package com.mm.chat.event;

/**
 * 通话中余额不足提醒（IM 自定义消息 data）
 */
public class MessageCallBalanceHint {
    private String type;
    private String text;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
