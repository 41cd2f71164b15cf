/*
 * Vertical A–Z plus "#" index strip that splits its height into equal slots, draws each letter
 * centred in its slot and marks the touched one with a filled circle. dispatchTouchEvent maps a
 * touch y to a slot. When the slot changes, it notifies the listener and the optional preview
 * TextView and redraws. Lifting the finger clears the selection and hides the preview. The choose
 * field is the state shared between touch handling and drawing.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mm.framework.utils.DimenUtil;

/**
 * 触摸字母列表
 *
 */

public class SideBar extends View {

    /**
     * Both drawing and touch mapping divide by this array's length, 27 entries.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();

    private TextView mTextDialog;
    private int textSize;
    private int selectColor, unSelectColor;
    private Paint backPain;
    private Rect rect;
    private int radius;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * 为SideBar设置显示字母的TextView
     *
     * @param mTextDialog
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }


    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        textSize = DimenUtil.sp2px(getContext(), 12);
        selectColor = Color.parseColor("#FFFFFF");
        unSelectColor = Color.parseColor("#333333");
        backPain = new Paint();
        backPain.setAntiAlias(true);
        backPain.setColor(Color.parseColor("#8533FF"));
        radius = DimenUtil.dp2px(getContext(), 8);
        paint.setColor(unSelectColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        rect = new Rect();
        // Bounds of "A" are measured once and used to centre the highlight circle vertically on
        // every letter.
        paint.getTextBounds("A", 0, 1, rect);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: a height of 540 gives 20 px per slot; any remainder is left empty at
        // the bottom.
        int singleHeight = height / letters.length;// 获取每一个字母的高度

        for (int i = 0; i < letters.length; i++) {
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Baseline sits at the bottom of slot i, so i = 0 draws at y 20 and i = 1 at y 40 for
            // 20 px slots.
            float baseline = i * singleHeight + singleHeight;

            if (i == choose) {
                paint.setColor(selectColor);
                // The circle is raised half the text height above the baseline so it sits behind
                // the glyph.
                canvas.drawCircle(width / 2, baseline - rect.height() / 2, radius, backPain);
            } else {
                paint.setColor(unSelectColor);
            }
            canvas.drawText(letters[i], xPos, baseline, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // For height 540 and y 100, 100 / 540 × 27 is about 5.0, which selects "F"; values outside
        // 0–26 are filtered below.
        final int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数.

        switch (action) {
            case MotionEvent.ACTION_UP://抬起
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Callbacks fire only when the slot changes, so dragging within one letter does
                // not repeat them.
                if (oldChoose != c) {
                    if (c >= 0 && c < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }
}
