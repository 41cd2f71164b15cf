/*
 * Runs a two-step web page flow for deleting the account, ending in a server request. initData
 * loads the first page and starts MyRunnable on the main-thread handler. MyRunnable counts the
 * button text down once per second, then restyles and enables the button. The first click loads
 * the step-2 page and clears isFirstStep; later clicks open a confirmation dialog whose confirm
 * button calls SettingService, and a success is broadcast as a CloseHomeEvent over EventBus.
 * onDestroy clears the handler so no tick runs after the activity is gone.
 */
package com.mm.mine.ui.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.service.SettingService;
import com.mm.framework.widget.CommonDialog;
import com.mm.framework.widget.ConfirmDialog;
import com.mm.framework.widget.MyWebView;
import com.mm.mine.R;

import org.greenrobot.eventbus.EventBus;

public class ZhuxiaoActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.webview)
    MyWebView webView;
    @BindView(R.id.bt)
    Button bt;

    MyRunnable mRunnable;
    /**
     * Remaining countdown in milliseconds. Each tick subtracts 1000 before checking, so starting
     * from 15000 the button shows 14s down to 1s and is enabled on the fifteenth tick, about 14
     * seconds after the first.
     */
    int countdownMs = 15 * 1000;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True until the first button click; it switches the click from loading the step-2 page to
     * opening the confirmation dialog.
     */
    boolean isFirstStep = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about1;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.white), true);
        titleBar.setLeftImage(R.drawable.top_back_icon_s);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("注销账号", R.color.black);
        titleBar.setTitleBarCall(this);

        bt.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String url = Urls.baseUrl + "/web_page/h5.php?type=destroy";
        webView.loadApi(url);
        // Reposting reuses the existing runnable, so the countdown continues from the current
        // countdownMs rather than restarting at 15000.
        if (mRunnable == null) {
            mRunnable = new MyRunnable();
            mHandler.postDelayed(mRunnable, 0);
        } else {
            mHandler.postDelayed(mRunnable, 0);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt) {
            if (isFirstStep) {
                String url = Urls.baseUrl + "/web_page/h5.php?type=destroy&step=2";
                webView.loadApi(url);
                bt.setText("提交申请注销");
                isFirstStep = false;
            } else {
                showTipsDialog();
            }
        }
    }

    private void showTipsDialog() {
        new ConfirmDialog.Builder(this)
                .layoutId(R.layout.base_dialog_confirm)
                .title("温馨提示")
                .content("注销后，您的聊天记录、充值的钻石、关注等全部清空，无法再找回，是否确认注销？")
                .right("取消", new CommonDialog.IClickListener() {
                    @Override
                    public void click(Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .left("确定", dialog -> {
                    cancellation();
                })
                .build()
                .show();

    }

    private void cancellation() {
        new SettingService().cancellation(new ReqCallback<String>() {
            @Override
            public void onSuccess(String bean) {
                EventBus.getDefault().post(new CloseHomeEvent(true));
            }
            @Override
            public void onFail(int code, String msg) {
                Toast.makeText(ZhuxiaoActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Drops every pending tick so MyRunnable never touches bt after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 每秒倒计时一次，结束后启用按钮
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            countdownMs -= 1000;
            // With 1000 ms steps, comparing against 1 means the value 1000 still reschedules and
            // shows 1s, and only 0 ends the countdown.
            if (countdownMs > 1){
                mHandler.postDelayed(this, 1000);
                bt.setText("申请注销" + countdownMs / 1000 + "s");
            }else {
                bt.setText("申请注销");
                bt.setTextColor(0xFFFFFFFF);
                bt.setBackgroundResource(R.drawable.base_bg_confirm);
                bt.setEnabled(true);
            }
        }
    }
}
