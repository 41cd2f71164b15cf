/*
 * Linear layout that intercepts every touch from the first down event, so its children never
 * receive touches. The gesture goes to this view's own handling and, if unconsumed, on to its
 * parents.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截子控件触摸的容器：里面的文字（如带链接的内容）不消费点击，点击和长按交给列表的 item
 */
public class TouchViewGroup extends LinearLayout {

    public TouchViewGroup(Context context) {
        super(context);
    }

    public TouchViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
