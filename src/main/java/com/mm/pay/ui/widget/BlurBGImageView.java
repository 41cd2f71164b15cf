/*
 * Shows a blurred copy of whatever another view draws behind this image view. refreshBG takes that
 * view's drawing cache and getBitmap crops the area this view covers. blur then shrinks the crop
 * by scaleFactor and runs the RenderScript intrinsic blur at radius before setting the result as
 * this view's image. The previous result is kept in overlay and recycled when the next one is
 * made.
 */
package com.mm.pay.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 模糊自身所在区域的背景
 */
public class BlurBGImageView extends ImageView {

    /**
     * 缩放比例
     */
    int scaleFactor = 2;
    /**
     * 模糊程度
     */
    int radius = 8;

    Bitmap overlay;

    public BlurBGImageView(Context context) {
        super(context);
    }

    public BlurBGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurBGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleFactor(int scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * v is expected to contain this view on screen, because the crop is offset by the difference
     * between their screen positions. Any exception from getBitmap is printed and the image is
     * left unchanged.
     */
    public void refreshBG(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();

        Bitmap bitmap = null;
        try {
            bitmap = getBitmap(v);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {

            blur(bitmap, this, radius);
            bitmap.recycle();

        }

        v.setDrawingCacheEnabled(false);
    }

    private void blur(Bitmap bkg, ImageView view, float radius) {
        if (overlay != null) {
            overlay.recycle();
        }
        // With scaleFactor 2, a 400x200 crop becomes 200x100 before blurring, so the blur works on
        // a quarter of the pixels.
        overlay = Bitmap.createScaledBitmap(bkg, bkg.getWidth() / scaleFactor,
                bkg.getHeight() / scaleFactor, false);
        overlay = blur(getContext(), overlay, radius);
        view.setImageBitmap(overlay);
    }

    private Bitmap blur(Context context, Bitmap image, float radius) {
        RenderScript rs = RenderScript.create(context);
        Bitmap outputBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //Set the radius of the blur: 0 < radius <= 25
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);

        image.recycle();
        rs.destroy();
        return outputBitmap;
    }

    private Bitmap getBitmap(View v) {
        Bitmap vbitmap = v.getDrawingCache();
        if (vbitmap != null) {

            int width = getWidth();
            int height = getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            int[] vLoc = new int[2];
            v.getLocationOnScreen(vLoc);
            // For example, this view at (100, 300) and v at (0, 200) on screen give a crop
            // starting at (100, 100) in v's cache, with this view's width and height.
            vbitmap = Bitmap.createBitmap(vbitmap, location[0] - vLoc[0], location[1] - vLoc[1], width,
                    height);
        }
        return vbitmap;
    }
}
