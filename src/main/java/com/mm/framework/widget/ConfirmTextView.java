/*
 * Text view whose setClickListener is a plain alias for setOnClickListener. Ignoring clicks while
 * disabled is left to the standard View handling.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 确认按钮，禁用（setEnabled(false)）时不响应点击
 */
public class ConfirmTextView extends AppCompatTextView {

    public ConfirmTextView(Context context) {
        super(context);
    }

    public ConfirmTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
