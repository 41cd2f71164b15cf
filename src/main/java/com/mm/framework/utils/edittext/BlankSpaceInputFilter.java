package com.mm.framework.utils.edittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入空格（含粘贴内容中的空白字符）
 */
public class BlankSpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                if (builder == null) {
                    builder = new StringBuilder(source.subSequence(start, i));
                }
            } else if (builder != null) {
                builder.append(c);
            }
        }
        // null 表示原样接受
        return builder == null ? null : builder.toString();
    }
}
