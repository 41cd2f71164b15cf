package com.mm.framework.data.chat;

/**
 * 创建家族的结果
 */
public class CreateFamilyBean {
    // 提示文字，有时通过 EventBus 发出
    private String tips;

    public String getTips() {
        return tips;
    }
}
