/*
 * Abstract base that keeps a context, its attributes and resources so subclasses can read
 * dimensions, colors and drawables by resource id.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

public abstract class Style {
    protected Context mContext;
    protected AttributeSet attrs;
    protected Resources resources;

    protected Style(Context context, AttributeSet attrs) {
        mContext = context;
        this.attrs = attrs;
        resources = mContext.getResources();
    }

    /**
     * Returns whole pixels via getDimensionPixelSize, which rounds the scaled value.
     */
    protected final int getDimension(int id) {
        return resources.getDimensionPixelSize(id);
    }

    protected final int getColor(int id) {
        return ContextCompat.getColor(mContext, id);
    }

    protected final Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    //获取vector矢量图
    protected final Drawable getVectorDrawable(int id) {
        return resources.getDrawable(id);
    }
}
