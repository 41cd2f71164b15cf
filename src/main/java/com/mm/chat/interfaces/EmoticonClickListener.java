package com.mm.chat.interfaces;

/**
 * 表情点击回调。o 为点中的表情（EmojiBean / EmoticonEntity），actionType 见 EmojiConstants，
 * isDelBtn 为 true 时点的是删除键
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
