/*
 * Shows text toasts at the default position or centred, plus a centred toast with an image above
 * the text built from a custom layout. All public text methods funnel into show. Both show and the
 * image variant ignore empty messages. When called off the main looper, they re-post themselves
 * through the handler from BaseAppLication.getContext(), so the checks run again there. Toasts are
 * always built with the application context.
 */
package com.mm.framework.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.framework.base.BaseAppLication;

/**
 * Toast 工具，非主线程调用时转到主线程显示
 */
public class ToastUtil {

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    public static void showShortToastCenter(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showShortToastCenter(Context context, String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    public static void showLongToastCenter(String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    public static void showLongToastCenter(Context context, String msg) {
        show(msg, Toast.LENGTH_LONG, true);
    }

    /**
     * 居中显示大图标加文字
     */
    public static void showShortToastCenterWithBigImg(final String msg, final int resId) {
        // An empty or null msg shows nothing, even when an image is given.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The lambda repeats the whole call, so the empty check and the looper check run again
            // on the handler's thread.
            BaseAppLication.getContext().getHandler().post(() -> showShortToastCenterWithBigImg(msg, resId));
            return;
        }
        Context context = BaseAppLication.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        layout.addView(imageView);
        TextView textView = new TextView(context);
        textView.setText(msg);
        layout.addView(textView);
        // A custom layout needs new Toast plus setView, because Toast.makeText only carries text.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 居中显示图标加文字（如“已复制”）
     */
    public static void showShortToastCenterWithImg(String msg, int resId) {
        // Shares the same layout as the big variant and shows resId at the image's own size.
        showShortToastCenterWithBigImg(msg, resId);
    }

    private static void show(final String msg, final int duration, final boolean center) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BaseAppLication.getContext().getHandler().post(() -> show(msg, duration, center));
            return;
        }
        Toast toast = Toast.makeText(BaseAppLication.getContext(), msg, duration);
        // Without center, the toast keeps the system's default gravity.
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
