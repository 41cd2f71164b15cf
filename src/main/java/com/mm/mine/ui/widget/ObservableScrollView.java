/*
 * ScrollView that reports vertical scroll direction to a listener and lets mostly horizontal drags
 * reach its children. onScrollChanged calls onScroll only when the scroll Y actually changed.
 * onInterceptTouchEvent adds up movement from each ACTION_DOWN and declines to intercept once
 * horizontal travel exceeds vertical. Returning 0 from computeScrollDeltaToGetChildRectOnScreen
 * stops automatic scrolling to a focused child.
 */
package com.mm.mine.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
	private ScrollViewListener scrollViewListener = null;

	//位置信息
	private float xDistance, yDistance, xLast, yLast;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollViewListener != null) {
			if (oldt < t) {
				scrollViewListener.onScroll(oldt, t, false);
			} else if (oldt > t) {
				scrollViewListener.onScroll(oldt, t, true);
			}
		}
	}

	/*在滑动事件中,以x轴方向为主则不拦截，
	 * y轴方向为主,自身优先响应*/
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:

				final float curX = ev.getX();
				final float curY = ev.getY();

				// Absolute steps are summed, so jitter counts: moving 10px right then 10px left
				// adds 20 to xDistance.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;

				if (xDistance > yDistance) {//横向滑动
					return false;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	public interface ScrollViewListener {
		//参数说明：oldt为滑动前scrollview的距离，t为当前距离，oldt大于t时is_scroll_down=true。
		void onScroll(int oldt, int t, boolean is_scroll_down);
	}
}
