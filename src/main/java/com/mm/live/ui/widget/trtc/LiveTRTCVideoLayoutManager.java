/*
 * A RelativeLayout that tracks one LiveTRTCVideoLayout per user id and stream type in
 * mLayoutEntityList. recyclerCloudViewView looks an entry up by both keys and drops it from the
 * list and from the view tree, while the video, volume and network updates match by user id alone
 * and so reach every stream type of that user.
 */
package com.mm.live.ui.widget.trtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播画面容器：每个 userId + streamType 一个 LiveTRTCVideoLayout
 */
class LiveTRTCVideoLayoutManager extends RelativeLayout {

    private final List<TRTCLayoutEntity> mLayoutEntityList = new ArrayList<>();

    public LiveTRTCVideoLayoutManager(Context context) {
        super(context);
    }

    public LiveTRTCVideoLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 回收用户的画面
     */
    public void recyclerCloudViewView(String userId, int streamType) {
        // An unknown user id or stream type leaves the list and views untouched.
        TRTCLayoutEntity entity = find(userId, streamType);
        if (entity == null) {
            return;
        }
        mLayoutEntityList.remove(entity);
        removeView(entity.layout);
    }

    /**
     * 用户打开 / 关闭画面
     */
    public void updateVideoStatus(String userId, boolean available) {
        // For a user with two stream types, both video views are shown or hidden together.
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userId)) {
                // GONE rather than INVISIBLE, so a hidden video takes no room in the layout.
                entity.layout.getVideoView().setVisibility(available ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void updateAudioVolume(String userId, int volume) {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userId)) {
                entity.layout.setAudioVolumeProgress(volume);
            }
        }
    }

    public void updateNetworkQuality(String userId, int quality) {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userId)) {
                entity.layout.updateNetworkQuality(userId, quality);
            }
        }
    }

    /**
     * Returns the first entry matching both keys, or null; each entry's userId must be non-null,
     * since equals is called on it.
     */
    private TRTCLayoutEntity find(String userId, int streamType) {
        for (TRTCLayoutEntity entity : mLayoutEntityList) {
            if (entity.userId.equals(userId) && entity.streamType == streamType) {
                return entity;
            }
        }
        return null;
    }

    public static class TRTCLayoutEntity {
        public String userId;
        public int streamType;
        public LiveTRTCVideoLayout layout;
    }
}
