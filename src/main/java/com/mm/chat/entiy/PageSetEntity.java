/*
 * Getter-only holder; the class itself never assigns iconUri, so it starts null.
 */
package com.mm.chat.entiy;

/**
 * 表情面板的一组表情（对应工具栏上的一个按钮）
 */
public class PageSetEntity {
    // 工具栏按钮图标地址
    private String iconUri;

    public String getIconUri() {
        return iconUri;
    }
}
