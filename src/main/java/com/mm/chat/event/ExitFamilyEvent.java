package com.mm.chat.event;

/**
 * 退出家族房间（家族聊天页收到后退出 IM 群和房间）
 */
public class ExitFamilyEvent {
}
