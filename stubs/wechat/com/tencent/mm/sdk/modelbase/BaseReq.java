// Stand-in for the WeChat SDK's request base type (com.tencent.mm.sdk.modelbase.BaseReq).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /**
     * 请求的唯一标识
     */
    public String transaction;
}
