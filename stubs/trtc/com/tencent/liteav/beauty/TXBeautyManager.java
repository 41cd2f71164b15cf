// Stand-in for com.tencent.liteav.beauty.TXBeautyManager of the Tencent TRTC SDK: beauty levels are
// accepted; no video is processed here.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public void setBeautyStyle(int beautyStyle) {
    }

    public void setBeautyLevel(float beautyLevel) {
    }

    public void setWhitenessLevel(float whitenessLevel) {
    }

    public void setRuddyLevel(float ruddyLevel) {
    }
}
