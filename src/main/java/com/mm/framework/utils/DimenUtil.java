/*
 * Converts dp and sp to pixels and reads the screen and status-bar sizes from the given context's
 * resources.
 */
package com.mm.framework.utils;

import android.content.Context;

/**
 * 尺寸转换、屏幕尺寸
 */
public class DimenUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting: 14 sp at density 3 with font scale
        // 1.15 is 14 × 3.45 + 0.5 = 48.8, so 48 px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        // Looks up the framework dimen by name; getIdentifier returns 0 when it is not found,
        // which gives 0 here.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
