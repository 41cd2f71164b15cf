// Stand-in for com.tencent.imsdk.v2.V2TIMGroupTipsElem of the Tencent IM SDK (see V2TIMManager).
// Group tips come from the IM server; this stand-in has none to send, so none are made.
package com.tencent.imsdk.v2;

public class V2TIMGroupTipsElem extends V2TIMElem {
    private int type;
    private V2TIMGroupMemberInfo opMember;

    public int getType() {
        return type;
    }

    public V2TIMGroupMemberInfo getOpMember() {
        return opMember;
    }
}
