/*
 * Recharge centre screen built on the base activity with the IRechargContract view and presenter
 * pair. createPresenter supplies a RechargePresenter, and initTopTitleBar sets the back icon, the
 * title and the right-hand entry "收支明细", with title bar callbacks sent to this activity. The live
 * hot callbacks of the contract are implemented with empty bodies, so their results are not used
 * on this screen.
 */
package com.mm.pay.ui.activity;

import com.mm.framework.base.MichatBaseActivity;
import com.mm.framework.data.live.AnchorBean;
import com.mm.pay.R;
import com.mm.pay.mvp.contract.IRechargContract;
import com.mm.pay.mvp.presenter.RechargePresenter;

import java.util.List;

/**
 * 充值中心
 */

public class RechargeActivity extends MichatBaseActivity<IRechargContract.IRechargView, IRechargContract.IRechargPresenter>
        implements IRechargContract.IRechargView {
    @Override
    protected int getLayoutResId() {
        return R.layout.pay_activity_recharge;
    }

    @Override
    public IRechargContract.IRechargPresenter createPresenter() {
        return new RechargePresenter();
    }

    @Override
    protected void initTopTitleBar() {
        setStatusBar();
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.white);
        titleBar.setCenterText("充值中心", R.color.base_color_393c3f);
        titleBar.setRightText("收支明细", R.color.base_color_393c3f);
        // Sends title bar taps, such as the back icon and the right text, to this activity.
        titleBar.setTitleBarCall(this);
    }

    @Override
    public void liveHotFail(boolean isLoadMore) {

    }

    @Override
    public void liveHotSuccess(boolean isLoadMore, List<AnchorBean> result) {

    }
}
