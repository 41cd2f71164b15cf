/*
 * Public userid and text of a removal notice, with no accessors.
 */
package com.mm.framework.data.chat;

/**
 * 成员被移出消息
 */
public class MemberRemoveBean {
    public String userid;
    public String text;
}
