/*
 * Input filter that rejects only insertions made entirely of whitespace.
 */
package com.mm.framework.utils.edittext;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 禁止输入空格：只由空白字符组成的输入（如敲空格键）被拒绝；整段设置或粘贴的文字原样接受，
 * 以免去掉其中的空格（如发布动态的话题前缀 "#话题 "）
 */
public class BlankSpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Typing a space gives source " ", which is all whitespace and is dropped; pasting "#topic
        // " contains other characters and is kept whole.
        for (int i = start; i < end; i++) {
            if (!Character.isWhitespace(source.charAt(i))) {
                // null 表示原样接受
                return null;
            }
        }
        // A deletion has an empty source, so it also reaches here, and returning "" keeps it a
        // deletion.
        return "";
    }
}
