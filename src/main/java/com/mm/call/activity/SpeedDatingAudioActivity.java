/*
 * Runs the audio speed-dating screen: a SpeedDatingView shows candidate users fetched by
 * SpeedDatingPresenter, with balance and hint text set from the same response. The first fetch
 * happens in onResume. An empty list or a failure schedules another fetch 8 seconds later on the
 * application handler. The isForeground and isDelay flags gate getData so that no fetch runs while
 * paused or while a retry is pending. A looping sound can be toggled by two views, and the close
 * button or a CommonEvent tagged event_live_speeddating_close ends the screen.
 */
package com.mm.call.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.call.R;
import com.mm.call.inter.ISpeedDatingViewCallback;
import com.mm.call.mvp.contract.ISpeedDatingContract;
import com.mm.call.mvp.presenter.SpeedDatingPresenter;
import com.mm.call.widget.SpeedDatingView;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.call.SpeeddatingListBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.UmengUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = ARouterConfig.Call.SPEEDDATING_AUDIO)
public class SpeedDatingAudioActivity extends MichatBaseActivity<ISpeedDatingContract.ISpeedDatingView, ISpeedDatingContract.ISpeedDatingPresenter> implements ISpeedDatingContract.ISpeedDatingView, ISpeedDatingViewCallback, View.OnClickListener {

    /**
     * Set in onResume and cleared in onPause; getData does nothing while this is false, so a retry
     * that fires in the background is dropped until the next resume.
     */
    private boolean isForeground = true;
    /**
     * True from request(delay > 0) until the runnable fires; while it is true, getData is skipped,
     * including the call from onResume, so a pending retry is not doubled.
     */
    private boolean isDelay = false;//是否延迟了数据加载
    private SpeedDatingView sdv;
    private TextView tvAmount, tv_hint, tv_price_hint;
    private ImageView ivClose;
    private ImageView iv_speeding_txt;
    private ProgressBar pbMusic;
    private ImageView ivMusicStop;

    /**
     * The delayed fetch is posted on the application-wide handler, which outlives this activity;
     * hence the destroyed/finishing check here and removeCallbacks in onDestroy.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed() || isFinishing()) return;
            isDelay = false;
            getData();
        }
    };
    /**
     * Non-null only while the sound plays; stopPlayer sets it back to null so release never runs
     * twice.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public ISpeedDatingContract.ISpeedDatingPresenter createPresenter() {
        return new SpeedDatingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.call_activity_speeddating_audio;
    }

    @Override
    protected void initView() {
        super.initView();
        setTransparentStatusBar();
        EventBus.getDefault().register(this);
        tvAmount = findViewById(R.id.tv_amount);
        ivClose = findViewById(R.id.iv_close);
        sdv = findViewById(R.id.sdv);
        tv_hint = findViewById(R.id.tv_hint);
        tv_price_hint = findViewById(R.id.tv_price_hint);
        iv_speeding_txt = findViewById(R.id.iv_speeding_txt);
        pbMusic = findViewById(R.id.pb_music);
        ivMusicStop = findViewById(R.id.iv_music_stop);
        pbMusic.setOnClickListener(this);
        ivMusicStop.setOnClickListener(this);
    }

    //启动一个音频播放器
    private void startPlayer() {
        try {
            // MediaPlayer.create returns null on failure, which throws at setLooping and is caught
            // below, leaving both views unchanged.
            mediaPlayer = MediaPlayer.create(mContext, R.raw.new_message);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            // While playing, the progress bar acts as the stop control; while silent, the stop
            // icon acts as the start control, as routed in onClick.
            pbMusic.setVisibility(View.VISIBLE);
            ivMusicStop.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlayer() {
        //停止播放器
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            pbMusic.setVisibility(View.GONE);
            ivMusicStop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        UmengUtil.postUmeng("chat_enter_speeddating_audio");
        // Registers this activity as the view's callback with first argument 0; no fetch starts
        // here, because the first one comes from onResume.
        sdv.addListener(0, this);

    }

    @Override
    protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommonEvent event) {
        try {
            // The tag is checked for null before the comparison, and any exception is only
            // printed.
            if (event.getTag() != null) {
                if (StringUtil.equals(event.getTag(), "event_live_speeddating_close")) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        // A fetch runs only when there is a presenter, the screen is in the foreground and no
        // retry is pending.
        if (mPresenter != null && isForeground && !isDelay) {
            mPresenter.getSpeedMatchingUserList(false);
        }
    }

    @Override
    public void getSpeedListSuccess(SpeeddatingListBean data) {
        // initSexInfo runs before the emptiness check, so balance and hints refresh even when the
        // list comes back empty.
        List<SpeeddatingListBean.UserListBean> userList = data.getUser_list();
        initSexInfo(data);
        if (userList != null && userList.size() > 0) {
            if (sdv != null) {
                sdv.bindData(userList);
            }
        } else {
            // A null or empty list is treated as a failure: a toast, then the same retry path that
            // getSpeedListFail takes.
            showShortToast(getString(R.string.call_speeddating_data_empty));
            getSpeedListFail();
        }
    }

    private void initSexInfo(SpeeddatingListBean data) {
        // Gender code "1" shows the recharge unit and the boy hint; any other value shows the
        // income unit and the girl hint. For example, with unit U, balance label L and goldcoin
        // 50, the text reads "UL: 50".
        if (StringUtil.equals(UserSession.getUserSex(), "1")) {
            tvAmount.setText(UserSession.getRechargeUnit() + getString(R.string.call_balance) + ": " + data.getGoldcoin());
            tv_hint.setText(getString(R.string.call_speeddating_boy_hint));
        } else {
            tvAmount.setText(UserSession.getIncomeUnit() + getString(R.string.call_balance) + ": " + data.getGoldcoin());
            tv_hint.setText(getString(R.string.call_speeddating_girl_hint));
        }
        tv_price_hint.setText(StringUtil.show(data.getSpeeddating_tips()));
    }

    @Override
    public void getSpeedListFail() {
        // Retries after 8000 ms, then asks the view to reload.
        request(8000);
        if (sdv != null) {
            sdv.reloadPlay();
        }
    }

    @Override
    public void request(int delay) {
        // With a positive delay, isDelay is set and the runnable is posted; it clears the flag
        // before calling getData. With zero or a negative delay, the fetch runs at once, still
        // subject to getData's gates.
        if (delay > 0) {
            if (runnable != null) {
                isDelay = true;
            }
            BaseAppLication.getContext().getHandler().postDelayed(runnable, delay);
        } else {
            getData();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_close) {
            finish();
        } else if (i == R.id.iv_music_stop) {
            startPlayer();
        } else if (i == R.id.pb_music) {
            stopPlayer();
        }
    }

    @Override
    protected void onResume() {
        // isForeground is set before super.onResume and getData is called after it, so the
        // resume-time fetch passes the foreground gate.
        isForeground = true;
        super.onResume();
        getData();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, the sound is stopped and EventBus unregistered. The pending
        // retry is removed from the application handler and runnable set to null, so the guard in
        // request no longer sets isDelay.
        super.onDestroy();
        stopPlayer();
        EventBus.getDefault().unregister(this);
        if (runnable != null) {
            BaseAppLication.getContext().getHandler().removeCallbacks(runnable);
            runnable = null;
        }
    }
}
