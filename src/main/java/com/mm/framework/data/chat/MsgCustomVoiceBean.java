/*
 * Read-only voice message payload: the duration is an int that stays 0 when never filled, while
 * the path and URL strings stay null.
 */
package com.mm.framework.data.chat;

/**
 * 语音消息，Ext 为 "voice" 的自定义消息
 */
public class MsgCustomVoiceBean {
    private int voice_duration;
    private String voice_path;
    private String voice_url;
    private String voice_receive_id;

    public int getVoice_duration() {
        return voice_duration;
    }

    public String getVoice_path() {
        return voice_path;
    }

    public String getVoice_url() {
        return voice_url;
    }
}
