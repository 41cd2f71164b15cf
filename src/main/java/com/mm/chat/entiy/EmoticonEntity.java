/*
 * Read-only pair of an image URI and a content code, set only in the constructor and exposed only
 * through getters.
 */
package com.mm.chat.entiy;

/**
 * 表情包里的一个表情：图片地址和对应的文字编码
 */
public class EmoticonEntity {
    private String iconUri;
    private String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }
}
