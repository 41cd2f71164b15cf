package com.mm.framework.data.chat.event;

/**
 * 腾讯IM登录成功
 */
public class IMLoginSuccessEvent {
}
