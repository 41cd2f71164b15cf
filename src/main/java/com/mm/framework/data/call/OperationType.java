/*
 * Eleven plain constants; only their names and ordinals tell them apart.
 */
package com.mm.framework.data.call;

/**
 * 通话界面的操作按钮
 */
public enum OperationType {
    LoudSpeaker, Muted, Accept, Hangup, Reject, QuickReply, SendGift, Recharge, Packup, ChangeCamera, Beauty
}
