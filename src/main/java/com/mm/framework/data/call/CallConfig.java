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

    public static void setInmode(String inmode) {
        CallConfig.inmode = inmode;
    }
}
