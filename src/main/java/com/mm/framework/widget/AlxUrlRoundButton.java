/*
 * A single-line, centered text view whose background is a rounded GradientDrawable built from
 * RoundButton style attributes. Its setText(String) also turns anchor tags in a string into
 * clickable colored spans. The constructor reads the attributes once and picks one of three fills:
 * a stateful list from XML, a pressed/normal pair derived from one color, or a flat color. setText
 * calls getUrlFromJDP to get each anchor's label, target and offsets. It then rebuilds the text in
 * order by appending plain pieces and spans, and taps report the anchor's target through
 * OnClickableSpanChangener.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.mm.framework.R;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlxUrlRoundButton extends AppCompatTextView {

    /**
     * Receives the target of a tapped link; while it is null, taps on links do nothing.
     */
    private OnClickableSpanChangener onClickableSpanChangener;

    public void setOnClickableSpanChangener(OnClickableSpanChangener onClickableSpanChangener) {
        this.onClickableSpanChangener = onClickableSpanChangener;
    }

    public AlxUrlRoundButton(Context context) {
        this(context, null);
    }

    public AlxUrlRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlxUrlRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        float pressedRatio = array.getFloat(R.styleable.RoundButton_btnPressedRatio, 0.8f);
        // getLayoutDimension yields -1 when the attribute is match_parent, which selects a stadium
        // shape whose radius follows the view size instead of a fixed radius.
        int cornerRadius = array.getLayoutDimension(R.styleable.RoundButton_btnCornerRadius, 0);
        ColorStateList colorStateList = array.getColorStateList(R.styleable.RoundButton_btnSolidColor);
        int strokeColor = array.getColor(R.styleable.RoundButton_btnStrokeColor, 0x00000000);
        int strokeWidth = array.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeWidth, 0);
        int dashWidth = array.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeDashWidth, 0);
        int dashGap = array.getDimensionPixelSize(R.styleable.RoundButton_btnStrokeDashGap, 0);
        array.recycle();

        setSingleLine(true);
        setGravity(Gravity.CENTER);

        RoundDrawable drawable = new RoundDrawable(cornerRadius == -1);
        drawable.setCornerRadius(cornerRadius == -1 ? 0 : cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        if (colorStateList == null) {
            colorStateList = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // A stateful list is used as is. A plain color gets a pressed shade derived from
        // pressedRatio (default 0.8), and a ratio at or near zero means no pressed shade at all.
        if (colorStateList.isStateful()) {
            drawable.setSolidColors(colorStateList);
        } else {
            if (pressedRatio > 0.0001f) {
                drawable.setSolidColors(csl(colorStateList.getDefaultColor(), pressedRatio));
            } else {
                drawable.setColor(colorStateList.getDefaultColor());
            }
        }

        setBackground(drawable);
    }

    /**
     * Converts to an opaque grey using the 0.299/0.587/0.114 luminance weights, ignoring alpha;
     * pure red 0xFFFF0000 gives round(0.299*255)=76, so 0xFF4C4C4C.
     */
    int greyer(int color) {
        int r = (color & 0x00ff0000) >> 16;
        int g = (color & 0x0000ff00) >> 8;
        int b = (color & 0x000000ff) >> 0;
        int grey = Math.round(.299f * r + .587f * g + .114f * b);
        return Color.argb(0xff, grey, grey, grey);
    }

    /**
     * Only the HSV value (brightness) is scaled while hue and saturation stay, so with ratio 0.8 a
     * color at value 1.0 ends at 0.8.
     */
    int darker(int color, float ratio) {
        if (color >> 24 == 0) {
            // The color is invisible, fill with a translucent grey
            color = 0x22808080;
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= ratio;
        return Color.HSVToColor(color >> 24, hsv);
    }

    /**
     * The pressed entry must come before the empty state set, because ColorStateList returns the
     * first entry whose states match and the empty set matches every state.
     */
    ColorStateList csl(int defaultColor, float ratio) {
        int pressedColor = darker(defaultColor, ratio);
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        int[] colors = new int[]{pressedColor, defaultColor};
        return new ColorStateList(states, colors);
    }


    /**
     * 从字符串中提取超链接：描述文字、地址、起始下标、结尾下标
     */
    public static Object[][] getUrlFromJDP(String jdp) {
        // Returns four parallel rows: labels, targets, start offsets and end offsets, where the
        // offsets span the whole anchor tag in the input. It returns null when no anchor is found.
        // For "ab<a href=\"x\">cd</a>ef" the rows are {"cd"}, {"x"}, {2}, {20}.
        final ArrayList<String> textList = new ArrayList<String>(4);
        ArrayList<String> hrefList = new ArrayList<>(4);
        final ArrayList<Integer> sList = new ArrayList<Integer>(4);
        final ArrayList<Integer> eList = new ArrayList<Integer>(4);

        // 获取url的正则表达
        Pattern pattern = Pattern.compile("<a href=\".*?\">(.*?)</a>");
        // Non-greedy groups make each match stop at the first closing quote and the first </a>, so
        // neighbouring links stay separate; '.' does not match line breaks here, so an anchor
        // split across lines is not found.
        Matcher matcher = pattern.matcher(jdp);
        int count = 0;
        while (matcher.find()) {
            String pic_href = matcher.group(0);

            // The target is read by a second pattern run only on the matched tag text, and is
            // stored at the same index as the label.
            Pattern pattern1 = Pattern.compile("<a href=\"(.*?)\">");
            Matcher matcher1 = pattern1.matcher(pic_href);
            try {
                if (matcher1.find()) {
                    String real_pic_href = matcher1.group(1);
                    Log.i("Alex", "真实url是" + real_pic_href);
                    hrefList.add(count, real_pic_href);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String group;
            try {
                group = matcher.group(1);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            Log.i("Alex", "蓝色文字是" + group);

            textList.add(count, group);
            sList.add(count, matcher.start());
            eList.add(count, matcher.end());
            Log.i("Alex", "字符串起始下标是" + matcher.start() + "结尾下标是" + matcher.end());
            count++;
        }
        final int size = textList.size();
        if (size == 0) {
            // 检测到没有超链接
            Log.i("Alex", "没有发现url");
            return null;
        }


        // Each row is then replaced by a typed array, so callers cast elements of rows 0 and 1 to
        // String and of rows 2 and 3 to Integer.
        final Object[][] result = (Object[][]) Array.newInstance(Object.class, 4, size);
        result[0] = textList.toArray(new String[textList.size()]);// URL的描述字符
        result[1] = hrefList.toArray(new String[hrefList.size()]);// URL的网络地址
        result[2] = sList.toArray(new Integer[sList.size()]);
        result[3] = eList.toArray(new Integer[eList.size()]);

        return result;

    }

    /**
     * 光标移动事件和超连接事件
     */
    public void setText(String text) {
        // This overloads rather than overrides setText(CharSequence), so only calls whose argument
        // is typed String get link parsing. Clearing first matters because the rest of the method
        // builds the text with append.
        super.setText("");
        if (null == text || text.length() == 0) {
            return;
        }
        final Object[][] object = getUrlFromJDP(text);

        // Text without any anchor is shown unchanged.
        if (object == null || object.length == 0 || object[0] == null
                || object[0].length == 0) {
            super.setText(text);
            return;
        }

        // 创建超链接
        String spanText;
        String front = null;
        int start, end;
        CharacterStyle span;
        SpannableString spanString;
        int size = object[0].length;
        Log.i("AlexUrl", "一共有" + size + "个url");
        // Holds the end offset of the previous anchor in the original string; text is cut to the
        // unprocessed remainder after each link, so original offsets are shifted back by it. With
        // "ab<a href=\"x\">cd</a>ef" the first pass gives front "ab" and remainder "ef"; a second
        // anchor starting at original offset 25 would be cut at 25-20=5.
        int haveReplaceLenth = 0;
        for (int i = 0; i < size; i++) {
            spanText = (String) object[0][i];
            final String href = (String) object[1][i];
            start = (Integer) object[2][i];
            end = (Integer) object[3][i];

            spanString = new SpannableString(spanText);
            // 创建超链接
            span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onClickableSpanChangener != null) {
                        onClickableSpanChangener.clickableSpan(getContext(), href);
                    }
                }
            };

            spanString.setSpan(span, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#e97a20")),0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            // 该超链接前的文字
            front = text.substring(0, start - haveReplaceLenth);
            final int begin = end - haveReplaceLenth;
            Log.i("Alex","起始位置" + begin);
            // 剩余未处理的文字
            text = text.substring(begin, text.length());
            Log.i("Alex", "front是" + front);
            Log.i("Alex", "spann是" + spanString);
            Log.i("Alex", "remain是" + text);


            if (front.length()>0){
                append(front);
            }

            append(spanString);
            haveReplaceLenth = end;
        }

            // After the loop, text holds only what follows the last anchor.
            if (text != null && text.length()>0) {
                append(text);
            }
            // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive
            // taps.
            setMovementMethod(LinkMovementMethod.getInstance());

    }

    public interface OnClickableSpanChangener {
        void clickableSpan(Context context, String href);
    }


    /**
     * Remembers the current fill and an optional ColorStateList and switches the fill on state
     * changes; in stadium mode the corner radius is recomputed on every bounds change.
     */
    private static class RoundDrawable extends GradientDrawable {
        private boolean mIsStadium;
        private ColorStateList mSolidColors;
        private int mFillColor;

        public RoundDrawable(boolean isStadium) {
            mIsStadium = isStadium;
        }

        public void setSolidColors(ColorStateList colorStateList) {
            mSolidColors = colorStateList;
            setColor(colorStateList.getDefaultColor());
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            if (mIsStadium) {
                RectF rect = new RectF(getBounds());
                // Half the shorter side gives fully round ends: bounds of 200x60 get radius 30.
                setCornerRadius((rect.height() > rect.width() ? rect.width() : rect.height()) / 2f);
            }
        }

        @Override
        public void setColor(int argb) {
            // Mirrors the current fill so onStateChange can skip updates that would not change
            // anything.
            mFillColor = argb;
            super.setColor(argb);
        }

        @Override
        protected boolean onStateChange(int[] state) {
            if (mSolidColors != null) {
                // A state with no matching entry falls back to 0, fully transparent; returning
                // true only on a real change tells the framework to redraw.
                int newColor = mSolidColors.getColorForState(state, 0);
                if (mFillColor != newColor) {
                    setColor(newColor);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isStateful() {
            // Reporting stateful when the list is stateful is what makes the view deliver its
            // pressed state to onStateChange at all.
            return super.isStateful() || (mSolidColors != null && mSolidColors.isStateful());
        }
    }
}
