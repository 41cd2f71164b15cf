/*
 * Shows the about screen with the app version, a version-check button, privacy and user agreement
 * links, and two customer service contacts. initView reads two values from the "sys_setting"
 * preferences, sets up the title bar and hooks each clickable view to onClick. initData fetches
 * upgrade info in the background. onClick then either opens the update flow with that info or
 * reports that the app is current.
 */
package com.mm.mine.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.SettingService;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.klog.KLog;
import com.mm.framework.widget.AgreementDialog;
import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

/**
 * 关于我们
 */
@Route(path = ARouterConfig.Mine.ABOUT)
public class AboutActivity extends MichatBaseActivity implements View.OnClickListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate from the ids in activity_about.
     */
    TextView tvVersionname;
    SuperTextView stvCheckversion;
    SuperTextView stv_secretagreement;
    SuperTextView stv_useragreement;
    /**
     * Holds the in-app user id used as the customer service contact; it is empty when the
     * preference is unset.
     */
    String systemUser;
    String protocol_url;
    /**
     * Stays null until the upgrade request returns a non-null result.
     */
    Upgrade upgrade;
    TextView rbLianxikefu;
    TextView rb_qq_kefu;

    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    /**
     * Left empty because the title bar is set up in initView instead.
     */
    @Override
    protected void initTopTitleBar() {
    }

    protected void initView() {
        setStatusBar();
        systemUser = new SPUtil("sys_setting").getString("systemuser", "");
        protocol_url = new SPUtil("sys_setting").getString("protocol_url", "");
        // Uses asymmetric padding: 16dp on the left and 20dp on the right.
        titleBar.setPadding(CommonUtils.dp2px(16), 0, CommonUtils.dp2px(20), 0);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText(getResources().getString(R.string.ours), R.color.base_color_000000);
        titleBar.setTitleBarCall(this);
        // Joins the localized version label with the installed version name.
        tvVersionname.setText(getResources().getString(R.string.version) + AppUtil.getAppVersionName(this));
        stvCheckversion.setOnClickListener(this);
        stv_secretagreement.setOnClickListener(this);
        stv_useragreement.setOnClickListener(this);
        rb_qq_kefu.setOnClickListener(this);
        rbLianxikefu.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The request is asynchronous, so a check-version tap before it returns sees upgrade as
        // null.
        new SettingService().upGradeInfo(new ReqCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade result) {
                if (result != null) {
                    upgrade = result;
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failure is only logged, so the screen then acts as if no update exists.
                KLog.d(msg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stv_checkversion) {
            if (upgrade != null) {
                // The final true is passed straight to updateApp along with the fragment manager
                // used to show its UI.
                RouterUtil.Common.getProvider().updateApp(upgrade, getSupportFragmentManager(), true);
            } else {
                ToastUtil.showShortToastCenter(AboutActivity.this, getResources().getString(R.string.is_new));
            }

        } else if (id == R.id.rb_lianxikefu) {
            // When the preference is empty, the link falls back to the fixed userid written in the
            // string.
            if (!StringUtil.isEmpty(systemUser)) {
                PaseJsonData.parseWebViewTag("in://sendmsg?userid=" + systemUser, AboutActivity.this);
            } else {
                PaseJsonData.parseWebViewTag("in://sendmsg?userid=3515265", AboutActivity.this);
            }
        } else if (id == R.id.stv_secretagreement) {
            // Opens the privacy policy URL in the web page route, with a Chinese page title.
            RouterUtil.Common.navWeb(null, "隐私政策", AgreementDialog.getSecretAgreement(), "");
        } else if (id == R.id.stv_useragreement) {
            RouterUtil.Common.navWeb(null, "用户协议", AgreementDialog.getUserAgreement(), "");
        } else if (id == R.id.rb_qq_kefu) {
            // Builds a QQ chat link from the customer service QQ number in UserSession.
            PaseJsonData.parseWebViewTag("mqqwpa://im/chat?chat_type=wpa&uin=" + UserSession.getQqKeFu(), AboutActivity.this);
        }
    }

}
