/*
 * Text view whose setText(String) turns the links that AlxUrlRoundButton.getUrlFromJDP finds into
 * orange clickable spans. Text outside the links is copied through unchanged. Each span reports
 * its href to the listener registered with setOnClickableSpanChangener, and the listener is read
 * at tap time, so it may be set after the text.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 把 setText(String) 中的 <a href="...">文字</a> 变成可点击的橙色文字，点击回调 href
 */
public class AlxUrlTextView extends AppCompatTextView {

    private OnClickableSpanChangener onClickableSpanChangener;

    public AlxUrlTextView(Context context) {
        super(context);
    }

    public AlxUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickableSpanChangener(OnClickableSpanChangener onClickableSpanChangener) {
        this.onClickableSpanChangener = onClickableSpanChangener;
    }

    public void setText(String text) {
        if (text == null || text.length() == 0) {
            super.setText("");
            return;
        }
        // 下标：[0]文字 [1]地址 [2]起始 [3]结尾
        Object[][] links = AlxUrlRoundButton.getUrlFromJDP(text);
        // When the parser returns null, the raw string is shown as is and no movement method is
        // set.
        if (links == null) {
            super.setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // last is the index in text just past the previous link. Each round copies text from last
        // to start, then the link's display text, skipping the markup between start and end. For
        // example, with links at 5-30 and 40-70 it copies 0-5, link one, 30-40, link two, then 70
        // to the end.
        int last = 0;
        for (int i = 0; i < links[0].length; i++) {
            String spanText = (String) links[0][i];
            // An href is read only when the address row has an entry at this index. Otherwise a
            // tap reports null.
            final String href = i < links[1].length ? (String) links[1][i] : null;
            int start = (Integer) links[2][i];
            int end = (Integer) links[3][i];
            builder.append(text, last, start);
            SpannableString span = new SpannableString(spanText);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onClickableSpanChangener != null) {
                        onClickableSpanChangener.clickableSpan(getContext(), href);
                    }
                }
            }, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#e97a20")), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(span);
            last = end;
        }
        builder.append(text, last, text.length());
        super.setText(builder);
        // 没有 LinkMovementMethod 时 ClickableSpan 收不到点击
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface OnClickableSpanChangener {
        void clickableSpan(Context context, String href);
    }
}
