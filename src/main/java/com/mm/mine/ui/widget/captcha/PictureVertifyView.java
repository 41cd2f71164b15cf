/*
 * Draws a random picture with a dark square hole and a movable copy of the hole's pixels, for a
 * slide-to-fit check. onSizeChanged builds the picture and places the hole through reset. The
 * caller then passes slider progress to move, which sets the copy's x, and asks check whether the
 * copy ends within TOLERANCE pixels of the hole. blockSize, targetX, targetY and blockX are shared
 * by these methods and by onDraw. Until the view has a nonzero size, picture is null, move does
 * nothing and check returns false.
 */
package com.mm.mine.ui.widget.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 拼图验证的图片：图上随机位置缺一块，滑块随进度横向移动，松手时比较滑块与缺口的距离
 */
public class PictureVertifyView extends View {
    /**
     * 滑块与缺口横向距离不超过该值（px）算通过
     */
    public static int TOLERANCE = 10;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap picture;
    /**
     * Side of both the hole and the slider square, set in createPicture from the current view
     * size.
     */
    private int blockSize;
    // 缺口位置
    private int targetX;
    private int targetY;
    // 滑块当前位置
    private int blockX;

    public PictureVertifyView(Context context) {
        this(context, null);
    }

    public PictureVertifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.argb(150, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero width or height, so nothing is built until the
        // view has a real size.
        if (w > 0 && h > 0) {
            createPicture(w, h);
            // A new size means a new picture, so the hole is picked again and the slider goes back
            // to x 0.
            reset();
        }
    }

    /**
     * 生成底图：渐变底色上画几个随机色块，使缺口处的图案可辨认
     */
    private void createPicture(int w, int h) {
        picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(new LinearGradient(0, 0, w, h, Color.parseColor("#8533FF"), Color.parseColor("#FF77A3"), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, p);
        p.setShader(null);
        for (int i = 0; i < 12; i++) {
            p.setColor(Color.argb(120, random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            // Radius example: h = 200 gives 20 plus 0..39. max(1, ...) keeps the nextInt bound
            // positive when h is below 5.
            canvas.drawCircle(random.nextInt(w), random.nextInt(h), h / 10f + random.nextInt(Math.max(1, h / 5)), p);
        }
        // A quarter of the shorter side: a 400 x 200 view gives a 50 px square.
        blockSize = Math.min(w, h) / 4;
    }

    /**
     * 重新选缺口位置，滑块回到最左边
     */
    public void reset() {
        blockX = 0;
        if (picture != null) {
            int w = picture.getWidth();
            int h = picture.getHeight();
            // The hole's x falls in [blockSize, w - blockSize - 1], so it never overlaps the
            // slider's start at x 0. For example, w = 400 and blockSize = 50 give 50..349. max(1,
            // ...) keeps the bound positive on very narrow views.
            targetX = blockSize + random.nextInt(Math.max(1, w - 2 * blockSize));
            targetY = random.nextInt(Math.max(1, h - blockSize));
        }
        invalidate();
    }

    /**
     * 按进度移动滑块，progress 为 0~max
     */
    public void move(int progress, int max) {
        if (picture == null || max <= 0) {
            return;
        }
        // Linear map in which progress == max puts the slider flush with the right edge. For
        // example, width 400, blockSize 50 and progress 50 of 100 give 350 * 50 / 100 = 175,
        // truncated by integer division.
        blockX = (picture.getWidth() - blockSize) * progress / max;
        invalidate();
    }

    /**
     * 滑块是否对准缺口
     */
    public boolean check() {
        // Only x is compared, because onDraw always draws the slider at targetY.
        return picture != null && Math.abs(blockX - targetX) <= TOLERANCE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture == null) {
            return;
        }
        canvas.drawBitmap(picture, 0, 0, paint);
        // 缺口
        canvas.drawRect(targetX, targetY, targetX + blockSize, targetY + blockSize, holePaint);
        // 滑块：缺口处的图案画在当前位置
        Rect src = new Rect(targetX, targetY, targetX + blockSize, targetY + blockSize);
        Rect dst = new Rect(blockX, targetY, blockX + blockSize, targetY + blockSize);
        canvas.drawBitmap(picture, src, dst, paint);
        canvas.drawRect(dst, borderPaint);
    }
}
