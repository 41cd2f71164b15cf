/*
 * Inflates a small card that shows the remaining free time of a video card and a hint line; the
 * caller passes both as ready-made text.
 */
package com.mm.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.call.R;

/**
 * 视频卡免费时长倒计时
 */
public class VideoCardView extends LinearLayout {
    private TextView tv_card_time;
    private TextView tv_card_hint;

    public VideoCardView(Context context) {
        super(context);
        initView();
    }

    public VideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.call_view_video_card, this);
        tv_card_time = findViewById(R.id.tv_card_time);
        tv_card_hint = findViewById(R.id.tv_card_hint);
    }

    /**
     * 剩余免费秒数
     */
    public void setCardTime(String time) {
        // Shows the string as given; this view keeps no timer, so the countdown is driven from
        // outside.
        tv_card_time.setText(time);
    }

    public void setCardHint(String hint) {
        tv_card_hint.setText(hint);
    }
}
