/*
 * A RelativeLayout cell for one video stream: it inflates a template holding a TXCloudVideoView
 * and a background frame, and exposes the video view so callers can render into it. Touches go
 * through a GestureDetector, which turns a single tap into the stored click listener and, while
 * the moveable flag is set, drags the cell by changing its margins. Network-quality updates show a
 * toast about poor or lost connection, limited to one every six seconds.
 */
package com.mm.live.ui.widget.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.live.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * TRTCVideoLayoutManager 裁剪后的 layout 模板，实现了一个继承自 RelativeLayout，包含 VideoView，背景，可选渲染UI的模板。
 * 应用可以在此基础上增加自己的 UI 或者直接使用此 layout。
 */
class LiveTRTCVideoLayout extends RelativeLayout {

    private ViewGroup mVgFuc;
    private View.OnClickListener mClickListener;
    /**
     * While false, onScroll returns false and the cell stays in place.
     */
    private boolean mMoveable;
    private FrameLayout trtc_bg;
    private TXCloudVideoView mVideoView;
    private GestureDetector mGestureDetector;
    /**
     * Time of the last quality toast; starting at 0 lets the first poor reading show a toast at
     * once.
     */
    private long lastTime;

    public LiveTRTCVideoLayout(Context context) {
        this(context, null);
    }

    public TXCloudVideoView getVideoView() {
        return mVideoView;
    }

    public LiveTRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFuncLayout();
        initGestureListener();
    }

    private void initFuncLayout() {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the inflated children.
        mVgFuc = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.live_layout_trtc_func, this, true);
        mVideoView = mVgFuc.findViewById(R.id.trtc_tc_cloud_view);
        // The video surface does not take touches, so they reach this layout's touch listener.
        mVideoView.setClickable(false);
        mVideoView.setEnabled(false);
        trtc_bg = mVgFuc.findViewById(R.id.trtc_bg);
    }

    public void addBackView(View view) {
        // The background frame holds at most one view; each call replaces the previous one.
        trtc_bg.removeAllViews();
        trtc_bg.addView(view);
    }


    public void updateLayout(LiveTRTCVideoLayoutManager.TRTCLayoutEntity entity, int index) {

    }


    public void updateNetworkQuality(String userId, int quality) {
        // Clamps quality to the range 1 to 6; for example, 0 becomes 1 and 9 becomes 6.
        if (quality < 1) {
            quality = 1;
        }

        if (quality > 6) {
            quality = 6;
        }
        // 提示间隔至少 6 秒，且仅在网络质量较差时提示
        if (System.currentTimeMillis() - lastTime <= 6000 || quality < 3) {
            return;
        }
        // Values 3 to 5 report a poor network and 6 reports a disconnect; the text says "you" when
        // userId matches the session user and "the other side" otherwise.
        if (quality >= 3 && quality < 6) {
            ToastUtil.showShortToastCenter("当前" + (StringUtil.equals(userId, UserSession.getUserid()) ? "您" : "对方") + "的网络不佳");
        } else if (quality == 6) {
            ToastUtil.showShortToastCenter((StringUtil.equals(userId, UserSession.getUserid()) ? "您" : "对方") + "的网络已断开");
        }
        // Updated only after a toast is shown, so the six-second gap counts from the last toast
        // and not from the last reading.
        lastTime = System.currentTimeMillis();
    }

    public void setAudioVolumeProgress(int volumeProgress) {

    }

    private void initGestureListener() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here lets the detector go on to deliver the later tap-up and
                // scroll events for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mClickListener != null) {
                    mClickListener.onClick(LiveTRTCVideoLayout.this);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mMoveable) {
                    return false;
                }

                // LayoutParams here means RelativeLayout.LayoutParams, so dragging works only when
                // the parent is a RelativeLayout.
                if (getLayoutParams() instanceof LayoutParams) {
                    LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                    // Adds the offset between the down event and the current event to the margin;
                    // a leftMargin of 100 with a 30 px move becomes 130.
                    int left = (int) (layoutParams.leftMargin + (e2.getX() - e1.getX()));
                    int top = (int) (layoutParams.topMargin + (e2.getY() - e1.getY()));
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    setLayoutParams(layoutParams);
                }

                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the listener instead of passing it to View, so clicks come only from
        // onSingleTapUp above.
        mClickListener = l;
    }

    public void addTopView(View topView) {

    }

    public void setBottomControllerVisibility(int visibility) {

    }
}
