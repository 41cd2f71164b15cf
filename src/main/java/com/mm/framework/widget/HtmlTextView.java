/*
 * TextView that renders an HTML string, loading image tags through DetailImageGetter and making
 * links tappable.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * 显示 html 文字的 TextView，<img> 由 DetailImageGetter 加载
 */
public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置 html 内容，null 按空字符串处理
     */
    public void setHtml(String html) {
        // A new image getter per call ties the loaded images to this view. Legacy mode separates
        // block elements with blank lines.
        setText(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY,
                new DetailImageGetter(getContext(), this), null));
        // LinkMovementMethod makes link spans respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
