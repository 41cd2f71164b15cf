/*
 * Pairs the auth center presenter, whose one action is getAttestationCenter, with a view that can
 * show and hide a loading dialog and receives either the list of AttestationBean entries or an
 * error code and message.
 */
package com.mm.mine.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.user.AttestationBean;

import java.util.List;

/**
 * 认证中心
 */
public interface IAuthCenterContract {

    interface IAuthCenterPresenter extends IBasePresenter<IAuthCenterView> {
        void getAttestationCenter();
    }

    interface IAuthCenterView extends IBaseView {
        void showLoading(String message);

        void dismissLoading();

        void getAttestationCenterSuccess(List<AttestationBean> result);

        void getAttestationCenterFail(int errCode, String errMsg);
    }
}
