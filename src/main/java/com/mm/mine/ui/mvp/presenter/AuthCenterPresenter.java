/*
 * Drives the attestation center screen through an AuthCenterModel made in the constructor.
 * getAttestationCenter shows a loading indicator, asks the model for the attestation list, then
 * dismisses loading and passes either the list or the failure code and message to the view.
 */
package com.mm.mine.ui.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.user.AttestationBean;
import com.mm.mine.ui.mvp.contract.IAuthCenterContract;
import com.mm.mine.ui.mvp.model.AuthCenterModel;

import java.util.List;

public class AuthCenterPresenter extends BaseMvpPresenter<IAuthCenterContract.IAuthCenterView> implements IAuthCenterContract.IAuthCenterPresenter {
    private AuthCenterModel model;

    public AuthCenterPresenter() {
        model = new AuthCenterModel();
    }

    @Override
    public void getAttestationCenter() {
        getView().showLoading("");
        model.getAttestationCenter(new ReqCallback<List<AttestationBean>>() {
            @Override
            public void onSuccess(List<AttestationBean> result) {
                // Loading is dismissed before either result reaches the view, so the indicator
                // never outlives the request.
                getView().dismissLoading();
                getView().getAttestationCenterSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                getView().dismissLoading();
                getView().getAttestationCenterFail(code, msg);
            }
        });
    }


}
