/*
 * Plays the video posts from an intent-supplied list one at a time in a looping VideoView.
 * getIntentData loads the list, initView wires the player to a TrendsVideoView control component
 * that reports gestures back through the IVideoControllerChangener callbacks, and initData starts
 * at the first playable post at or after the requested index. The field current links everything:
 * play sets it, head clicks and likes read the post at it, and scrolls search outward from it with
 * findVideo, which skips posts whose first picture is not a video. Pause, resume and release
 * follow the activity lifecycle.
 */
package com.mm.dynamic.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dueeeke.videoplayer.player.VideoView;
import com.mm.dynamic.R;
import com.mm.dynamic.ui.widget.TrendsVideoView;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.user.PicturesBean;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.router.RouterIntentName;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.widget.RoundRectImageView;
import com.mm.framework.widget.video.controller.VideoController;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态视频列表：播放 extra data（动态列表）里第 index 条的视频，左滑下一个视频、右滑上一个，
 * 单击播放/暂停，双击点赞；列表里不是视频的动态跳过
 */
@Route(path = ARouterConfig.Dynamic.VIDEO_LIST)
public class TrendVideoListActivity extends MichatBaseActivity implements TrendsVideoView.IVideoControllerChangener {
    private VideoView videoView;
    private TrendsVideoView controllerView;
    private RoundRectImageView ivHead;
    private TextView tvName;
    private TextView tvTitle;
    /**
     * Never null after getIntentData; play and every callback index into it with current.
     */
    private List<TrendsModel> list;
    // 当前播放的下标
    private int current = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trend_video_list;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void getIntentData() {
        list = getIntent().getParcelableArrayListExtra(RouterIntentName.DATA);
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        videoView = findViewById(R.id.video_view);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ivHead.setOnClickListener(v -> {
            // current stays -1 until the first play, so this guard stops list.get(-1) if the head
            // is tapped before a video starts.
            if (current >= 0) {
                RouterUtil.Mine.navUserInfoDetail(list.get(current).userid);
            }
        });
        VideoController controller = new VideoController(this);
        controllerView = new TrendsVideoView(this);
        controllerView.setVideoControllerChangener(this);
        controller.addControlComponent(controllerView, false);
        // Looping keeps the same video repeating until the user swipes to another one.
        videoView.setLooping(true);
        videoView.setVideoController(controller);
    }

    @Override
    protected void initData() {
        int index = getIntent().getIntExtra(RouterIntentName.INDEX, 0);
        // A negative index is clamped to 0 and the search runs forward, e.g. index 1 over [text,
        // text, video] gives start 2; an index past the end gives -1 and the activity closes.
        int start = findVideo(Math.max(index, 0), 1);
        if (start < 0) {
            ToastUtil.showShortToastCenter("没有可播放的视频");
            finish();
            return;
        }
        play(start);
    }

    /**
     * 从 from 开始按 step 方向找视频动态，没有返回 -1
     */
    private int findVideo(int from, int step) {
        // Both bounds are in the condition, so a start of -1 or list.size() returns -1 at once,
        // e.g. rightScroll at current 0 calls findVideo(-1, -1) and nothing plays.
        for (int i = from; i >= 0 && i < list.size(); i += step) {
            if (getVideo(list.get(i)) != null) {
                return i;
            }
        }
        return -1;
    }

    // 视频动态的第一项是视频（url 视频地址，converurl 封面）
    private PicturesBean getVideo(TrendsModel model) {
        if (model == null || model.pictures == null || model.pictures.isEmpty()) {
            return null;
        }
        PicturesBean first = model.pictures.get(0);
        // Only the first picture is checked, so a post with a video later among its pictures
        // counts as not a video.
        return StringUtil.equals(first.isvideo, "1") ? first : null;
    }

    /**
     * position always comes from findVideo, so getVideo below returns non-null here.
     */
    private void play(int position) {
        current = position;
        TrendsModel model = list.get(position);
        PicturesBean video = getVideo(model);
        ivHead.loadHead(model.smallheadpho);
        tvName.setText(StringUtil.show(model.nickname));
        tvTitle.setText(StringUtil.show(model.title));
        // The cover of the new video is shown again on each switch.
        ImageView thumb = controllerView.findViewById(R.id.iv_thumb);
        GlideUtils.loadDef(thumb, video.converurl);
        thumb.setVisibility(View.VISIBLE);
        // The previous stream is released before the new url is set, so only one video plays.
        videoView.release();
        videoView.setUrl(video.url);
        videoView.start();
    }

    @Override
    public boolean playBefore() {
        return false;
    }

    @Override
    public void doubleClick() {
        if (current < 0) {
            return;
        }
        TrendsModel model = list.get(current);
        // An already-liked post sends no request.
        if (StringUtil.isTrue(model.is_up)) {
            return;
        }
        new UserService().evaluationTrend(model.trendid, "Y", new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                model.is_up = "1";
                // The local copy is updated to match the server, e.g. evaluationok "12" becomes
                // "13"; an unparseable count becomes "1".
                model.evaluationok = String.valueOf(StringUtil.parseInteger(model.evaluationok, 0) + 1);
                ToastUtil.showShortToastCenter(getString(R.string.add_zan) + getString(R.string.success));
                // The trend id is broadcast on EventBus so subscribers can update their own copy.
                EventBus.getDefault().post(new CommonEvent("event_is_up", model.trendid));
            }

            @Override
            public void onFail(int errorCode, String message) {
                ToastUtil.showShortToastCenter(message);
            }
        });
    }

    @Override
    public void leftScroll() {
        // Searches forward from the next post; at the last video nothing changes.
        int next = findVideo(current + 1, 1);
        if (next >= 0) {
            play(next);
        }
    }

    @Override
    public void rightScroll() {
        int previous = findVideo(current - 1, -1);
        if (previous >= 0) {
            play(previous);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity is destroyed.
        videoView.release();
    }
}
