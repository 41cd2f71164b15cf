/*
 * Draws a fixed-size rounded bar under the current tab of a MagicIndicator common navigator and
 * slides it toward the neighbouring tab as the pager scrolls. onPositionDataProvide stores the tab
 * bounds. onPageScrolled turns the current and next tab bounds into mLineRect and invalidates the
 * view. onDraw paints the gradient drawable into that rectangle. Until position data arrives,
 * mLineRect stays empty, so the bar has no visible area.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class HomeIndicator extends View implements IPagerIndicator {
    private Paint mPaint;
    private List<PositionData> mPositionDataList;

    private int mLineWidth;
    private int mLineHeight;

    private float mRoundRadius;

    /**
     * Written only by onPageScrolled and read only by onDraw. It carries the bar's bounds between
     * a scroll callback and the next draw.
     */
    private RectF mLineRect = new RectF();
    private Interpolator mStartInterpolator = new AccelerateInterpolator();
    private Interpolator mEndInterpolator = new DecelerateInterpolator(2.0f);

    private float mYOffset;
    private float mXOffset;

    private GradientDrawable drawable;

    public HomeIndicator(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The bar is 16dp wide and 3dp tall whatever the tab's width. The offsets are fixed at
        // 0dp, so the bar sits flush with the bottom edge and is centred under the tab.
        mLineWidth = UIUtil.dip2px(context, 16.0D);
        mLineHeight = UIUtil.dip2px(context, 3.0D);
        mYOffset = UIUtil.dip2px(context, 0.0D);
        mXOffset = UIUtil.dip2px(context, 0.0D);
        mPaint = new Paint(1);
        mPaint.setStyle(Paint.Style.FILL);

        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#5030D3"));
        // A 16dp corner radius is far larger than the 3dp bar height, so the rounding covers the
        // whole height of the bar.
        drawable.setCornerRadius(UIUtil.dip2px(context, 16.0D));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.setBounds((int) mLineRect.left, (int) mLineRect.top, (int) mLineRect.right, (int) mLineRect.bottom);
        drawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) return;
        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        // Asks the helper for position + 1 so that the last tab still has a neighbour to
        // interpolate toward.
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);

        // width() and mLineWidth are both ints, so the halving is integer division. Example: a tab
        // with mLeft 100, width 80 and a 48px line gives leftX 100 + 32/2 = 116 and rightX 100 +
        // 128/2 = 164.
        float leftX = current.mLeft + (current.width() - mLineWidth) / 2;
        float nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
        float rightX = current.mLeft + (current.width() + mLineWidth) / 2;
        float nextRightX = next.mLeft + (next.width() + mLineWidth) / 2;
        // The left edge follows an accelerating curve and the right edge a decelerating one, so
        // the bar stretches mid-swipe and shrinks back. At offset 0.5, the left edge has moved
        // 0.25 of the way and the right edge 1 - 0.5^4 = 0.9375.
        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset) + mXOffset;
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);

        // Anchors the bar to the bottom of this view, raised by mYOffset. It uses getHeight(), so
        // the result depends on the current layout size.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }
}
