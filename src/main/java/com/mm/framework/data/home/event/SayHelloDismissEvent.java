package com.mm.framework.data.home.event;

/**
 * 首页弹窗（签到、新人福利、首充等）关闭，首页接着弹下一个
 */
public class SayHelloDismissEvent {
}
