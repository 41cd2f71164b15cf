/*
 * A countdown label. starTime shows a number and posts a runnable that subtracts interval every
 * interval seconds. Once the count drops below interval, the runnable hides the view and calls the
 * registered OnTimerChangener. Detaching from the window cancels the pending tick, and the next
 * starTime creates a new runnable.
 */
package com.mm.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LiveTimerTextView extends AppCompatTextView {
    public int time;
    public int interval = 1;
    private LiveTimerTextView.TimerRunnable runnable = null;

    public LiveTimerTextView(Context context) {
        this(context, null);
    }

    public LiveTimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LiveTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void starTime(int t) {
        this.time = t;
        setText(time + "");
        setVisibility(VISIBLE);
        if (runnable == null)
            runnable = new LiveTimerTextView.TimerRunnable();
        // Removing first means a restart replaces the running countdown instead of adding a second
        // chain of ticks.
        removeCallbacks(runnable);
        postDelayed(runnable, interval * 1000);
    }

    public class TimerRunnable implements Runnable {

        @Override
        public void run() {
            time -= interval;
            // With interval 1, starTime(3) shows 3, 2 and 1 a second apart and finishes one second
            // after 1; starTime(0) finishes on the first tick.
            if (time < interval) {
                setVisibility(GONE);
                if (onTimerChangener != null)
                    onTimerChangener.timerDown();
            }else {
                setText(time + "");
                postDelayed(this, interval * 1000);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (runnable != null){
            removeCallbacks(runnable);
            runnable = null;
        }
        super.onDetachedFromWindow();
    }

    private OnTimerChangener onTimerChangener;
    public interface OnTimerChangener{
        void timerDown();
    }

    public void setOnTimerChangener(OnTimerChangener onTimerChangener){
        this.onTimerChangener = onTimerChangener;
    }
}
