/*
 * Call-record payloads can only be built through the static factories, because the constructor is
 * private; each factory fixes one status code and one hint text. The call kind is stored as
 * CallTypeEnum's int, so the payload carries 1 or 2, not the enum name. No field has a setter.
 */
package com.mm.framework.data.chat;

/**
 * 通话话单消息，通话结束后发到单聊里，同时记入通话记录。
 * status：131 未接通，132 未接听，133 拒接，134 通话时长，135 忙线
 */
public class MsgCustomCallBean {
    private int callType;
    private String callId;
    private String status;
    /**
     * 通话秒数，status 为 134 时有
     */
    private String hold_msec;
    /**
     * 气泡里显示的文字
     */
    private String hint;

    private MsgCustomCallBean(CallTypeEnum callType, String callId, String status, String hint) {
        this.callType = callType.getType();
        this.callId = callId;
        this.status = status;
        this.hint = hint;
    }

    /**
     * 通话结束
     */
    public static MsgCustomCallBean obtainEndCall(CallTypeEnum callType, String callId, String seconds) {
        // time starts at 0, so a null or unparsable seconds string (which Integer.parseInt rejects
        // with NumberFormatException) yields 00:00:00 instead of failing.
        int time = 0;
        try {
            time = Integer.parseInt(seconds);
        } catch (NumberFormatException e) {
        }
        // For "3725": 3725/3600 = 1 hour, 3725%3600/60 = 2 minutes and 3725%60 = 5 seconds, giving
        // 01:02:05. %02d only pads, so 360000 seconds shows 100 hours.
        MsgCustomCallBean bean = new MsgCustomCallBean(callType, callId, "134",
                String.format("通话时长 %02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60));
        // Stores the caller's raw string rather than the parsed int, so a bad input is kept as
        // given while the hint shows zeros.
        bean.hold_msec = seconds;
        return bean;
    }

    /**
     * 主叫取消
     */
    public static MsgCustomCallBean obtainCancelCall(CallTypeEnum callType, String callId) {
        return new MsgCustomCallBean(callType, callId, "131", "已取消");
    }

    /**
     * 被叫拒接，refuseWord 为拒接时的回复
     */
    public static MsgCustomCallBean obtainRefuseCall(CallTypeEnum callType, String refuseWord, String callId) {
        // Unlike the other factories, refuseWord comes before callId here; a null or empty
        // refuseWord falls back to the default hint.
        return new MsgCustomCallBean(callType, callId, "133", refuseWord == null || refuseWord.isEmpty() ? "已拒绝" : refuseWord);
    }

    /**
     * 忙线
     */
    public static MsgCustomCallBean obtainBusyCall(CallTypeEnum callType, String callId) {
        return new MsgCustomCallBean(callType, callId, "135", "忙线未接通");
    }

    /**
     * 超时未接听
     */
    public static MsgCustomCallBean obtainNoAnsWerCall(CallTypeEnum callType, String callId) {
        return new MsgCustomCallBean(callType, callId, "132", "未接听");
    }

    public int getCallType() {
        return callType;
    }

    public String getCallId() {
        return callId;
    }

    public String getStatus() {
        return status;
    }

    public String getHold_msec() {
        return hold_msec;
    }

    public String getHint() {
        return hint;
    }
}
