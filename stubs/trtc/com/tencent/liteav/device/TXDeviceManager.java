// Stand-in for com.tencent.liteav.device.TXDeviceManager of the Tencent TRTC SDK: camera switching is
// accepted; there is no camera here.
package com.tencent.liteav.device;

public class TXDeviceManager {
    public int switchCamera(boolean frontCamera) {
        return 0;
    }
}
