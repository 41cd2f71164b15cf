/*
 * Read-only notice pairing a userid with a role string.
 */
package com.mm.framework.data.chat;

/**
 * 成员角色变更消息
 */
public class MemberControlBean {
    private String userid;
    private String role;

    public String getUserid() {
        return userid;
    }

    public String getRole() {
        return role;
    }
}
