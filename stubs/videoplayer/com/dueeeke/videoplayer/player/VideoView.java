// Stand-in for DKVideoPlayer (com.dueeeke.videoplayer.player.VideoView): video playback can't run here, so the
// view decodes nothing. setUrl/start/pause/resume/release keep the play state as the player would; listeners and
// the controller's components are told each change on the main looper.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P> extends FrameLayout {
    // play states, as the library numbers them
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController videoController;
    private String url;
    private int playState = STATE_IDLE;
    private boolean looping;
    private int screenScaleType;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Idle (or after an error): prepares the url and plays; paused: plays on. No url is an error.
     */
    public void start() {
        if (playState == STATE_IDLE || playState == STATE_ERROR) {
            if (TextUtils.isEmpty(url)) {
                setPlayState(STATE_ERROR);
                return;
            }
            // The three states are set back to back, so preparing never fails or waits here; in
            // the library the player prepares the url and reports prepared and playing later.
            setPlayState(STATE_PREPARING);
            setPlayState(STATE_PREPARED);
            setPlayState(STATE_PLAYING);
        } else if (playState == STATE_PAUSED || playState == STATE_PREPARED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /**
     * Looping and scale type are only stored in this stub and nothing reads them, as there is no
     * player or render view to pass them to.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) {
            removeView(videoController);
        }
        videoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * There is no full screen mode here, so back is never consumed.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    private void setPlayState(final int state) {
        playState = state;
        mainHandler.post(() -> {
            if (videoController != null) {
                videoController.setPlayState(state);
            }
            for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPlayStateChanged(state);
            }
        });
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }
}
