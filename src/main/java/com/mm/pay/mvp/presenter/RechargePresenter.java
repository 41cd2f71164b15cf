/*
 * Holds one RechargeModel for its lifetime, so the page counter persists across liveHot calls, and
 * forwards each result together with its refresh flag to the view.
 */
package com.mm.pay.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.AnchorBean;
import com.mm.pay.model.RechargeModel;
import com.mm.pay.mvp.contract.IRechargContract;

import java.util.List;

public class RechargePresenter extends BaseMvpPresenter<IRechargContract.IRechargView> implements IRechargContract.IRechargPresenter {


    private RechargeModel model;

    public RechargePresenter() {
        model = new RechargeModel();
    }

    @Override
    public void liveHot(boolean isRefresh) {
        // A failed load-more still leaves the model's page one step ahead, because the counter
        // moves before the request goes out.
        model.liveHot(isRefresh, new ReqCallback<List<AnchorBean>>() {
            @Override
            public void onSuccess(List<AnchorBean> data) {
                getView().liveHotSuccess(isRefresh, data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                getView().liveHotFail(isRefresh);
            }
        });
    }
}
