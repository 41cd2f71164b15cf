/*
 * Custom View that shows a gift bitmap with a counting "x" label and then fades it out; the
 * bitmap, count and direction are fixed in the constructor. start drives showCount with a linear
 * ValueAnimator, and its end listener calls fadeOut. fadeOut lowers the alpha of both paints
 * together, then calls the optional AnimationListener. onDraw reads showCount and the two paints
 * on every invalidate.
 */
package com.mm.framework.data.common.giftanimal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 多个礼物动画：礼物出现在屏幕中间，旁边的 "x数量" 从 1 数到 count，然后淡出。
 * 送出的礼物在屏幕下半部分，收到的在上半部分
 */
public class GiftAnimationView extends View {
    // 数到 count 的时长，最长 2 秒
    private static final long COUNT_DURATION = 2000;
    private static final long FADE_DURATION = 400;

    private final Bitmap giftBitmap;
    private final int count;
    private final boolean isSend;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF drawRect = new RectF();
    private AnimationListener animationListener;
    // 当前显示的数量
    private int showCount = 1;

    public GiftAnimationView(Context context, Bitmap bitmap, int count, boolean isSend) {
        super(context);
        this.giftBitmap = bitmap;
        this.count = count;
        this.isSend = isSend;
        textPaint.setColor(Color.parseColor("#FFD000"));
        textPaint.setFakeBoldText(true);
        // Converts 28 scaled pixels with scaledDensity, so the label follows the user's font
        // scale; at scaledDensity 3 the text size is 84 px.
        textPaint.setTextSize(28 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void start() {
        // Math.max keeps the end value at least 1, so a count of 0 or a negative count animates
        // from 1 to 1 for the full duration instead of counting backwards.
        ValueAnimator counter = ValueAnimator.ofInt(1, Math.max(count, 1));
        counter.setDuration(COUNT_DURATION);
        counter.setInterpolator(new LinearInterpolator());
        counter.addUpdateListener(animation -> {
            showCount = (int) animation.getAnimatedValue();
            invalidate();
        });
        counter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOut();
            }
        });
        counter.start();
    }

    private void fadeOut() {
        ValueAnimator fade = ValueAnimator.ofInt(255, 0);
        fade.setDuration(FADE_DURATION);
        fade.addUpdateListener(animation -> {
            int alpha = (int) animation.getAnimatedValue();
            paint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
            invalidate();
        });
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        fade.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getWidth() / 3f;
        // The gift is a third of the width and sits left of center by a third of its size, which
        // leaves room for the label on its right; on a 1080-pixel view size is 360 and centerX is
        // 540 - 120 = 420.
        float centerX = getWidth() / 2f - size / 3;
        float centerY = getHeight() * (isSend ? 0.65f : 0.35f);
        if (giftBitmap != null && !giftBitmap.isRecycled()) {
            drawRect.set(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
            canvas.drawBitmap(giftBitmap, null, drawRect, paint);
        }
        // The label starts at the bitmap's right edge, with its baseline half a text size below
        // centerY, which roughly centers it on the gift; it is drawn even when the bitmap is
        // missing.
        canvas.drawText("x" + showCount, centerX + size / 2, centerY + textPaint.getTextSize() / 2, textPaint);
    }

    /**
     * 动画结束回调
     */
    public interface AnimationListener {
        void onAnimationEnd();
    }
}
