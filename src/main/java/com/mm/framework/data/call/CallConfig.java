/*
 * Keeps the state of the one current call in mutable static fields, shared by everything in the
 * process. setCallData fills id, type, peer, state and caller role in one step, and
 * releaseCallData returns them to idle. The max call time and inmode have their own accessors and
 * are set apart from setCallData. The flags, the duration text and the missed-call list sit beside
 * these fields and live past a reset.
 */
package com.mm.framework.data.call;

import com.mm.framework.data.chat.MissCallRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话配置
 */
public class CallConfig {
    /**
     * 是否开启视频卡
     */
    public static boolean enableCard;

    /**
     * 通话状态：Leave 空闲，Ready 呼叫/来电中，Calling 通话中
     */
    public enum CallState {
        Leave(0), Ready(1), Calling(2);

        private final int value;

        CallState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * Starts as Leave, the same state that releaseCallData restores.
     */
    public static CallState callState = CallState.Leave;

    /**
     * 当前通话 ID（房间号）
     */
    public static int callId;

    /**
     * 未接来电记录
     */
    public static List<MissCallRecordBean> missCallRecordBeanList = new ArrayList<>();

    /**
     * 当前通话的发起场景
     */
    private static String inmode;

    public static String getInmode() {
        return inmode;
    }

    /**
     * CallMessageType.Builder.build reads this value, so it must be set before the signalling
     * messages for a call are built.
     */
    public static void setInmode(String inmode) {
        CallConfig.inmode = inmode;
    }

    /**
     * 是否可领取新人视频卡
     */
    public static boolean receiveNewVideoCard;

    /**
     * 当前通话类型、对方 id、是否主叫（1 主叫，0 被叫）
     */
    public static int callType;
    public static String callUserId;
    /**
     * Written by setCallData and cleared to 0 by releaseCallData.
     */
    public static int isCall;

    /**
     * 通话时长显示文字
     */
    public static String timeStr = "0";

    /**
     * 最长通话秒数
     */
    private static int maxCallTime;

    public static int getMaxCallTime() {
        return maxCallTime;
    }

    public static void setMaxCallTime(int maxCallTime) {
        CallConfig.maxCallTime = maxCallTime;
    }

    /**
     * 记录当前通话
     */
    public static void setCallData(int callId, int callType, String callUserId, CallState callState, int isCall) {
        // Overwrites all five fields together; maxCallTime and inmode have to be set through their
        // own setters.
        CallConfig.callId = callId;
        CallConfig.callType = callType;
        CallConfig.callUserId = callUserId;
        CallConfig.callState = callState;
        CallConfig.isCall = isCall;
    }

    /**
     * 通话结束，回到空闲
     */
    public static void releaseCallData() {
        // Clears maxCallTime as well, but leaves inmode, timeStr, enableCard, receiveNewVideoCard
        // and the missed-call list as they were.
        callId = 0;
        callType = 0;
        callUserId = null;
        isCall = 0;
        maxCallTime = 0;
        callState = CallState.Leave;
    }
}
