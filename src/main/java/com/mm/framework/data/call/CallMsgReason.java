/*
 * Reason constants attached to a message when CallMessageType.Builder.build is called.
 */
package com.mm.framework.data.call;

/**
 * 通话信令的原因
 */
public enum CallMsgReason {
    DIAL,
    ANSWER,
    SPONSORCANCEL,
    SPONSORTIMEOUT,
    LINEBUSY,
    REJECT_1,
    REJECT_2,
    HANGUP,
    HANGUP_1,
    HANGUP_2,
    HANGUP_3,
    HANGUP_5,
    HANGUP_7,
    HANGUP_8,
    HANGUP_9,
    IM_ERROR
}
