/*
 * Loads stored system notifications through a SystemNotifyModel and passes the list to the view.
 * setUserId stores the user id on that same model instance.
 */
package com.mm.chat.ui.mvp.presenter;

import com.mm.chat.entiy.SystemNotifyBean;
import com.mm.chat.ui.mvp.contract.ISystemNotifyContract;
import com.mm.chat.ui.mvp.model.SystemNotifyModel;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;

import java.util.List;

public class SystemNotifyPresenter extends BaseMvpPresenter<ISystemNotifyContract.ISystemNotifyView> implements ISystemNotifyContract.ISystemNotifyPresenter {
    private SystemNotifyModel model = new SystemNotifyModel();

    /**
     * Failures are not reported, so the view hears back only when the load succeeds.
     */
    @Override
    public void getLocalMessage() {
        model.getLocalMessage(new ReqCallback<List<SystemNotifyBean>>() {
            @Override
            public void onSuccess(List<SystemNotifyBean> systemNotifyBeans) {
                getView().getMessageSuccess(systemNotifyBeans);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * The id is handed to the model this presenter owns, the same instance that getLocalMessage
     * later calls.
     */
    @Override
    public void setUserId(String userId) {
        model.setUserId(userId);
    }
}
