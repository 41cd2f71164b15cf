/*
 * Read-only nickname and headpho pair; both are null until the object is filled from outside.
 */
package com.mm.framework.data.chat;

/**
 * 服务端导入腾讯云的用户资料
 */
public class TxSetprofileBean {
    private String nickname;
    private String headpho;

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }
}
