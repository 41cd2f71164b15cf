package com.mm.framework.data.home.event;

/**
 * 开通 VIP 成功（服务端通知）
 */
public class OpenVipSuccessEvent {
}
