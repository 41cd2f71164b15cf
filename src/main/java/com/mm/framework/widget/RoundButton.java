/*
 * Gives a single-line, centered text view a GradientDrawable background built from the RoundButton
 * attributes: fill color, stroke with optional dashes, and corner radius. A plain fill color
 * becomes a two-state list whose pressed color is darker by btnPressedRatio. A stateful color list
 * is used as is, and a ratio of 0 means a fixed fill. RoundDrawable tracks the fill per view
 * state. For a corner radius of -1 it recomputes the radius from its bounds so both ends are fully
 * round.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.mm.framework.R;

/**
 * 圆角按钮：填充色、描边（可虚线）、圆角由 RoundButton 属性设置，
 * btnCornerRadius 为 -1 时两端全圆，按下时填充色按 btnPressedRatio 变暗
 */
public class RoundButton extends AppCompatTextView {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        float pressedRatio = array.getFloat(R.styleable.RoundButton_btnPressedRatio, 0.8f);
        // getLayoutDimension lets the attribute hold -1, which selects the fully round shape; the
        // default 0 means square corners.
        int cornerRadius = array.getLayoutDimension(R.styleable.RoundButton_btnCornerRadius, 0);
        ColorStateList solidColor = array.getColorStateList(R.styleable.RoundButton_btnSolidColor);
        int strokeColor = array.getColor(R.styleable.RoundButton_btnStrokeColor, 0x00000000);
        int strokeWidth = array.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeWidth, 0);
        int dashWidth = array.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeDashWidth, 0);
        int dashGap = array.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeDashGap, 0);
        array.recycle();

        setSingleLine(true);
        setGravity(Gravity.CENTER);

        // For the round shape the fixed radius is 0 here, and onBoundsChange sets the real one.
        RoundDrawable drawable = new RoundDrawable(cornerRadius == -1);
        drawable.setCornerRadius(cornerRadius == -1 ? 0 : cornerRadius);
        // Dash width and gap of 0 leave the stroke solid; a stroke width of 0 draws no stroke.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        // With no fill attribute the fill is transparent, and pressedColors still gives it a
        // visible pressed color.
        if (solidColor == null) {
            solidColor = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        if (solidColor.isStateful()) {
            drawable.setSolidColors(solidColor);
        } else if (pressedRatio > 0.0001f) {
            drawable.setSolidColors(pressedColors(solidColor.getDefaultColor(), pressedRatio));
        } else {
            // 比例为 0 时没有按下效果
            drawable.setColor(solidColor.getDefaultColor());
        }
        setBackground(drawable);
    }

    /**
     * 按下态放在前面：第一个匹配的状态生效，空状态匹配所有状态
     */
    private ColorStateList pressedColors(int color, float ratio) {
        // A color with alpha 0 has nothing to darken, so the fallback color 0x22808080 is darkened
        // instead; any other color is darkened itself.
        int pressed = color >> 24 == 0 ? 0x22808080 : color;
        float[] hsv = new float[3];
        Color.colorToHSV(pressed, hsv);
        // Scales brightness only: with ratio 0.8, a value of 1.0 becomes 0.8 while hue and
        // saturation stay the same. The original alpha is put back on the next line.
        hsv[2] *= ratio;
        pressed = Color.HSVToColor(pressed >>> 24, hsv);
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}};
        return new ColorStateList(states, new int[]{pressed, color});
    }

    /**
     * 随状态换填充色的圆角背景，全圆时圆角取短边的一半
     */
    private static class RoundDrawable extends GradientDrawable {
        private final boolean isStadium;
        private ColorStateList solidColors;
        private int fillColor;

        RoundDrawable(boolean isStadium) {
            this.isStadium = isStadium;
        }

        /**
         * Stores the list and paints its default color at once, so the fill is right before any
         * state change.
         */
        void setSolidColors(ColorStateList colors) {
            solidColors = colors;
            setColor(colors.getDefaultColor());
        }

        @Override
        public void setColor(int argb) {
            fillColor = argb;
            super.setColor(argb);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            if (isStadium) {
                // Uses half the shorter side; for example, 300x90 bounds give a radius of 45.
                setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2f);
            }
        }

        @Override
        protected boolean onStateChange(int[] state) {
            if (solidColors != null) {
                // Falls back to the current fill if no entry matches. Returns true only when the
                // fill changed, so the view redraws.
                int color = solidColors.getColorForState(state, fillColor);
                if (color != fillColor) {
                    setColor(color);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isStateful() {
            // Must report stateful when the color list is, otherwise the view never passes state
            // changes to onStateChange.
            return super.isStateful() || (solidColors != null && solidColors.isStateful());
        }
    }
}
