/*
 * Immutable event carrying the new balance as a String, read through getPrice.
 */
package com.mm.framework.data.home.event;

/**
 * 余额变化，price 为新的余额
 */
public class RefreshPriceEvent {
    private String price;

    public RefreshPriceEvent(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
