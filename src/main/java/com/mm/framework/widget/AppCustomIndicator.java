/*
 * Draws a short rounded bar at the bottom of a MagicIndicator tab strip and slides it between tabs
 * as the pager scrolls. The navigator first hands over tab positions through
 * onPositionDataProvide. Each onPageScrolled then computes mLineRect from the current and next tab
 * and invalidates, and onDraw paints the GradientDrawable into that rectangle. The left edge eases
 * in and the right edge eases out, so the bar stretches mid-swipe.
 */
package com.mm.framework.widget;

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

public class AppCustomIndicator extends View implements IPagerIndicator {
    private int mLineHeight;
    private int mLineWidth;
    private float mYOffset;
    private float mXOffset;

    private Paint mPaint;
    private RectF mLineRect = new RectF();

    /**
     * AccelerateInterpolator maps t to t², and DecelerateInterpolator(2) maps t to 1-(1-t)^4.
     */
    private Interpolator mStartInterpolator = new AccelerateInterpolator();
    private Interpolator mEndInterpolator = new DecelerateInterpolator(2.0f);
    private List<PositionData> mPositionDataList;
    private float mRoundRadius;

    private GradientDrawable drawable;

    public AppCustomIndicator(Context context) {
        super(context);

        init(context);
    }

    private void init(Context context) {
        mLineWidth = UIUtil.dip2px(context, 16);
        mLineHeight = UIUtil.dip2px(context, 3);
        mYOffset = UIUtil.dip2px(context, 0);
        mXOffset = UIUtil.dip2px(context, 0);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor("#5030D3"));

        drawable.setCornerRadius(UIUtil.dip2px(context, 16));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the rectangle from the last onPageScrolled; before any scroll it is empty, so
        // nothing shows.
        drawable.setBounds((int) mLineRect.left, (int) mLineRect.top, (int) mLineRect.right, (int) mLineRect.bottom);
        drawable.draw(canvas);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until position data arrives there is nothing to align to, so the rectangle is left
        // unchanged.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }

        PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);

        // These edges center a bar of mLineWidth under each tab. Take a 48 px bar, tabs at 0–100
        // and 100–200, and offset 0.5. The left edge moves from 26 to 26+100*0.25=51 and the right
        // from 74 to 74+100*0.9375=167.75, so the bar is about 117 px wide mid-swipe.
        float leftX = current.mLeft + (current.width() - mLineWidth) / 2;
        float nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
        float rightX = current.mLeft + (current.width() + mLineWidth) / 2;
        float nextRightX = next.mLeft + (next.width() + mLineWidth) / 2;

        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset) + mXOffset;
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        // The bar sits on the view's bottom edge, raised by mYOffset.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;

        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }
}
