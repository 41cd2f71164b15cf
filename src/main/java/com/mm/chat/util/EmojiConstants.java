package com.mm.chat.util;

/**
 * 表情点击类型
 */
public class EmojiConstants {
    // 普通小表情，编码插入输入框
    public static final int EMOTICON_CLICK_TEXT = 1;
    // 大图表情（网络表情包）
    public static final int EMOTICON_CLICK_BIGIMAGE = 2;
}
