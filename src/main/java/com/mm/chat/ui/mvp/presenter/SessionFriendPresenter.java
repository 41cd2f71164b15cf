/*
 * Keeps the friend conversation list in step with incoming messages. A new message from a user in
 * UserConfig's friend list triggers a reload, and a manual refresh first requests the friend list
 * again and then reloads. Every reload goes through getConvasationList, which hands its isRefresh
 * flag back to the view on both success and failure.
 */
package com.mm.chat.ui.mvp.presenter;

import com.mm.chat.ui.mvp.contract.ISessionFriendContract;
import com.mm.chat.ui.mvp.model.SessionFriendModel;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.user.UserConfig;

import java.util.List;

public class SessionFriendPresenter extends BaseMvpPresenter<ISessionFriendContract.ISessionFriendView> implements ISessionFriendContract.ISessionFriendPresenter {
    private SessionFriendModel model = new SessionFriendModel();

    /**
     * isRefresh and localLoad pass to the model unchanged, and isRefresh returns with the result
     * so the view can match the result to the call.
     */
    @Override
    public void getConvasationList(boolean isRefresh, boolean localLoad) {
        model.getConvasationList(isRefresh, localLoad, new ReqCallback<List<ChatConversationBean>>() {
            @Override
            public void onSuccess(List<ChatConversationBean> chatConversationBeans) {
                getView().getConvasationListSuccess(isRefresh, chatConversationBeans);
            }

            @Override
            public void onFail(int code, String msg) {
                getView().getConvasationListFail(isRefresh);
            }
        });
    }

    /**
     * For example, a message from a user missing from the friend list, or a null list, causes no
     * reload; a listed user forces a refresh without localLoad.
     */
    @Override
    public void receiveNewMessage(String userId) {
        List<String> list = UserConfig.getFriendList();
        if (list != null && list.contains(userId)) {
            getConvasationList(true, false);
        }
    }

    /**
     * The conversation reload starts only after the friend list request succeeds. If that request
     * fails, the view is told the load failed with isRefresh true.
     */
    @Override
    public void onRefresh() {
        model.getFriendList(new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                getConvasationList(true, false);
            }

            @Override
            public void onFail(int code, String msg) {
                getView().getConvasationListFail(true);
            }
        });
    }
}
