/*
 * Builds a vertical puzzle check in code: a title, a 160dp PictureVertifyView, a SeekBar and a
 * result line. Dragging the bar moves the piece with the progress, and releasing it calls check,
 * which asks the view whether the piece lines up and then either ends the challenge or counts a
 * miss and resets. The listener's return value becomes the result text, and after a pass or the
 * last allowed miss the bar is disabled for good.
 */
package com.mm.mine.ui.widget.captcha;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mm.framework.utils.DimenUtil;

/**
 * 滑动拼图验证：标题、拼图、滑条、结果提示。松手时由 PictureVertifyView 判断是否对准，
 * 结果交给 CaptchaListener，其返回的文字显示在滑条下方
 */
public class Captcha extends LinearLayout {
    /**
     * The bar runs from 0 to 1000 and move receives both numbers, so the view gets the position as
     * progress out of this maximum, for example 250 and 1000.
     */
    private static final int MAX_PROGRESS = 1000;

    private final TextView tvTitle;
    private final PictureVertifyView vertifyView;
    private final SeekBar seekBar;
    private final TextView tvResult;
    private CaptchaListener captchaListener;
    /**
     * Misses allowed before the challenge locks; with the default 3, the third miss ends it.
     */
    private int maxFailedCount = 3;
    /**
     * Counts misses since construction; nothing here resets it.
     */
    private int failedCount;
    // 开始拖动的时间
    private long startTime;
    // 通过或次数用完后不再响应
    private boolean finished;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One 12dp value, converted to pixels, serves as the title and result padding and the
        // bar's top margin.
        int padding = DimenUtil.dp2px(context, 12);

        tvTitle = new TextView(context);
        tvTitle.setText("拖动下方滑块完成拼图");
        tvTitle.setTextColor(Color.parseColor("#393C3F"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, padding, 0, padding);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        vertifyView = new PictureVertifyView(context);
        addView(vertifyView, new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 160)));

        seekBar = new SeekBar(context);
        seekBar.setMax(MAX_PROGRESS);
        LayoutParams seekParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekParams.topMargin = padding;
        addView(seekBar, seekParams);

        tvResult = new TextView(context);
        tvResult.setTextColor(Color.parseColor("#E94929"));
        tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.setPadding(0, padding, 0, padding);
        addView(tvResult, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every progress change, including the reset to 0 after a miss, so the
                // piece follows the bar back.
                vertifyView.move(progress, MAX_PROGRESS);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Timing starts at touch-down, so the time reported on success covers only the
                // final drag.
                startTime = SystemClock.elapsedRealtime();
                // Clears the previous attempt's message as soon as a new drag begins.
                tvResult.setText("");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                check();
            }
        });
    }

    /**
     * 松手后判断
     */
    private void check() {
        // Ignores releases once the challenge has ended by a pass or the last miss.
        if (finished) {
            return;
        }
        String result = null;
        // A pass locks the bar and reports the drag time in milliseconds from
        // SystemClock.elapsedRealtime, which wall-clock changes do not affect.
        if (vertifyView.check()) {
            finished = true;
            seekBar.setEnabled(false);
            if (captchaListener != null) {
                result = captchaListener.onAccess(SystemClock.elapsedRealtime() - startTime);
            }
        } else {
            // Example with the default of 3: misses one and two get onFailed(1) and onFailed(2)
            // and a reset, while the third reaches the limit and calls onMaxFailed instead.
            failedCount++;
            if (failedCount >= maxFailedCount) {
                finished = true;
                seekBar.setEnabled(false);
                if (captchaListener != null) {
                    result = captchaListener.onMaxFailed();
                }
            } else {
                if (captchaListener != null) {
                    result = captchaListener.onFailed(failedCount);
                }
                // 换一个缺口重新滑
                seekBar.setProgress(0);
                // Runs after the bar is set back to 0, which has already moved the piece back
                // through onProgressChanged.
                vertifyView.reset();
            }
        }
        // A missing listener or a null return clears the result line instead of showing text.
        tvResult.setText(result == null ? "" : result);
    }

    public void setMaxFailedCount(int maxFailedCount) {
        // Not checked against failedCount, so a value at or below the current count ends the
        // challenge on the next miss.
        this.maxFailedCount = maxFailedCount;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    public interface CaptchaListener {
        /**
         * 未对准，failedCount 为已失败次数，返回显示的提示
         */
        String onFailed(int failedCount);

        /**
         * 失败次数用完
         */
        String onMaxFailed();

        /**
         * 通过，elapsedTime 为拖动用时（毫秒）
         */
        String onAccess(long elapsedTime);
    }
}
