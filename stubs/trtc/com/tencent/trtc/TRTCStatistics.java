// Stand-in for com.tencent.trtc.TRTCStatistics of the Tencent TRTC SDK: the field the project reads.
package com.tencent.trtc;

public class TRTCStatistics {
    public long receiveBytes;
}
