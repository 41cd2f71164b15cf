/*
 * Read-only airdrop id, an int that is 0 when never filled.
 */
package com.mm.framework.data.chat;

/**
 * 群空投消息
 */
public class MsgCustomAirDropBean {
    private int airdropid;

    public int getAirdropid() {
        return airdropid;
    }
}
