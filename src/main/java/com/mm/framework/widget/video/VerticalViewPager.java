/*
 * Turns a horizontal ViewPager into a vertical one. Touch events reach the base class with their
 * coordinates swapped across axes and rescaled, so a vertical swipe reads as a horizontal one. A
 * page transformer cancels each page's horizontal slide and moves it vertically instead.
 */
package com.mm.framework.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 上下滑动的 ViewPager：页面纵向排列，触摸事件交换 x/y 后交给 ViewPager
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(@NonNull Context context) {
        this(context, null);
    }

    public VerticalViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 把横向切换的页面移回原位，再按位置纵向平移
     */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            // Pages more than one page away from the current one are made fully transparent.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // Offsetting x by the width times -position cancels the base class's horizontal
                // placement. Offsetting y by the height moves the page vertically, so position 0.5
                // on a 1920px-tall page moves it 960px down.
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(view.getHeight() * position);
            }
        }
    }

    /**
     * 交换触摸事件的 x/y
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps each axis onto the other. On a 1080x1920 view, a touch at y 960 becomes x 540, and
        // a touch at x 540 becomes y 960.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates. The same event object goes on
        // to the children when it is not intercepted.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
