/*
 * Keeps one TXCloudVideoView per user id and stream type in allocation order, shows one of them
 * full screen and stacks the rest as small windows down the top right corner. Every add or remove
 * re-runs layoutViews, which picks the full view by position, sets each view's layout params and
 * moves the full view to the back of the child order. A position that no longer exists falls back
 * to the first view.
 */
package com.mm.call.widget.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * TRTC 画面容器：每个 userId + streamType 一个 TXCloudVideoView。
 * 一个画面铺满，其余以小窗叠在右上角
 */
public class CallTRTCVideoLayoutManager extends RelativeLayout {
    private static final int SMALL_WIDTH_DP = 100;
    private static final int SMALL_HEIGHT_DP = 150;
    private static final int SMALL_MARGIN_DP = 12;

    private final List<VideoEntity> entities = new ArrayList<>();
    // 铺满显示的画面序号（按分配顺序），该序号还没有画面时第一个铺满
    private int fullIndex = 0;

    public CallTRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public CallTRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallTRTCVideoLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 取得用户的画面，没有时新建
     */
    public TXCloudVideoView allocCloudVideoView(String userId, int streamType) {
        // A null id gets no view and changes nothing.
        if (userId == null) {
            return null;
        }
        VideoEntity entity = find(userId, streamType);
        if (entity != null) {
            return entity.videoView;
        }
        entity = new VideoEntity(userId, streamType, new TXCloudVideoView(getContext()));
        entities.add(entity);
        addView(entity.videoView);
        layoutViews();
        return entity.videoView;
    }

    /**
     * 第 index 个画面铺满
     */
    public void makeFullVideoView(int index) {
        // The index counts views in allocation order; removing a view shifts later ones down, so
        // the same index can then point at another user.
        fullIndex = index;
        layoutViews();
    }

    public void recyclerCloudViewView(String userId, int streamType) {
        VideoEntity entity = find(userId, streamType);
        if (entity == null) {
            return;
        }
        entities.remove(entity);
        removeView(entity.videoView);
        layoutViews();
    }

    public void recyclerAllCloudViewView() {
        for (VideoEntity entity : entities) {
            removeView(entity.videoView);
        }
        entities.clear();
        // No relayout is needed because no views remain; fullIndex is back to 0 for the next
        // allocation.
        fullIndex = 0;
    }

    /**
     * 对方打开 / 关闭画面
     */
    public void updateVideoStatus(String userId, boolean available) {
        for (VideoEntity entity : entities) {
            // Matches every stream type of the user; INVISIBLE keeps the view's place in the
            // layout.
            if (entity.userId.equals(userId)) {
                entity.videoView.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private VideoEntity find(String userId, int streamType) {
        for (VideoEntity entity : entities) {
            if (entity.userId.equals(userId) && entity.streamType == streamType) {
                return entity;
            }
        }
        return null;
    }

    private void layoutViews() {
        // Example: with two views and fullIndex 5, the first view goes full screen and the second
        // becomes the only small window.
        int full = fullIndex < entities.size() ? fullIndex : 0;
        int smallCount = 0;
        for (int i = 0; i < entities.size(); i++) {
            TXCloudVideoView view = entities.get(i).videoView;
            LayoutParams params;
            if (i == full) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                params = new LayoutParams(dp(SMALL_WIDTH_DP), dp(SMALL_HEIGHT_DP));
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(ALIGN_PARENT_TOP);
                params.rightMargin = dp(SMALL_MARGIN_DP);
                // Each small window sits 162 dp below the previous one: the first at 12 dp, the
                // second at 174 dp, the third at 336 dp.
                params.topMargin = dp(SMALL_MARGIN_DP) + smallCount * dp(SMALL_HEIGHT_DP + SMALL_MARGIN_DP);
                smallCount++;
            }
            view.setLayoutParams(params);
        }
        // 铺满的放最底层，小窗在上面
        if (full < entities.size()) {
            View fullView = entities.get(full).videoView;
            removeView(fullView);
            // The view is removed first because a view that still has a parent cannot be added
            // again.
            addView(fullView, 0);
        }
    }

    private int dp(int value) {
        // Converts using the display density, so 100 dp is 300 px at density 3; the cast drops any
        // fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class VideoEntity {
        final String userId;
        final int streamType;
        final TXCloudVideoView videoView;

        VideoEntity(String userId, int streamType, TXCloudVideoView videoView) {
            this.userId = userId;
            this.streamType = streamType;
            this.videoView = videoView;
        }
    }
}
