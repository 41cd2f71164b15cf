// Stand-in for com.tencent.imsdk.v2.V2TIMGroupAtInfo of the Tencent IM SDK (see V2TIMManager).
package com.tencent.imsdk.v2;

public class V2TIMGroupAtInfo {
    private final long seq;

    V2TIMGroupAtInfo(long seq) {
        this.seq = seq;
    }

    public long getSeq() {
        return seq;
    }
}
