package com.mm.chat.ui.mvp.model;

/**
 * 聊天 Model 基类（ChatModel、SystemNotifyModel）
 */
public class BaseChatModel {
}
