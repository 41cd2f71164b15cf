/*
 * Full-screen player activity, reached through an ARouter path, that shows a cover image and plays
 * one remote video. ARouter injection fills remoteUrl and coverUrl, and ButterKnife binding fills
 * the three view fields. initData then loads the cover and calls startPlay, which sets up
 * tap-to-toggle and a play-state listener before pointing the player at remoteUrl and starting it.
 * The state listener switches the cover and preview icon as playback state changes, and onPause
 * and onDestroy pause and release the player.
 */
package com.mm.common.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dueeeke.videoplayer.player.VideoView;
import com.mm.common.R;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;

@Route(path = ARouterConfig.Common.BASE_VIDEO)
public class BaseVideoActivity extends MichatBaseActivity {

    public static final String TAG = "TCVideoPreviewActivity";

    VideoView videoView;
    ImageView mImageViewBg;
    ImageView mStartPreview;
    String remoteUrl;
    String coverUrl;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_video;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // Android requires requestWindowFeature before any content view is set, so window setup
        // lives in this pre-create hook rather than in initView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        super.initData();
        // Without a cover URL, the video URL itself is handed to the image loader as the
        // background.
        if (coverUrl != null && !coverUrl.isEmpty())
            GlideUtils.load(mImageViewBg, coverUrl);
        else
            GlideUtils.load(mImageViewBg, remoteUrl);
        startPlay();
    }

    private boolean startPlay() {
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });

        videoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // raw play state codes reported by the player
                switch (playState) {
                    // Case -1 shows an error toast, 0 reveals the cover, 3 hides both the cover
                    // and the preview icon, and 4 hides the cover and shows the preview icon; any
                    // other code changes nothing.
                    case -1:
                        ToastUtil.showShortToastCenter("出了点小问题，请稍后重试");
                        break;
                    case 0:
                        mImageViewBg.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mImageViewBg.setVisibility(View.GONE);
                        mStartPreview.setVisibility(View.GONE);
                        break;
                    case 4:
                        mImageViewBg.setVisibility(View.GONE);
                        mStartPreview.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Both listeners are attached before start, so the first state changes already update the
        // cover; the true result is ignored by initData.
        videoView.setUrl(remoteUrl);
        videoView.start();
        return true;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ib_topback) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null)
            videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
