/*
 * Shows the signed-in user's account screen from UserSession values: the login account, an Alipay
 * withdrawal account and whether WeChat is bound. initData fills the account row once, while
 * setInfo runs on every onResume, so values saved elsewhere (such as by AddAliActivity) appear
 * when the user comes back. Row clicks reach onViewClicked through the bound listeners. They
 * either open AddAliActivity with the stored Alipay account and name, or run a two-step WeChat
 * bind that updates the session and then refreshes the rows.
 */
package com.mm.mine.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.ThirdLoginBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.widget.SuperTextView;
import com.mm.mine.R;

/**
 * 账号信息
 */
public class AccountTypeActivity extends MichatBaseActivity {
    SuperTextView stvAccount;
    SuperTextView stv_alipay;
    SuperTextView stv_pwd;
    SuperTextView stv_wx;

    //兑换到alibi还是微信
    private boolean exchangeAli = true;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four SuperTextView fields and attaches the row click listeners that call
        // onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        setStatusBar();
        // The Alipay row is shown only when UserSession.getUserSex() equals "2". Otherwise it is
        // GONE and takes no space.
        stv_alipay.setVisibility(UserSession.getUserSex().equals("2") ? View.VISIBLE : View.GONE);
        titleBar.setPadding(CommonUtils.dp2px(16), 0, CommonUtils.dp2px(20), 0);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("账号信息", R.color.base_color_000000);
        titleBar.setTitleBarCall(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        setInfo();
    }

    /**
     * Refreshes the two rows that can change while the screen is hidden. An account that passes
     * StringUtil.isMobileNO keeps only its first three and last four characters, e.g. 13812345678
     * becomes 138****5678. An empty account shows 未绑定.
     */
    private void setInfo() {
        String alipayAccount = UserSession.getAlipayAccount();
        if (StringUtil.isMobileNO(alipayAccount)) {
            alipayAccount = alipayAccount.substring(0, 3) + "****" + alipayAccount.substring(7);
        }
        boolean isWx = UserSession.getIsWx();

        stv_alipay.setRightString(StringUtil.isEmpty(alipayAccount) ? "未绑定" : alipayAccount);
        stv_wx.setRightString(isWx ? "已绑定" : "未绑定");
    }

    @Override
    protected void initData() {
        // The row text follows the account type: 0 shows the mobile number and 1 and 2 show fixed
        // labels. -1 or any other value leaves the row unchanged here.
        int accountType = UserSession.getAccountType();

        if (accountType != -1)
            switch (accountType) {
                case 0:
                    String mobile = UserSession.getMobile();
                    // A stored mobile longer than 11 characters loses its last character, so a
                    // 12-character value shows as its first 11.
                    if (!TextUtils.isEmpty(mobile) && mobile.length() > 11)
                        mobile = mobile.substring(0, mobile.length() - 1);
                    stvAccount.setRightString(StringUtil.show(mobile));
                    break;
                case 1:
                    stvAccount.setRightString(StringUtil.show("微信"));
                    break;
                case 2:
                    stvAccount.setRightString(StringUtil.show("QQ"));
                    break;
            }

        // Runs for every account type. An 11-character mobile replaces whatever the switch set
        // with the masked form, keeping characters 0 to 2 and 7 to 10.
        String mobile = UserSession.getMobile();
        if (mobile.length() == 11) {

            mobile = UserSession.getMobile().substring(0, 3) + "****" + UserSession.getMobile().substring(7);
            stvAccount.setRightString(mobile);
        }
        stvAccount.setVisibility(View.VISIBLE);
    }


    /**
     * Called by the debounced listeners in AccountTypeActivity_ViewBinding for the password,
     * Alipay and WeChat rows. The password row has no action.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.stv_pwd) {
            // 修改密码暂无操作
        } else if (id == R.id.stv_alipay) {
            exchangeAli = true;
            AddAliActivity.start(AccountTypeActivity.this, UserSession.getAlipayAccount(), UserSession.getAlipayName());
        } else if (id == R.id.stv_wx) {
            bindWx();
        }
    }

    /**
     * Binding takes two calls. The login provider from RouterUtil first returns a third-party
     * token, openid and nickname, and only then is the server's bindWx called with them. The
     * loading indicator is dismissed on every exit path, and a null login result counts as
     * failure.
     */
    private void bindWx() {
        showLoading("");
        RouterUtil.Login.getProvider().wxchatLogin(AccountTypeActivity.this, new ReqCallback<ThirdLoginBean>() {
            @Override
            public void onSuccess(ThirdLoginBean bean) {
                if (bean == null) {
                    ToastUtil.showShortToastCenter("绑定微信失败~");
                    dismissLoading();
                    return;
                }
                HttpServiceManager.getInstance().bindWx(bean.getThird_token(), bean.getThird_openid(), bean.getThird_nickname(), new ReqCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        dismissLoading();
                        // The session is marked bound before setInfo so the WeChat row reads 已绑定.
                        UserSession.setIsWx(true);
                        setInfo();
                        ToastUtil.showShortToastCenter("绑定微信成功!");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showLongToastCenter(msg);
                dismissLoading();
            }
        });
    }
}
