/*
 * Link span whose click hands its URL and the stored context to PaseJsonData.parseWebViewTag, in
 * place of URLSpan's default handling.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.mm.framework.utils.PaseJsonData;

/**
 * 文本里的链接：点击交给 PaseJsonData 解析跳转
 */
public class TextViewUrlSpan extends URLSpan {
    private final Context context;

    public TextViewUrlSpan(String url, Context context) {
        super(url);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        PaseJsonData.parseWebViewTag(getURL(), context);
    }
}
