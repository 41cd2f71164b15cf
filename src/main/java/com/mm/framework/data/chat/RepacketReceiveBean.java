/*
 * Read-only claim result that holds only the claimed money, kept as a string.
 */
package com.mm.framework.data.chat;

/**
 * 领红包返回
 */
public class RepacketReceiveBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
