/*
 * Adds no behavior to CircleImageView. Each constructor forwards to the matching parent
 * constructor, so it is used exactly like its parent.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（通话界面的头像）
 */
public class RoundImageView extends CircleImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
