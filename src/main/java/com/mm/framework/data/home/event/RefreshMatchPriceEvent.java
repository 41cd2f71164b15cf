/*
 * Event holding the call type and the new price as Strings, both fixed at construction.
 */
package com.mm.framework.data.home.event;

/**
 * 自己的通话价格变了，type 为 "video" 或 "voice"
 */
public class RefreshMatchPriceEvent {
    private String type;
    private String price;

    public RefreshMatchPriceEvent(String type, String price) {
        this.type = type;
        this.price = price;
    }
}
