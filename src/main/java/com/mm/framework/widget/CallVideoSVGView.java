/*
 * SVGAImageView subclass with only the layout-inflation constructor and no behavior of its own.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * 视频通话按钮（svga 动画）
 */
public class CallVideoSVGView extends SVGAImageView {

    public CallVideoSVGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
