/*
 * Shows a dialog-style screen that reads a LoginOutAppBean from the intent and then, depending on
 * the bean's type, logs the user out, restarts the app or ends the process. getIntentData closes
 * the screen at once if no bean was passed. initData shows the bean's content and, for type 4,
 * goes straight to the login flow without waiting for a tap. The bean's cancel flag decides
 * whether the left button and the backdrop only close the screen, and whether stopping the screen
 * clears the session. Its clearData value decides whether the session is wiped before the right
 * button's action runs.
 */
package com.mm.login.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.login.LoginOutAppBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.login.R;

/**
 * 退出 /重启 应用程序
 */
@Route(path = ARouterConfig.Login.LOGIN_OUT_DIALOG)
public class LoginOutDialogActivity extends MichatBaseActivity implements View.OnClickListener {


    /**
     * Set from the "data" extra, both here and by the generated injector. It is null only when
     * getIntentData has already closed the screen.
     */
    LoginOutAppBean data;
    private View root;
    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_content;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        data = getIntent().getParcelableExtra("data");
        // Without a bean the screen has nothing to show, so it closes immediately.
        if (data == null) {
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dialog_login_out;
    }

    @Override
    protected void initView() {
        super.initView();
        root = findViewById(R.id.root);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        super.initData();
        // The null check stops setup from going further after getIntentData has closed the screen
        // for a missing bean.
        if (data != null) {
            tv_content.setText(StringUtil.show(data.getContent()));
            // Type 4 bypasses the buttons. The content is also shown as a toast and the user is
            // sent to login right away.
            if (data.getType() == 4) {
                ToastUtil.showLongToastCenter(data.getContent());
                navLogin();
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        root.setOnClickListener(this);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // With a cancelable bean, the left button just closes the screen. Otherwise it only clears
        // the session according to clearData, and the screen stays open.
        if (v.getId() == R.id.tv_left) {
            if (data.isCancle()){
                finish();
            }else {
                clear();
            }
        } else if (v.getId() == R.id.tv_right) {
            // The right button always clears first, then acts by type: 3 kills the process, 2
            // relaunches the app and 1 logs out to the login screen. Other types only clear.
            // Exceptions are caught and dropped, so a failure here does not reach the activity.
            try {
                clear();
                switch (data.getType()) {
                    case 3:
                        exitTheApp();
                        break;
                    case 2:
                        restartApp();
                        break;
                    case 1:
                       navLogin();
                        break;
                }
            } catch (Exception e) {
            }
        } else if (v.getId() == R.id.root) {
            // Tapping the backdrop closes the screen only when the bean is cancelable.
            if (data.isCancle()){
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        // A non-cancelable dialog clears the session according to clearData each time the screen
        // stops. This means leaving it without pressing a button still applies the clear.
        if (data != null && !data.isCancle()) {
            clear();
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so the superclass's default key
        // handling is skipped.
        return false;
    }

    private void exitTheApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void restartApp() {
        // Uses the package's own launch intent. CLEAR_TOP removes activities above the launch
        // activity if it is already in the task, and the intent carries a REBOOT extra.
        Intent intent = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("REBOOT", "reboot");
        startActivity(intent);
    }

    private void navLogin() {
        // Other activities are closed first, then the login provider logs out, then the fast login
        // screen opens, and this screen closes last.
        AppManager.getInstance().finishOtherActivity();
        ARouter.getInstance().navigation(LoginProvider.class).loginOut();
        RouterUtil.Login.navToLoginFastActivity();
        finish();
    }

    /**
     * 注销
     */
    private void clear() {
        // clearData values 1 and 3 both clear the stored login. Any other value leaves the login
        // in place.
        switch (data.getClearData()) {
            case 1:
                cleanShareData();
                break;
            case 3:
                cleanShareData();
                break;
        }
    }

    private void cleanShareData() {
        UserSession.cleanLogin();
    }
}
