/*
 * Wraps common Glide loads into ImageViews, and also downloads an image into the app cache and
 * clears Glide's memory cache. Each view load first goes through canLoad. canLoad unwraps the
 * context to its Activity and skips the load when that Activity is finishing or destroyed;
 * non-Activity contexts pass. Loads built with Glide.with(imageView) follow that view's lifecycle,
 * while the Context overloads follow the given context.
 */
package com.mm.framework.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.framework.R;
import com.mm.framework.callback.ReqCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Glide 加载工具；ImageView 为空或页面已销毁时不加载
 */
public class GlideUtils {

    public static void load(ImageView imageView, String url) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void load(ImageView imageView, int resId) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView).load(resId).into(imageView);
    }

    /**
     * @param defResId 加载中和失败时显示的图
     */
    public static void load(ImageView imageView, String url, int defResId) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(defResId).error(defResId))
                .into(imageView);
    }

    /**
     * 依次应用变换（如模糊、滤色）
     */
    @SafeVarargs
    public static void load(ImageView imageView, String url, Transformation<Bitmap>... transformations) {
        if (!canLoad(imageView)) {
            return;
        }
        // Transformations apply in the order passed, and MultiTransformation needs at least one of
        // them.
        Glide.with(imageView).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(transformations)))
                .into(imageView);
    }

    /**
     * 带默认占位图加载
     */
    public static void loadDef(ImageView imageView, String url) {
        // Shows base_image_default both while loading and on failure.
        load(imageView, url, R.drawable.base_image_default);
    }

    /**
     * 地址为空时隐藏
     */
    public static void loadImageViewCheckEmpty(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // A null or empty url hides the view. A non-empty url makes the view visible before
            // loading, so a view hidden by an earlier call shows again.
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        load(imageView, url);
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        // Ties the request to the given context's lifecycle instead of the view's.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageViewOptions(Context context, String url, RequestOptions options, ImageView imageView) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * type 调用方都传 1，加载方式同 4 参数版本
     */
    public static void loadImageViewOptions(Context context, String url, RequestOptions options, ImageView imageView, int type) {
        // type is ignored here.
        loadImageViewOptions(context, url, options, imageView);
    }

    public static void loadGif(ImageView imageView, int resId) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView).asGif().load(resId).into(imageView);
    }

    /**
     * 下载图片并复制到应用缓存目录，回调在主线程
     */
    public static void saveImgToLocal(Context context, String url, ReqCallback<File> callback) {
        // context must be non-null. The application context is used, so the download is tied to
        // the application and not to the caller's screen.
        final Context appContext = context.getApplicationContext();
        // downloadOnly delivers the file from Glide's disk cache; it is copied so the result no
        // longer depends on that cache.
        Glide.with(appContext).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                File dir = new File(appContext.getCacheDir(), "image");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Named by the current milliseconds with a .jpg suffix, whatever the source format
                // is.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(resource); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    // If the copy fails, the caller gets code -1 and onSuccess is never called.
                    if (callback != null) {
                        callback.onFail(-1, "图片保存失败");
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(file);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onFail(-1, "图片加载失败");
                }
            }

            // There is nothing to release, because the file is used only inside onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 清理内存缓存（主线程）
     */
    public static void GuideClearMemory(Context context) {
        if (context == null) {
            return;
        }
        Glide.get(context).clearMemory();
    }

    private static boolean canLoad(ImageView imageView) {
        return imageView != null && canLoad(imageView.getContext());
    }

    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        // Walks through wrapper contexts, such as a ContextThemeWrapper around an Activity, down
        // to the Activity. It stops at a null or self-referencing base so it cannot loop forever.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Glide refuses to start a load for a destroyed Activity, so such loads are skipped
            // here.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Application and other non-Activity contexts are allowed.
        return true;
    }
}
