package com.mm.framework.https.callback.response;

/**
 * 账号禁用(612)的返回，由 Gson 从整个返回解析，所以只是数据类，不继承 Throwable
 * （Gson 无法反射 Throwable 的私有字段）。
 */
public class BanException {
    private BanBean data;

    public BanBean getData() {
        return data;
    }

    /**
     * 封禁提示：文案和联系客服的跳转地址
     */
    public static class BanBean {
        public String message;
        public String gotourl;
    }
}
