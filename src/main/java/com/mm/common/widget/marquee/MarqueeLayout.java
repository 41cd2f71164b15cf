package com.mm.common.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import com.mm.common.R;

import java.util.List;

/**
 * 上下滚动的跑马灯：每条数据一个子视图，多于一条时轮流切换
 */
public class MarqueeLayout extends ViewFlipper {
    // 每条停留时间
    private static final int FLIP_INTERVAL = 3000;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(context, R.anim.common_marquee_in);
        setOutAnimation(context, R.anim.common_marquee_out);
    }

    public <T> void setAdapter(MarqueeLayoutAdapter<T> adapter) {
        stopFlipping();
        removeAllViews();
        List<T> datas = adapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false);
            adapter.initView(view, i, datas.get(i));
            addView(view);
        }
        if (datas.size() > 1) {
            startFlipping();
        }
    }
}
