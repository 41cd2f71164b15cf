/*
 * Common base for live-room screens. In onCreate it makes the window immersive and hardware
 * accelerated, shows it, turns the screen on and unlocks it. onDestroy releases LiveConfig and the
 * screen resources. A main-thread Handler turns message code 1 into queued gift animations, and
 * finishRoom leaves the live group and closes the page.
 */
package com.mm.live.ui.activity.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.mm.framework.data.chat.event.SendGiftsEvent;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveFinishReasonEnum;
import com.mm.framework.ui.activity.GiftBaseActivity;
import com.mm.framework.utils.ScreenManagerUtil;
import com.mm.live.ui.mvp.model.BaseLiveModel;

/**
 * 直播基类
 */
public abstract class BaseLiveActivity extends GiftBaseActivity {


    /**
     * Only messages with code 1 are handled; their obj must be a String, which is queued as a gift
     * animation with the flag true. All other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                addGiftQueue(new SendGiftsEvent.GiftsAnimation((String) msg.obj, true));
            }
        }
    };

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();

        //开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        ScreenManagerUtil.showWindow(this);
        ScreenManagerUtil.turnOnScreen(this);

        //解锁
        ScreenManagerUtil.unlockScreen(this);
    }

    /**
     * 添加本地官方消息
     *
     * @param content 消息内容
     */
    public abstract void addLocaLofficialMessage(final String content);

    /**
     * 退出群聊，关闭界面
     *
     * @param reason 结束原因
     */
    public synchronized void finishRoom(LiveFinishReasonEnum reason) {
        BaseLiveModel baseLiveModel = new BaseLiveModel();
        // The group id comes from LiveConfig and the callback is null, so the quit result is not
        // awaited before the page finishes.
        baseLiveModel.quitGroup(LiveConfig.getLiveGroupId(), null);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown, clearing the shared live configuration once this
        // page is gone.
        LiveConfig.release();

        //释放锁
        ScreenManagerUtil.releaseScreenResouse();
    }
}
