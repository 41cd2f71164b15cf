/*
 * A ListView that sets its own width to the widest child row it has measured, while keeping the
 * height the superclass measured.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class WrapListView extends ListView {
	/**
	 * Largest child width seen so far; each measure pass takes the max with it, so it carries over
	 * between passes and only drops when setListWidth assigns a smaller value.
	 */
	private int mWidth = 0;

	public WrapListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public WrapListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The height is saved before measureChildren so the final dimension keeps the superclass
		// height and replaces only the width.
		int height = this.getMeasuredHeight();
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// Only the rows currently attached as children are counted.
		for (int i = 0; i < this.getChildCount(); i++) {
			View view = this.getChildAt(i);
			int w = view.getMeasuredWidth();
			mWidth = Math.max(mWidth, w);
		}
		//mWidth就是最大宽度并且是你所要设置的宽度
		this.setMeasuredDimension(mWidth, height);
	}

	/**
	 * 外部调用时传入宽度参数
	 * 
	 * @param width 列表宽度
	 */
	protected void setListWidth(int width) {
		mWidth = width;
		System.out.println("setWidth");
	}
}
