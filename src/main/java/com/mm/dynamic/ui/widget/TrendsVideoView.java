/*
 * A video player control layer that sits over the video, shows a thumbnail and a play button, and
 * turns touches into player commands. Once attach hands it a ControlWrapper, a short tap toggles
 * pause and start. A gesture detector forwards double taps and horizontal flings to an optional
 * IVideoControllerChangener callback. The player drives the overlay back through
 * onPlayStateChanged, which shows or hides the thumbnail and the play button. attach must run
 * before the first tap, since the click handler calls the wrapper without a null check.
 */
package com.mm.dynamic.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.mm.dynamic.R;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;

public class TrendsVideoView extends RelativeLayout implements IControlComponent {

    /**
     * Set only by attach; singleClick dereferences it, so it must be non-null before any tap
     * reaches this view.
     */
    private ControlWrapper mControlWrapper;

    private ImageView thumb;
    private ImageView mPlayBtn;
    /**
     * Optional listener; every call into it is guarded by a null check, so leaving it unset simply
     * drops double taps, flings and the pre-play hook.
     */
    private IVideoControllerChangener iVideoControllerChangener;

    /**
     * Down position recorded in onTouchEvent and compared on ACTION_UP to tell a tap from a drag.
     */
    private int mStartX;
    private int mStartY;
    private int mScaledTouchSlop;
    /**
     * Minimum horizontal travel in pixels, measured between the fling's first and last events,
     * before a fling counts as a left or right swipe.
     */
    public static final int FLING_MIN_DISTANCE = 200;

    public TrendsVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TrendsVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TrendsVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the layout's children become direct children of this
        // view and the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.app_layout_trendsvideo_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        // The click is fired by performClick in onTouchEvent once a down-up pair stays within the
        // touch slop.
        setOnClickListener(v -> singleClick());

        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (iVideoControllerChangener != null) {
                    iVideoControllerChangener.doubleClick();
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // x is positive when the finger moved left and x2 when it moved right; a fling
                // from x 500 to 250 gives x = 250, which beats 200 and calls leftScroll, while 500
                // to 400 gives 100 and triggers nothing.
                float x = e1.getX() - e2.getX();
                float x2 = e2.getX() - e1.getX();
                KLog.d("ylol>>>videolist  onfling  x = " + x);
                KLog.d("ylol>>>videolist  onfling  x2 = " + x2);
                if (x > FLING_MIN_DISTANCE) {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.leftScroll();
                    }
                } else if (x2 > FLING_MIN_DISTANCE) {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.rightScroll();
                    }
                }
                // Returning false leaves the fling unconsumed, so on ACTION_UP the touch listener
                // returns false and onTouchEvent still receives the event.
                return false;
            }
        });
        // Events reach the gesture detector first; when it returns false, the view's own
        // onTouchEvent still runs, which is how taps reach singleClick.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The device's scaled slop in pixels, used as the tap tolerance in onTouchEvent.
        mScaledTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 单击
     */
    private void singleClick() {
        // While playing, a tap pauses; otherwise the listener's playBefore may return true to skip
        // starting, and with no listener playback starts directly.
        if (mControlWrapper.isPlaying()) {
            mControlWrapper.pause();
        } else {
            if (iVideoControllerChangener != null && iVideoControllerChangener.playBefore()) {
                return;
            }
            mControlWrapper.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN keeps this view as the touch target so the matching
        // ACTION_UP arrives here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int dx = x - mStartX;
                int dy = y - mStartY;
                // Both axes must stay under the slop; with a slop of 8, a release 5 px right and 3
                // px down clicks, while one 10 px right does not.
                if (Math.abs(dx) < mScaledTouchSlop && Math.abs(dy) < mScaledTouchSlop) {
                    performClick();
                }
                break;
            }
        }
        // ACTION_UP and every other action return false, after the click, if any, has run.
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean visibility, Animation anim) {

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        KLog.d("ylol>>>videolist playState = " + playState);
        // -1 shows an error toast, 0 brings back the thumbnail, 3 hides both the thumbnail and the
        // play button, and 4 hides the thumbnail but shows the play button; any other state leaves
        // both views as they are.
        switch (playState) {
            case -1:
                ToastUtil.showShortToastCenter("出了点小问题，请稍后重试");
                break;
            case 0:
                thumb.setVisibility(View.VISIBLE);
                break;
            case 3:
                thumb.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.GONE);
                break;
            case 4:
                thumb.setVisibility(View.GONE);
                mPlayBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * May be called before or after attach; passing null turns the callbacks off.
     */
    public void setVideoControllerChangener(IVideoControllerChangener iVideoControllerChangener) {
        this.iVideoControllerChangener = iVideoControllerChangener;
    }

    /**
     * Callbacks for the host screen; playBefore returns true to stop singleClick from starting
     * playback.
     */
    public interface IVideoControllerChangener {
        // 播放之前的操作
        boolean playBefore();

        // 双击事件
        void doubleClick();

        // 向右滑动
        void rightScroll();

        // 向左滑动
        void leftScroll();
    }
}
