/*
 * Custom View that draws one gift bitmap in two chained ValueAnimator phases: start runs the
 * fly-in, its end listener calls fadeOut, and fadeOut's end listener notifies m_viewCallBack.
 * progress and the paint alpha are the only state the animators change, and onDraw reads both on
 * every invalidate. If setGiftResource was never called, onDraw skips drawing.
 */
package com.mm.framework.data.common.giftanimal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 单个礼物动画：礼物从屏幕底部（送出）或顶部（收到）飞到中间放大，停留后淡出。
 * 结束时回调 m_viewCallBack.callback(1, null)
 */
public class ChatGiftAnimation extends View {
    // 飞入、停留、淡出的时长
    private static final long FLY_DURATION = 800;
    private static final long STAY_DURATION = 1000;
    private static final long FADE_DURATION = 400;

    public FastCallBack m_viewCallBack;

    private Bitmap giftBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF drawRect = new RectF();
    // 0 起点，1 屏幕中间
    private float progress;
    private boolean isSend;

    public ChatGiftAnimation(Context context) {
        super(context);
    }

    public void setGiftResource(Bitmap bitmap) {
        this.giftBitmap = bitmap;
    }

    /**
     * 开始动画，isSend 为 true 时从底部飞入，否则从顶部
     */
    public void start(boolean isSend) {
        this.isSend = isSend;
        ValueAnimator fly = ValueAnimator.ofFloat(0f, 1f);
        fly.setDuration(FLY_DURATION);
        fly.setInterpolator(new DecelerateInterpolator());
        fly.addUpdateListener(animation -> {
            // Each frame stores the decelerated value between 0 and 1 and invalidates the view, so
            // onDraw recomputes size and position from it.
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOut();
            }
        });
        fly.start();
    }

    private void fadeOut() {
        ValueAnimator fade = ValueAnimator.ofInt(255, 0);
        // The start delay is the stay time: the gift sits fully opaque at the center for
        // STAY_DURATION before alpha falls from 255 to 0, so a whole run lasts 800 + 1000 + 400 =
        // 2200 ms.
        fade.setStartDelay(STAY_DURATION);
        fade.setDuration(FADE_DURATION);
        fade.addUpdateListener(animation -> {
            paint.setAlpha((int) animation.getAnimatedValue());
            invalidate();
        });
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (m_viewCallBack != null) {
                    m_viewCallBack.callback(1, null);
                }
            }
        });
        fade.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (giftBitmap == null || giftBitmap.isRecycled()) {
            return;
        }
        // 礼物最终宽度为屏幕宽度的一半，飞行中从 1/4 放大
        float endSize = getWidth() / 2f;
        // On a 1080-pixel-wide view endSize is 540, so size grows from 270 at progress 0 to 540 at
        // progress 1.
        float size = endSize * (0.5f + 0.5f * progress);
        float centerX = getWidth() / 2f;
        // Starting half a bitmap below the bottom or above the top keeps the gift fully off screen
        // at progress 0; centerY then moves linearly to the vertical middle.
        float startY = isSend ? getHeight() + size / 2 : -size / 2;
        float centerY = startY + (getHeight() / 2f - startY) * progress;
        drawRect.set(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
        canvas.drawBitmap(giftBitmap, null, drawRect, paint);
    }
}
