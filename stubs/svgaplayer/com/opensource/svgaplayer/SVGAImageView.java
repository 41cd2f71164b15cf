// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): plays a loaded animation. The stand-in draws no
// frames; one loop lasts LOOP_DURATION ms, onRepeat is called between loops and onFinished after the last one
// (loops <= 0 repeats until stopAnimation).
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_DURATION = 1000;

    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops;
    private int playedLoops;
    private boolean animating;

    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            playedLoops++;
            if (loops > 0 && playedLoops >= loops) {
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
            } else {
                if (callback != null) {
                    callback.onRepeat();
                }
                postDelayed(this, LOOP_DURATION);
            }
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        removeCallbacks(loopEnd);
        animating = true;
        playedLoops = 0;
        postDelayed(loopEnd, LOOP_DURATION);
    }

    /**
     * The stand-in has no frames: andPlay starts playing from the start, otherwise nothing happens.
     */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            startAnimation();
        }
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(loopEnd);
        animating = false;
        if (clear) {
            videoItem = null;
        }
    }
}
