package com.mm.framework.data.common.tab;

/**
 * 消息页会话分类
 */
public enum TabMessageEnum {
    //普通会话
    DEFAULT,
    //亲密好友
    INTIMATE,
    //好友
    FRIED,
    //系统账单
    SYSTEM_BILL,
    //系统消息
    SYSTEM_USER
}
