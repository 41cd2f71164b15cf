// Stand-in for com.tencent.rtmp.ui.TXCloudVideoView of the Tencent TRTC SDK: the view video is drawn into.
// Here it is an empty FrameLayout (no video flows).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
