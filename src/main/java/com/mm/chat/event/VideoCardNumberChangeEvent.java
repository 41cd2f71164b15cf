package com.mm.chat.event;

/**
 * 视频卡数量变化（任务奖励领取成功）
 */
public class VideoCardNumberChangeEvent {
}
