/*
 * Builds the send-gift endpoint url by appending a fixed path to the supplied base, keeping no
 * state.
 */
package com.mm.framework.https.api;

/**
 * 礼物接口地址，参数为主域名（Urls.baseUrl）
 */
public class GiftApi {
    private static final GiftApi INSTANCE = new GiftApi();

    public static GiftApi getInstance() {
        return INSTANCE;
    }

    //送礼物
    public String SEND_GIFT(String baseUrl) {
        return baseUrl + "/gift/send_gift.php";
    }
}
