/*
 * Pager indicator for MagicIndicator that draws a fixed-width rounded bar under the current tab
 * and slides it toward the next tab as the pager scrolls. The navigator hands over tab positions
 * through onPositionDataProvide. Each onPageScrolled call recomputes the bar rectangle from the
 * current and next tab and invalidates. onDraw then paints the GradientDrawable into that
 * rectangle.
 */
package com.mm.mine.ui.widget;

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

/**
 * 自定义指示器
 */
public class HomeIndicator extends View implements IPagerIndicator {

	private int mLineHeight;
	private int mLineWidth;
	private float mRoundRadius;
	private Paint mPaint;
	private float mYOffset;

	private float mXOffset;
	private List<PositionData> mPositionDataList;
	private RectF mLineRect = new RectF();
	private GradientDrawable drawable;

	public HomeIndicator(Context context) {
		super(context);
		init(context);
	}

	/**
	 * The left edge follows an accelerating curve and the right edge a decelerating one. Mid-swipe
	 * the right edge therefore runs ahead and the bar stretches, then shrinks back to its fixed
	 * width as it reaches the next tab.
	 */
	private Interpolator mStartInterpolator = new AccelerateInterpolator();
	private Interpolator mEndInterpolator = new DecelerateInterpolator(2.0f);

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
		drawable.setBounds((int) mLineRect.left, (int) mLineRect.top, (int) mLineRect.right, (int) mLineRect.bottom);
		drawable.draw(canvas);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With no tab positions there is nothing to anchor to, so the rectangle keeps its previous
		// value.
		if (mPositionDataList == null || mPositionDataList.isEmpty()) {
			return;
		}

		// 计算锚点位置
		PositionData current = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
		PositionData next = FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);
		float leftX;
		float nextLeftX;
		float rightX;
		float nextRightX;
		// Each edge centres the bar on its tab using integer division. For a 100px tab at mLeft 40
		// and a 48px bar, left is 40 + 26 = 66 and right is 40 + 74 = 114. For an odd 101px tab
		// both halves round down.
		leftX = current.mLeft + (current.width() - mLineWidth) / 2;
		nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
		rightX = current.mLeft + (current.width() + mLineWidth) / 2;
		nextRightX = next.mLeft + (next.width() + mLineWidth) / 2;

		mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset) + mXOffset;
		mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
		// The bar hugs the bottom of the view, mLineHeight tall and raised by mYOffset, while
		// mXOffset shifts only the left edge.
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
