/*
 * Base for the sticker toolbar, a horizontal row with one button per sticker set. It stores the
 * context, an inflater and a button width in pixels; subclasses create the buttons and set their
 * icon, width and click.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mm.chat.entiy.PageSetEntity;

/**
 * 表情工具栏：每组表情（PageSetEntity）一个按钮，按钮的样式由子类给出
 */
public abstract class EmoticonsToolBarView extends LinearLayout {
    protected Context mContext;
    protected LayoutInflater mInflater;
    // 每个按钮的宽度
    protected int mBtnWidth;
    protected OnToolBarItemClickListener mItemClickListeners;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Converts 60 dp to pixels: at density 3.0 the width is 180 px, at 2.0 it is 120 px.
        mBtnWidth = (int) (60 * context.getResources().getDisplayMetrics().density);
        setOrientation(HORIZONTAL);
    }

    /**
     * 新建一个按钮
     */
    protected abstract View getCommonItemToolBtn();

    /**
     * 设置按钮的图标、宽度和点击
     */
    protected abstract void initItemToolBtn(View rootView, int iconResId, PageSetEntity pageSetEntity, OnClickListener onClickListener);

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }
}
