/*
 * Getter-only pair; the class never assigns its fields, so they start as null and 0.
 */
package com.mm.chat.entiy;

/**
 * 聊天输入栏“更多”面板里的一个功能：名称和图标
 */
public class FunctionBean {
    private String funcName;
    // 图标资源 id
    private int icon;

    public String getFuncName() {
        return funcName;
    }

    public int getIcon() {
        return icon;
    }
}
