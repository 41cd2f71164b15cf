/*
 * Read-only group red packet message holding packet_id, a string type code and name; this class
 * assigns none of them.
 */
package com.mm.framework.data.chat;

/**
 * 群红包消息
 */
public class MsgGroupRedPacketBean {
    private String packet_id;
    /**
     * 红包类型 "1" "2" "3"
     */
    private String type;
    private String name;

    public String getPacket_id() {
        return packet_id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
