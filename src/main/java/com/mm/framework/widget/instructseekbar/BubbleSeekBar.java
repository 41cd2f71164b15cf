/*
 * Wraps a seek bar so callers get three progress callbacks in place of the platform listener. User
 * drags go to onProgressChanged. Releasing the thumb fires getProgressOnActionUp and then
 * getProgressOnFinally. Changes not made by the user go straight to getProgressOnFinally. Both
 * arguments always carry the same integer progress, the second widened to float.
 */
package com.mm.framework.widget.instructseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 美颜等级拖动条：拖动中回调 onProgressChanged，松手回调 getProgressOnActionUp，
 * 每次变化结束（含代码设置）回调 getProgressOnFinally
 */
public class BubbleSeekBar extends AppCompatSeekBar {
    /**
     * When this is null, every callback is dropped.
     */
    private OnProgressChangedListener mListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor fills the platform listener slot. Calling setOnSeekBarChangeListener on
        // this view would replace this listener and stop all three callbacks.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener == null) {
                    return;
                }
                if (fromUser) {
                    mListener.onProgressChanged(progress, progress);
                } else {
                    mListener.getProgressOnFinally(progress, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The value is read from the seek bar at release, so a drag ending at 30 reports 30 to
            // the action-up callback and then to the finally callback.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    int progress = seekBar.getProgress();
                    mListener.getProgressOnActionUp(progress, progress);
                    mListener.getProgressOnFinally(progress, progress);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }
}
