/*
 * An overlay control for the video player. It shows a thumbnail and an error panel according to
 * play state, and turns taps, double taps and horizontal flings into calls on an
 * IVideoControllerChangener. Each of the three constructors runs the same setup: inflate the
 * layout, bind the views, attach a GestureDetector through a touch listener and read the system
 * touch slop. The player hands in its ControlWrapper through attach, and that wrapper is passed on
 * with each single tap. Every callback checks the listener for null, so the view works with none
 * set.
 */
package com.mm.live.ui.widget;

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
import com.jakewharton.rxbinding3.view.RxView;
import com.mm.framework.utils.ToastUtil;
import com.mm.live.R;

import java.util.concurrent.TimeUnit;

public class LiveSpectatorListView extends RelativeLayout implements IControlComponent {
    /**
     * Public so the owner can load the cover image; onPlayStateChanged shows and hides it.
     */
    public ImageView thumb;
    private ImageView mPlayBtn;
    /**
     * Public error panel, passed to the listener on a play error and hidden again in states 3 and
     * 4.
     */
    public LiveErrorView view_error;

    public LiveSpectatorListView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_spectator_list_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        view_error = findViewById(R.id.view_error);
        // The detector is held only by this closure, and the touch listener below is its sole
        // source of events.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout passes without a second tap, so a
                // double tap never also counts as a single tap.
                singleClick();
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

                // Only horizontal travel is measured. Down at x=500 and up at x=250 gives a left
                // distance of 250, above the 200 threshold, so leftScroll(250) fires; a travel of
                // 150 fires nothing.
                float leftScrollDistance = e1.getX() - e2.getX();
                float rightScrollDistance = e2.getX() - e1.getX();
                if (leftScrollDistance > FLING_MIN_DISTANCE) {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.leftScroll(leftScrollDistance);
                    }
                } else if (rightScrollDistance > FLING_MIN_DISTANCE) {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.rightScroll(rightScrollDistance);
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        // Android calls this listener before onTouchEvent, and onTouchEvent below runs only for
        // events the detector reports as unhandled.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // System touch slop in pixels, used by onTouchEvent to tell a tap from a drag.
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Same setup as the one-argument constructor, with the attributes passed to the superclass. A
     * change to one constructor must be copied to all three.
     */
    public LiveSpectatorListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_spectator_list_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        view_error = findViewById(R.id.view_error);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                singleClick();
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

                float leftScrollDistance = e1.getX() - e2.getX();
                float rightScrollDistance = e2.getX() - e1.getX();
                if (leftScrollDistance > FLING_MIN_DISTANCE) {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.leftScroll(leftScrollDistance);
                    }
                } else if (rightScrollDistance > FLING_MIN_DISTANCE) {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.rightScroll(rightScrollDistance);
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Same setup again, with the style attribute also forwarded.
     */
    public LiveSpectatorListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_spectator_list_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        view_error = findViewById(R.id.view_error);
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                singleClick();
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

                float leftScrollDistance = e1.getX() - e2.getX();
                float rightScrollDistance = e2.getX() - e1.getX();
                if (leftScrollDistance > FLING_MIN_DISTANCE) {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.leftScroll(leftScrollDistance);
                    }
                } else if (rightScrollDistance > FLING_MIN_DISTANCE) {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.rightScroll(rightScrollDistance);
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    private void singleClick() {
        // A listener whose playBefore returns true takes over the tap, and singleClick is then
        // skipped.
        if (iVideoControllerChangener != null && iVideoControllerChangener.playBefore()) {
            return;
        }
        if (iVideoControllerChangener != null) {
            iVideoControllerChangener.singleClick(mControlWrapper);
        }
    }

    /**
     * Set by the player through attach; it is null before that and is passed on as is to
     * singleClick.
     */
    private ControlWrapper mControlWrapper;

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only four state values are handled; any other value changes nothing.
        switch (playState) {
            case 0:
                // State 0 brings the cover image back.
                thumb.setVisibility(VISIBLE);
                break;
            case 3:
                // States 3 and 4 hide both the cover and the error panel.
                view_error.setVisibility(GONE);
                thumb.setVisibility(GONE);
                break;
            case 4:
                view_error.setVisibility(GONE);
                thumb.setVisibility(GONE);
                break;
            case -1:
                if (iVideoControllerChangener != null) {
                    // The listener fills in the error panel; this view does not make the panel
                    // visible itself.
                    iVideoControllerChangener.palyError(view_error);
                }
                // throttleFirst passes the first confirm tap and drops further taps for the next
                // two seconds, so rapid taps trigger one reload.
                RxView.clicks(view_error.tv_comfirm).throttleFirst(2, TimeUnit.SECONDS).subscribe(t -> {
                    if (iVideoControllerChangener != null) {
                        iVideoControllerChangener.reloadPlay();
                    }
                });

                // The toast shows on every error state, whether or not a listener is set.
                ToastUtil.showShortToastCenter("直播间加载失败!");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    private int mStartX, mStartY;
    private int mScaledTouchSlop;
    /**
     * Threshold in pixels, compared with the raw x travel in onFling.
     */
    public static final int FLING_MIN_DISTANCE = 200;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down event keeps the later move and up events coming to
                // this method.
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // A tap counts only when both axes move less than the slop. With a slop of 24,
                // down at (100,100) and up at (110,95) clicks, while up at (130,100) does not.
                if (Math.abs(endX - mStartX) < mScaledTouchSlop && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
        }

        // Move and up events are reported as not consumed.
        return false;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    private IVideoControllerChangener iVideoControllerChangener;
    /**
     * Replaces any earlier listener; null turns every callback off.
     */
    public void setVideoControllerChangener(IVideoControllerChangener videoControllerChangener) {
        this.iVideoControllerChangener = videoControllerChangener;
    }
    /**
     * Callbacks the owner implements. palyError receives the error panel to fill in, and
     * reloadPlay runs from that panel's confirm button.
     */
    public interface IVideoControllerChangener {
        void singleClick(ControlWrapper controlWrapper);

        void doubleClick();

        void leftScroll(float leftScrollDistance);

        void rightScroll(float rightScrollDistance);

        void topScroll(float dy);

        void bottomScroll(float dy);

        /**
         * Return true to claim a single tap before singleClick is forwarded.
         */
        boolean playBefore();

        void palyError(LiveErrorView view);

        void reloadPlay();
    }
}
