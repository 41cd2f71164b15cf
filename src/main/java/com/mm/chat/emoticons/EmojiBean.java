/*
 * Holder pairing an icon resource id with the emoji code text it inserts.
 */
package com.mm.chat.emoticons;

/**
 * 一个小表情：图标资源和插入输入框的文字编码
 */
public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
