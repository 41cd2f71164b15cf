/*
 * Displays a dialog-style screen whose text is a formatted message built from the routed "data"
 * value, and closes when its confirm action is triggered.
 */
package com.mm.home.ui.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.router.ARouterConfig;
import com.mm.framework.utils.StringUtil;
import com.mm.home.R;

/**
 * 破产福利弹框（IM 领取通知打开，data 为福利金额）
 */
@Route(path = ARouterConfig.Home.WELFARE_DIALOG)
public class WelfareDialogActivity extends MichatBaseActivity {
    /**
     * Set by ARouter from the "data" extra; it is read only in initData, so injection has to
     * happen before that step.
     */
    @Autowired(name = "data")
    String price;
    TextView tvContent;
    TextView tvConfirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.home_activity_welfare_dialog;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        tvContent.setText(getString(R.string.home_welfare_content, StringUtil.show(price)));
    }

    /**
     * Not wired up in this class; whatever is bound to it closes the screen.
     */
    public void onViewClicked() {
        finish();
    }
}
