/*
 * Keeps the intimate conversation list current. Incoming messages from users in UserConfig's
 * intimate list trigger a reload, and a manual refresh first requests the intimate list from the
 * model and then reloads. Each reload goes through getConvasationList, which hands its isRefresh
 * flag back to the view on success and on failure alike.
 */
package com.mm.chat.ui.mvp.presenter;

import com.mm.chat.ui.mvp.contract.ISessionIntimateContract;
import com.mm.chat.ui.mvp.model.SessionIntimateModel;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.user.UserConfig;

import java.util.List;

public class SessionIntimatePresenter extends BaseMvpPresenter<ISessionIntimateContract.ISessionIntimateView>
        implements ISessionIntimateContract.ISessionIntimatePresenter {
    private SessionIntimateModel model = new SessionIntimateModel();

    /**
     * Both flags reach the model as given, and the view receives isRefresh again with the data or
     * the failure.
     */
    @Override
    public void getConvasationList(boolean isRefresh, boolean localLoad) {
        model.getConvasationList(isRefresh, localLoad, new ReqCallback<List<ChatConversationBean>>() {
            @Override
            public void onSuccess(List<ChatConversationBean> data) {
                getView().getConvasationListSuccess(isRefresh, data);
            }

            @Override
            public void onFail(int code, String msg) {
                getView().getConvasationListFail(isRefresh);
            }
        });
    }

    /**
     * A sender absent from the intimate list, or a null list, leaves the screen as it is; a listed
     * sender triggers a refresh reload with localLoad false.
     */
    @Override
    public void receiveNewMessage(String userId) {
        List<String> list = UserConfig.getInmateList();
        if (list != null && list.contains(userId)){
            getConvasationList(true, false);
        }
    }

    /**
     * The reload waits for the intimate list request to succeed; a failed request reports a failed
     * refresh to the view instead.
     */
    @Override
    public void onRefresh() {
        model.getIntimateList(new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                getConvasationList(true, false);
            }

            @Override
            public void onFail(int code, String msg) {
                getView().getConvasationListFail(true);
            }
        });
    }
}
