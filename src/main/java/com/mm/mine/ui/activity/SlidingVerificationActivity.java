/*
 * Full-screen slide-captcha screen that stays in front until it is passed, failed or timed out.
 * initData applies the limits from the RobotVerificationBean, sets
 * MineConfig.isShowRobotVerification and posts a timeout that finishes the page. initListener
 * reports a successful slide to the server through getRobotVerification and finishes the page
 * whatever the reply. onStop relaunches the screen with the same data when another activity covers
 * it. onDestroy cancels the timeout and clears the flag only for the most recently shown instance.
 */
package com.mm.mine.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.MineConfig;
import com.mm.framework.data.personal.RobotVerificationBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.mine.R;
import com.mm.mine.ui.widget.captcha.Captcha;
import com.mm.mine.ui.widget.captcha.PictureVertifyView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

/**
 * 滑动验证
 */
@Route(path = ARouterConfig.Mine.SLIDING_VERIFICATION)
public class SlidingVerificationActivity extends MichatBaseActivity {

    @Autowired(name = "data")
    RobotVerificationBean data;

    private Captcha captcha;
    /**
     * Counter shared by all instances; each initData takes the next value into showingId so that
     * onDestroy can tell whether this is the newest screen. For example, the first screen gets 1;
     * if its relaunch from onStop has taken 2 by the time the first is destroyed, 1 != 2 leaves
     * the flag set.
     */
    private static int latestShowingId;
    private int showingId;
    /**
     * Timeout in milliseconds; initData replaces it with maxTime seconds times 1000 when maxTime
     * is non-zero, so 30 gives 30000.
     */
    private int time = 60 * 1000;// 默认六十秒
    private int maxCount = 3;// 默认最多只能滑动三次

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sliding_verification;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

    }

    @Override
    protected void initView() {
        super.initView();
        captcha = (Captcha) findViewById(R.id.captcha);
    }

    @Override
    protected void initData() {
        super.initData();
        MineConfig.isShowRobotVerification = true;// 当前正在展示滑动验证界面
        showingId = ++latestShowingId;
        // Only positive values override Captcha's own failure limit and tolerance.
        if (null != data && data.maxNumber > 0) {
            captcha.setMaxFailedCount(data.maxNumber);
        }
        if (null != data && data.tolerance > 0) {
            // TOLERANCE is static, so the value also applies to later captcha views in the same
            // process.
            PictureVertifyView.TOLERANCE = data.tolerance;
        }
        if (null != data) {// 超时时间和提示文本
            if (data.getMaxTime() != 0) {
                time = data.getMaxTime() * 1000;// 返回秒
            }
            if (!TextUtils.isEmpty(data.getHint())) {
                captcha.setTitle(StringUtil.show(data.getHint()));
            }
        }
        // runnable is a field initialized at construction, so it is set here; onDestroy removes it
        // from the handler and then nulls it.
        if (null != runnable) {// 倒计时超时关闭页面
            BaseAppLication.getContext().getHandler().postDelayed(runnable, time);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onFailed(int failedCount) {
                ToastUtil.showShortToastCenter("解锁失败");
                return "验证失败";
            }

            @Override
            public String onMaxFailed() {
                ToastUtil.showLongToastCenter("连续滑动三次未成功，解锁失败");
                SlidingVerificationActivity.this.finish();
                return "解锁失败";
            }

            @Override
            public String onAccess(long elapsedTime) {
                // The loading view stays up until the server replies; success and failure both
                // dismiss it, toast the message and finish.
                SlidingVerificationActivity.this.showLoading("");
                HttpServiceManager.getInstance().getRobotVerification(new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        SlidingVerificationActivity.this.dismissLoading();
                        ToastUtil.showShortToastCenter(s);
                        SlidingVerificationActivity.this.finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        SlidingVerificationActivity.this.dismissLoading();
                        ToastUtil.showShortToastCenter(msg);
                        SlidingVerificationActivity.this.finish();
                    }
                });
                // Returned right away, before the verification request has answered.
                return "验证通过";
            }

        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Comparing class names means that a newer instance of this same activity on top does not
        // trigger another relaunch.
        Activity topActivity = AppManager.getInstance().currentActivity();
        // 被其他页面覆盖时重新打开验证页
        if (topActivity != null && !topActivity.getClass().getName().equals(this.getClass().getName())) {
            RouterUtil.Mine.navSlidingVerification(data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != runnable) {// 去掉关闭页面的任务
            // Removing the posted timeout keeps it from calling finish after the activity is
            // destroyed.
            BaseAppLication.getContext().getHandler().removeCallbacks(runnable);
            runnable = null;
        }
        if (showingId == latestShowingId) {
            MineConfig.isShowRobotVerification = false;// 当前关闭展示滑动验证界面
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showLongToastCenter("未在指定时间内完成解锁，解锁失败");
            SlidingVerificationActivity.this.finish();
        }
    };

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 禁用返回键
        // Returning true consumes every key, not only back, and super.onKeyDown is never called.
        return true;
    }

}
