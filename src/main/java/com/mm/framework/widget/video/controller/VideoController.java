/*
 * A video controller that only calls the base constructor and adds no views or behaviour of its
 * own.
 */
package com.mm.framework.widget.video.controller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * 列表播放用的控制器：自己不画控制条，只挂页面加进来的控制组件
 */
public class VideoController extends BaseVideoController {

    public VideoController(Context context) {
        super(context);
    }
}
