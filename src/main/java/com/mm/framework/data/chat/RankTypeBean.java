/*
 * Read-only rank category pair; neither string is assigned in this class, so both stay null until
 * the object is filled.
 */
package com.mm.framework.data.chat;

/**
 * 家族排行榜分类
 */
public class RankTypeBean {
    // 分类名，作为家族广场的标签标题
    private String name;
    // 分类值，作为家族列表的 sort 参数
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
