/*
 * Recording overlay made of a microphone animation, a cancel hint and a chronometer. showRecording
 * starts the frame animation. showCancel(true) stops it and swaps in a static cancel icon.
 * showCancel(false) restores the animated background only if the cancel icon is current. release
 * stops the animation and resets the chronometer base.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.chat.R;

/**
 * descritpe:语音录制View
 */
public class VoiceSendingView extends RelativeLayout {

    /**
     * Tracks which drawable is set, so showCancel can tell whether the cancel icon is showing.
     */
    private int backgroundResource;
    private ImageView microphone;
    private AnimationDrawable frameAnimation;
    private TextView tv_cancel;
    public Chronometer chronometer_timer;

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundResource = R.drawable.voice_talk_anim;
        LayoutInflater.from(context).inflate(R.layout.chat_view_voice_sending, this);
        microphone = (ImageView) findViewById(R.id.microphone);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        chronometer_timer = (Chronometer) findViewById(R.id.chronometer_timer);
        microphone.setBackgroundResource(backgroundResource);
        // The cast requires voice_talk_anim to inflate to an AnimationDrawable.
        frameAnimation = (AnimationDrawable) microphone.getBackground();
    }

    public void setCancelText(String cancel) {
        tv_cancel.setText(cancel);
    }

    public void setCancelText(int cancel) {
        tv_cancel.setText(cancel);
    }

    public void showRecording() {
        if (frameAnimation != null) {
            frameAnimation.start();
        }
        // A second start is posted to the view's queue so it runs after the current layout pass.
        microphone.post(new Runnable() {
            @Override
            public void run() {
                frameAnimation.start();
            }
        });

    }

    public void showCancel(boolean isShow) {
        if (isShow) {
            if (frameAnimation != null) {
                frameAnimation.stop();
            }
            setCancelText(R.string.chat_up_cancel_tip);
            backgroundResource = R.drawable.voice_cancel_icon;
            microphone.setBackgroundResource(backgroundResource);

        } else {
            setCancelText(R.string.chat_up_cancel);
            // Guards against restarting the animation when the cancel icon is not showing.
            if (backgroundResource == R.drawable.voice_cancel_icon) {
                backgroundResource = R.drawable.voice_talk_anim;
                microphone.setBackgroundResource(backgroundResource);
                // setBackgroundResource creates a new drawable, so the AnimationDrawable reference
                // is fetched again before starting it.
                frameAnimation = (AnimationDrawable) microphone.getBackground();
                microphone.post(new Runnable() {
                    @Override
                    public void run() {
                        frameAnimation.start();
                    }
                });
            }

        }

    }

    public void release() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
        chronometer_timer.stop();
        // Resetting the base to now makes the next start count from zero.
        chronometer_timer.setBase(SystemClock.elapsedRealtime());
    }

}
