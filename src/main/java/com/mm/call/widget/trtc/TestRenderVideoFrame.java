package com.mm.call.widget.trtc;

/**
 * 自定义渲染一路远端画面
 */
public class TestRenderVideoFrame {

    //停止渲染
    public void stop() {
    }
}
