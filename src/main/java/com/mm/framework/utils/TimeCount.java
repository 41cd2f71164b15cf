/*
 * Counts down on a TextView. Each tick disables it and shows the remaining seconds through the
 * time_count_second string. Finishing restores the text captured at construction and re-enables
 * the view.
 */
package com.mm.framework.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.mm.framework.R;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCount extends CountDownTimer {
    private final TextView textView;
    private final CharSequence text;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     * @param textView          显示倒计时的按钮
     */
    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounding up shows 60 for 59001 ms remaining, so any positive remainder shows at least 1.
        textView.setText(textView.getContext().getString(R.string.time_count_second, (int) Math.ceil(millisUntilFinished / 1000.0)));
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
