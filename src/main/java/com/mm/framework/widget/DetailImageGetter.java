/*
 * Supplies drawables for Html image tags. Each call returns an empty LevelListDrawable at once and
 * lets Glide fill it later, scaled to the TextView's line height. It then resets the text so the
 * view lays out again with the loaded image.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 里的 <img>：用 Glide 加载，按文字行高缩放，加载完刷新 TextView
 */
public class DetailImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public DetailImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable drawable = new LevelListDrawable();
        Glide.with(context).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int height = textView.getLineHeight();
                // Keeps the aspect ratio at line height: a 200x100 image with a 40px line becomes
                // 80x40. With no intrinsic height it falls back to a square.
                int width = resource.getIntrinsicHeight() > 0
                        ? resource.getIntrinsicWidth() * height / resource.getIntrinsicHeight() : height;
                resource.setBounds(0, 0, width, height);
                // Level 1 holds the loaded image, and setLevel(1) selects it. Until then the
                // returned drawable has empty bounds and takes no space.
                drawable.addLevel(1, 1, resource);
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the same text again makes the TextView re-measure the image spans with
                // their new bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}
