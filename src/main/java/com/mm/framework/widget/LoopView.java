/*
 * Image view that scrolls its drawable upward forever. start() runs an endless linear animator
 * whose fraction becomes a pixel offset, and onDraw paints the drawable twice, stacked and shifted
 * by that offset. Detaching cancels the animator.
 */
package com.mm.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 循环向上滚动的背景图：图片铺满控件，首尾相接无限滚动，start() 开始
 */
public class LoopView extends AppCompatImageView {
    private ValueAnimator animator;
    private float offset;

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns early while an animator exists, so repeated calls do not stack animations. After a
     * detach it starts fresh.
     */
    public void start() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(20000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            // One cycle moves one full view height in 20 s. An offset at fraction 1 equals the
            // height and gives the same picture as 0, so the repeat has no jump.
            offset = (float) animation.getAnimatedValue() * getHeight();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The drawable is stretched to the view size. super.onDraw is not called, so the scale
        // type has no effect here.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        // 同一张图画两遍，上下相接
        canvas.save();
        canvas.translate(0, -offset);
        drawable.draw(canvas);
        // The second copy starts where the first ends: height 1000 and offset 250 put them at
        // -250..750 and 750..1750, covering the whole view.
        canvas.translate(0, getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
