package com.mm.framework.data.chat;

/**
 * 成为亲密好友通知（IM 自定义消息 data），收到后刷新亲密列表
 */
public class IntimacyFriendBean {
}
