/*
 * Mirrors the first six fields of CallMessageType.Customer, without maxSeconds.
 */
package com.mm.framework.data.call;

/**
 * 呼叫时带给对方的自己的资料（转为 json 随通话消息发送）
 */
public class SendCallCustomParam {
    public String userid;
    public String nickname;
    public String sex;
    public String headpho;
    public String soundprice;
    public String videoprice;
}
