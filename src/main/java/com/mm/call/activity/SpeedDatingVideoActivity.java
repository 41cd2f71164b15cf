/*
 * Runs the speed-dating matching screen: a SpeedDatingPresenter loads candidate users and
 * SpeedDatingView shows them. An empty or failed load schedules a retry 8 seconds later on the
 * application handler. Each onResume also loads, unless the screen is paused or a retry is already
 * pending. isForeground and isDelay together gate every fetch. Optional looping background music
 * is toggled by two views that swap visibility, and an EventBus event with a close tag finishes
 * the screen.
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
import com.mm.call.mvp.contract.ISpeedDatingContract.ISpeedDatingPresenter;
import com.mm.call.mvp.contract.ISpeedDatingContract.ISpeedDatingView;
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

@Route(path = ARouterConfig.Call.SPEEDDATING_VIDEO)
public class SpeedDatingVideoActivity extends MichatBaseActivity<ISpeedDatingView, ISpeedDatingPresenter>implements ISpeedDatingView , ISpeedDatingViewCallback , View.OnClickListener {

    private ImageView ivClose;
    private TextView tvAmount;
    private SpeedDatingView sdv;
    private MediaPlayer mediaPlayer;
    private TextView tv_hint;
    private TextView tv_price_hint;
    private ImageView iv_speeding_txt;
    private ImageView ivMusicStop;
    private ProgressBar pbMusic;
    /**
     * True between onResume and onPause; getData does nothing while it is false.
     */
    private boolean isForeground = true;

    @Override
    public ISpeedDatingPresenter createPresenter() {
        return new SpeedDatingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.call_activity_speeddating_video;
    }

    @Override
    protected void initView() {
        super.initView();
        setTransparentStatusBar();
        // Registered here and unregistered in onDestroy; the two must stay paired or the bus keeps
        // a reference to a dead activity.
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

    /**
     * Builds a new looping player each time. If MediaPlayer.create fails it returns null, and the
     * resulting exception is caught, leaving the controls unchanged.
     */
    private void startPlayer() {
        try {
            mediaPlayer = MediaPlayer.create(mContext, R.raw.new_message);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            // The progress bar becomes the stop control and the stop icon is hidden, so onClick
            // maps each view to the opposite action.
            pbMusic.setVisibility(View.VISIBLE);
            ivMusicStop.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPlayer() {
        // Does nothing when no player exists, so onDestroy can call it whether or not music was
        // ever started.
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
        UmengUtil.postUmeng("chat_enter_speeddating_video");
        // Registers this activity as a listener of the speed-dating view.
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
            if(event.getTag() != null){
                // Only this tag closes the screen; events with other or null tags are ignored.
                if(StringUtil.equals(event.getTag() , "event_live_speeddating_close")){
                    finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads only when a presenter exists, the screen is in the foreground and no delayed retry is
     * pending.
     */
    private void getData() {
        if (mPresenter != null && isForeground) {
            if(!isDelay) {
                mPresenter.getSpeedMatchingUserList(true);
            }
        }
    }


    @Override
    public void getSpeedListSuccess(SpeeddatingListBean data) {
        // The balance and hints are refreshed from the response even when the user list is empty.
        List<SpeeddatingListBean.UserListBean> user_list = data.getUser_list();
        initSexInfo(data);
        if (user_list != null && user_list.size() > 0) {
            if (sdv != null) {
                sdv.bindData(user_list);
            }
        } else {
            // An empty list is handled like a failure, so it also schedules a retry 8 seconds
            // later.
            showShortToast(getString(R.string.call_speeddating_data_empty));
            getSpeedListFail();
        }
    }

    private void initSexInfo(SpeeddatingListBean data) {
        // Sex "1" labels the balance with the recharge unit; any other value uses the income unit.
        // Both show goldcoin.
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
        // Schedules the retry and sets isDelay before the view reloads.
        request(8000);
        if (sdv != null) {
            sdv.reloadPlay();
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A retry can fire after the user has left, so it stops here instead of loading for a
            // closing screen.
            if(isDestroyed() || isFinishing()){return;}
            // isDelay must be cleared first, or getData would block the very retry that set it.
            isDelay = false;
            getData();
        }
    };

    /**
     * Example: a load fails at 0 s, so isDelay becomes true. A pause and resume at 3 s skips the
     * load, and at 8 s the retry clears the flag and loads. If the screen is paused at 8 s,
     * nothing loads until the next onResume, which then succeeds because the flag is already
     * clear.
     */
    private boolean isDelay = false;

    @Override
    public void request(int time) {
        // A positive delay schedules a retry; zero or a negative value loads immediately, subject
        // to the same foreground and pending-retry checks.
        if(time > 0) {
            if(runnable != null){
                isDelay = true;
            }
            BaseAppLication.getContext().getHandler().postDelayed(runnable, time);
        }else{
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            finish();
        }else if(vId == R.id.iv_music_stop) {
            startPlayer();
        }else if(vId == R.id.pb_music) {
            stopPlayer();
        }
    }

    @Override
    protected void onResume() {
        // The flag is set before getData, so each return to the foreground reloads unless a retry
        // is pending.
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
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops the music, leaves the event bus and drops any pending retry, so the application
        // handler holds no reference to this activity.
        super.onDestroy();
        stopPlayer();
        EventBus.getDefault().unregister(this);
        if(runnable != null) {
            BaseAppLication.getContext().getHandler().removeCallbacks(runnable);
            runnable = null;
        }
    }
}
