/*
 * A TextSwitcher ticker cycles through a list of HTML lines, sliding each new one in vertically. A
 * main-thread Handler loop drives it: every start message shows the next line, notifies the scroll
 * listener and re-posts itself after the still time. Styling set through setText(float, int, int)
 * must come before setAnimTime, because that call installs the factory that builds the views. Taps
 * report the index of the shown line. The static getClickableHtml turns HTML into styled text with
 * coloured links and inline images, and other views use it too.
 */
package com.mm.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.text.HtmlCompat;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.common.Config;
import com.mm.framework.utils.DimenUtil;
import com.mm.framework.widget.DetailImageGetter;
import com.mm.framework.widget.TextViewUrlSpan;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context mContext;
    /**
     * Applied in makeView, so changes reach only views made after they are set.
     */
    private float mTextSize = 20f;//设置文字大小
    private int mPadding = 5;
    private int textColor = 0xff000000;//设置默认的字体颜色

    private ArrayList<String> textList;

    /**
     * The first two are Handler message codes. The last two are values of mScrollState.
     */
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_SCROLL = 3;

    private int mScrollState = STATE_PAUSE;

    /**
     * Index of the line last shown, with −1 meaning none yet. It grows on every step and is read
     * modulo the list size.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    /**
     * Milliseconds between lines. It stays 100 unless setTextStillTime changes it.
     */
    private int time = 100;
    private OnTextScrollListener textScrollListener;

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        textList = new ArrayList<>();
    }

    public void setText(float textSize, int padding, int textColor) {
        this.mTextSize = textSize;
        this.mPadding = padding;
        this.textColor = textColor;
    }

    public VerticalTextview(Context context) {
        this(context, null);
        this.mContext = context;
    }

    /**
     * Also installs this as the factory, which builds the switcher's two TextViews now. The slide
     * distance in pixels equals the duration: with 300, a line enters from 300 px below and the
     * old one leaves 300 px up over 300 ms.
     */
    public void setAnimTime(long animTime) {
        setFactory(this);
        Animation in = new TranslateAnimation((float) 0, (float) 0, animTime, 0);
        in.setDuration(animTime);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation((float) 0, (float) 0, 0, -animTime);
        out.setDuration(animTime);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(int time) {
        this.time = time;
    }

    /**
     * Writes into the hidden next view and then swaps it in with the animations. Empty text is
     * ignored, so the current line stays.
     */
    @Override
    public void setText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            TextView tv = (TextView) getNextView();
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(getClickableHtml(text.toString(), tv));
            showNext();
        }
    }

    /**
     * Splits the HTML at the first "<img". The part before it is parsed into tv, which leaves tv
     * showing that text as a side effect. All spans are cleared, and each former link gets colour
     * #D32EDA plus, when Config.verticalIsClick, a TextViewUrlSpan. The image part is parsed with
     * DetailImageGetter and appended. For "Hi <a href=x>Tom</a><img src=y>", "Tom" is coloured and
     * the image follows it.
     */
    public static SpannableStringBuilder getClickableHtml(String html, TextView tv) {
        if (TextUtils.isEmpty(html)) {
            html = "";
        }
        String text = "";
        String img = "";
        boolean isImg = false;
        if (html.contains("<img")) {
            isImg = true;
            text = html.substring(0, html.indexOf("<img"));
            img = html.substring(text.length());
            tv.setText(Html.fromHtml(text));
        } else {
            tv.setText(Html.fromHtml(html));
        }
        Spanned spanned;
        CharSequence charSequence = tv.getText();
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable spannable = (Spannable) tv.getText();
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder ssb = new SpannableStringBuilder(charSequence);

            // clearSpans also drops bold or other styling from fromHtml, so only the link spans
            // added below survive.
            ssb.clearSpans();
            for (URLSpan urlSpan : urlSpans) {
                if (Config.verticalIsClick) {
                    TextViewUrlSpan myURLSpan = new TextViewUrlSpan(urlSpan.getURL(), BaseAppLication.getContext());
                    ssb.setSpan(myURLSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#D32EDA"));
                ssb.setSpan(span, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isImg) {
                ssb.append(HtmlCompat.fromHtml(img, 0, new DetailImageGetter(BaseAppLication.getContext(), tv), null));
            }
            return ssb;
        } else {
            spanned = HtmlCompat.fromHtml(html, 0, new DetailImageGetter(BaseAppLication.getContext(), tv), null);
            return new SpannableStringBuilder(spanned);
        }
    }

    /**
     * Copies into the view's own list and resets currentId, so the next start message shows index
     * 0. It does not start or stop the loop.
     */
    public void setTextList(ArrayList<String> textList) {
        if (this.textList != null) {
            this.textList.clear();
            this.textList.addAll(textList);
            currentId = -1;
        }
    }

    /**
     * Each start message posts the next after time ms, and a pending one is dropped first, so a
     * second call keeps one loop. The loop runs until stopAutoScroll, an empty list, or detach.
     */
    public void startAutoScroll() {
        mScrollState = STATE_SCROLL;
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    /**
     * The stop goes through the handler, so a start message queued ahead of it still runs once.
     * The stop then removes the delayed follow-up that run posted.
     */
    public void stopAutoScroll() {
        mScrollState = STATE_PAUSE;
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    /**
     * Builds each switcher child at a fixed 312 × 60 dp. Text colour and size come from the fields
     * at creation time.
     */
    @Override
    public View makeView() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.START);
        tv.setPadding(0, DimenUtil.dp2px(mContext, 7), 0, 0);
        tv.setWidth(DimenUtil.dp2px(mContext, 312));
        tv.setHeight(DimenUtil.dp2px(mContext, 60));
        tv.setTextColor(textColor);
        tv.setTextSize(mTextSize);
        tv.setClickable(true);

        tv.setOnClickListener((view -> {
            if (itemClickListener != null && textList.size() > 0) {
                if (currentId == -1) {
                    return;
                }
                // For example, currentId 7 with 3 lines reports index 1. Taps before the first
                // line is shown are ignored, as are taps while the list is empty.
                itemClickListener.onItemClick(currentId % textList.size());
            }
        }));
        return tv;
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * 对外的点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public boolean isScroll() {
        return mScrollState == STATE_SCROLL;
    }

    public boolean isPause() {
        return mScrollState == STATE_PAUSE;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that builds the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_START_AUTO_SCROLL:
                    // An empty list ends the loop without re-posting, but mScrollState stays
                    // STATE_SCROLL. That is why isScroll can still report true and a caller can
                    // restart the loop after loading lines.
                    if (textList.size() > 0) {
                        // After setTextList, −1 becomes 0, so the first line shown is the list's
                        // first.
                        currentId++;
                        setText(textList.get(currentId % textList.size()));
                        if (textScrollListener != null) {
                            textScrollListener.onTextScroll(currentId % textList.size());
                        }
                        // FLAG_START_AUTO_SCROLL continues the loop.
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                    }
                    break;
                case FLAG_STOP_AUTO_SCROLL:
                    // Clears pending start messages.
                    handler.removeMessages(FLAG_START_AUTO_SCROLL);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dropping every pending message stops the loop but leaves mScrollState as it was. Reattaching
     * does not restart scrolling by itself.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The listener gets the list index, currentId modulo size, each time a new line is shown.
     */
    public void setTextScrollListener(OnTextScrollListener textScrollListener) {
        this.textScrollListener = textScrollListener;
    }

    public interface OnTextScrollListener{
        void onTextScroll(int position);
    }
}
