/*
 * Blurs an image by shrinking it to a sixteenth of its width and height and scaling it back up
 * with filtering. Every instance is equal and shares one cache key, since the blur strength is
 * fixed.
 */
package com.mm.framework.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 高斯模糊：先缩小再放大（双线性），得到模糊的图
 */
public class GlideBlurTransformation extends BitmapTransformation {
    private static final String ID = "com.mm.framework.utils.image.GlideBlurTransformation";
    // 缩小倍数，越大越模糊
    private static final int SAMPLING = 16;

    public GlideBlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 1080x720 image becomes 67x45 and then goes back to 1080x720; max(1, ...) keeps images
        // under 16 pixels from reaching a zero size.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        Bitmap result = Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        // createScaledBitmap can return its input when the size already matches, so small is
        // recycled only when it is not the bitmap being returned.
        if (small != result) {
            small.recycle();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
