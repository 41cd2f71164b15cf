/*
 * Hides the soft keyboard for a view or for an activity's window. The activity overload picks a
 * view and hands it to the view overload.
 */
package com.mm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘收起
 */
public class EmoticonsKeyboardUtils {

    public static void closeSoftKeyboard(View view) {
        // A null window token means the view is not attached to a window, so there is no keyboard
        // to hide.
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 收起当前页面的软键盘（有焦点的 View，否则页面根 View）
     */
    public static void closeSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view carries the activity window's token, so it serves when nothing has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        closeSoftKeyboard(view);
    }
}
