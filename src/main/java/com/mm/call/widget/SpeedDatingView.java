/*
 * Plays a round of avatars, the user's own first and then each matched user, adding them one at a
 * time with a fade-in through a single runnable that reschedules itself. play resets the layout
 * and counters before each round. Only rounds started by bindData ask the callback for the next
 * batch, once all avatars have shown and the final pause has passed. Pending steps are cancelled
 * when a new round starts or the view is detached.
 */
package com.mm.call.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mm.call.inter.ISpeedDatingViewCallback;
import com.mm.framework.data.call.SpeeddatingListBean;
import com.mm.framework.data.login.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 速配头像：自己的头像在中间，匹配用户的头像逐个出现在周围。
 * 一轮展示完后通过 ISpeedDatingViewCallback 请求下一批
 */
public class SpeedDatingView extends FrameLayout {
    // 每个头像出现的间隔
    private static final int HEAD_INTERVAL = 800;
    // 全部出现后停留多久再请求下一批
    private static final int ROUND_STAY = 3000;

    private SpeedDatingHeadViewLayout headLayout;
    private ISpeedDatingViewCallback callback;
    private int requestDelay;
    private final List<String> heads = new ArrayList<>();
    private int showCount;
    private boolean requestNext;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with 3 users, so 4 avatars: they appear at 0, 800, 1600 and 2400 ms, and the
            // request comes 3000 ms after the last one, at 5400 ms.
            if (showCount < heads.size()) {
                SpeedDatingHead head = new SpeedDatingHead(getContext());
                head.loadHead(heads.get(showCount));
                head.setAlpha(0f);
                headLayout.addView(head);
                // Each avatar fades in over 400 ms, half the gap to the next one.
                head.animate().alpha(1f).setDuration(HEAD_INTERVAL / 2).start();
                showCount++;
                postDelayed(this, showCount < heads.size() ? HEAD_INTERVAL : ROUND_STAY);
            } else if (requestNext && callback != null) {
                // Cleared before the call, so one round asks at most once.
                requestNext = false;
                callback.request(requestDelay);
            }
        }
    };

    public SpeedDatingView(Context context) {
        super(context);
        initView();
    }

    public SpeedDatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpeedDatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        headLayout = new SpeedDatingHeadViewLayout(getContext());
        addView(headLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param delay    一轮结束后传给 request 的延迟（毫秒）
     * @param callback 请求下一批用户
     */
    public void addListener(int delay, ISpeedDatingViewCallback callback) {
        this.requestDelay = delay;
        this.callback = callback;
    }

    /**
     * 展示新一批用户，结束后请求下一批
     */
    public void bindData(List<SpeeddatingListBean.UserListBean> userList) {
        heads.clear();
        // Index 0 is always the user's own avatar; userList must not be null.
        heads.add(UserSession.getSelfHeadpho());
        for (SpeeddatingListBean.UserListBean bean : userList) {
            heads.add(bean.getHeadpho());
        }
        play(true);
    }

    /**
     * 重新播放当前头像，不请求下一批
     */
    public void reloadPlay() {
        if (heads.isEmpty()) {
            heads.add(UserSession.getSelfHeadpho());
        }
        play(false);
    }

    private void play(boolean requestNext) {
        // Cancels any step still pending, so two rounds never run at once.
        removeCallbacks(playRunnable);
        headLayout.removeAllViews();
        headLayout.cleanList();
        showCount = 0;
        this.requestNext = requestNext;
        post(playRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view stops mid-round and does not resume when attached again; a new play call
        // is needed.
        removeCallbacks(playRunnable);
        super.onDetachedFromWindow();
    }
}
