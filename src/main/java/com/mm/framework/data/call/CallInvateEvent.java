package com.mm.framework.data.call;

import java.io.Serializable;

/**
 * 通话邀请（IM 自定义消息 data），作为 Intent extra "data" 交给邀请弹窗：
 * userid 邀请人，nickname/headpho 邀请人资料，content 邀请语
 */
public class CallInvateEvent implements Serializable {
    private String userid;
    private String nickname;
    private String headpho;
    private String content;

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getContent() {
        return content;
    }
}
