/*
 * Maps the insufficient-balance (50003) reply and keeps only data.scene, the quick top-up scene.
 */
package com.mm.framework.https.callback.response;

/**
 * 余额不足(50003)的返回，由 Gson 从整个返回解析，只是数据类。scene 为快捷充值的场景
 */
public class PayException {
    private PayBean data;

    public PayBean getData() {
        return data;
    }

    public static class PayBean {
        public String scene;
    }
}
