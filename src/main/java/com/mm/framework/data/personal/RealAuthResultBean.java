package com.mm.framework.data.personal;

/**
 * 实名认证结果，verify 为 true 时通过
 */
public class RealAuthResultBean {
    public boolean verify;
}
