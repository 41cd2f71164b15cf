/*
 * Asks a PayService, created per call, for the pay list and passes the outcome to the view: the
 * data on success, or the error code and message on failure.
 */
package com.mm.pay.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.pay.entity.PayListModel;
import com.mm.pay.mvp.contract.IChargeContract;
import com.mm.pay.service.PayService;

public class ChargePresenter extends BaseMvpPresenter<IChargeContract.IChargeView> implements IChargeContract.IChargePresenter {
    @Override
    public void getPayList() {
        PayService service = new PayService();
        service.getPayList(new ReqCallback<PayListModel>(){
            @Override
            public void onSuccess(PayListModel data) {
                // A null result is dropped, and nothing reaches a view that detached while the
                // request was pending.
                if (null != data && isViewAttached()) {
                    getView().getPayList(data);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isViewAttached()) {
                    getView().getPayListFail(errCode, errMsg);
                }
            }
        });
    }
}
