/*
 * Read-only payload whose only field is touserid.
 */
package com.mm.framework.data.chat;

/**
 * 亲密度变化通知（IM 自定义消息 data）
 */
public class IntimacyChangeBean {
    private String touserid;

    public String getTouserid() {
        return touserid;
    }
}
