/*
 * Clips an image view to a rounded rectangle. onDraw rebuilds the path from the current size and
 * borderRadius and clips the canvas before the image is drawn, so setBorderRadius and size changes
 * show on the next draw. loadHead and loadDef hand loading to GlideUtils.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.framework.R;
import com.mm.framework.utils.image.GlideUtils;

/**
 * 圆角图片
 */
public class RoundRectImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int borderRadius;

    public RoundRectImageView(Context context) {
        this(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 5dp, for example 15px at density 3.
        borderRadius = (int) (getResources().getDisplayMetrics().density * 5);
        // FIT_CENTER is the ImageView default, so a view without another scaleType becomes
        // CENTER_CROP and fills the rounded shape.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    /**
     * 圆角 px
     */
    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public void loadHead(String url) {
        GlideUtils.load(this, url, R.drawable.base_head_default);
    }

    public void loadDef(String url) {
        GlideUtils.loadDef(this, url);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting later drawing on the same
        // canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
