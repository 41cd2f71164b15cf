/*
 * Puts plain text on the system clipboard and does nothing when the context, the text or the
 * clipboard service is missing.
 */
package com.mm.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具
 */
public class ClipboardManagerUtils {

    public static void copy(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The label "text" only describes the clip; the text argument is what gets copied.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
