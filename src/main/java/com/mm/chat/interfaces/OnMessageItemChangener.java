package com.mm.chat.interfaces;

/**
 * 消息页子列表的变化回调，由消息页传给子列表
 */
public interface OnMessageItemChangener {
}
