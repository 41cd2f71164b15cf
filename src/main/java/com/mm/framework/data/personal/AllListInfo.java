/*
 * Plain record of one listed user: id, nickname and avatar.
 */
package com.mm.framework.data.personal;

/**
 * 拒绝名单中的用户
 */
public class AllListInfo {
    public String userid;
    public String nickname;
    public String headpho;
}
