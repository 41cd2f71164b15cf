/*
 * Two public URL strings, animalUrl and resultUrl, with no accessors.
 */
package com.mm.framework.data.chat;

/**
 * 群游戏消息
 */
public class MsgCustomGameBean {
    public String animalUrl;
    public String resultUrl;
}
