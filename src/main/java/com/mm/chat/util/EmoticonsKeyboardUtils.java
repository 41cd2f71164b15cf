/*
 * Static helper that hides the soft keyboard for the window the given view is attached to.
 */
package com.mm.chat.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 表情键盘相关：软键盘收起
 */
public class EmoticonsKeyboardUtils {

    public static void closeSoftKeyboard(View view) {
        // A null view, or one not attached to a window, has no token, so the call does nothing.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
