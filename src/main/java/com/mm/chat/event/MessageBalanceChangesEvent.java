/*
 * Getter-only event; balance is kept as a String and never parsed here.
 */
package com.mm.chat.event;

/**
 * 余额变更通知（IM 自定义消息 data）
 */
public class MessageBalanceChangesEvent {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
