/*
 * Feeds the conversation list view from a SessionModel, which keeps the paging cursor between
 * calls.
 */
package com.mm.chat.ui.mvp.presenter;

import com.mm.chat.ui.mvp.contract.IChatLoveContract;
import com.mm.chat.ui.mvp.model.SessionModel;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;

import java.util.List;

public class ChatLovePresenter extends BaseMvpPresenter<IChatLoveContract.IChatLoveView> implements IChatLoveContract.IChatLovePresenter {

    private SessionModel model = new SessionModel();

    /**
     * Any incoming message reloads the list from the first page with isAllRead false, instead of
     * updating one entry.
     */
    @Override
    public void receiveNewMessage(String message) {
        //查询最新会话列表
        getConvasationList(true, false);
    }

    @Override
    public void getConvasationList(boolean isRefresh, boolean isAllRead) {
        model.getConvasationList(isRefresh, isAllRead, new ReqCallback<List<ChatConversationBean>>() {
            @Override
            public void onSuccess(List<ChatConversationBean> list) {
                // isRefresh is passed back with both results, so the view can treat a first page
                // and a later page differently.
                getView().getConvasationListSuccess(isRefresh, list);
            }

            @Override
            public void onFail(int code, String message) {
                getView().getConvasationListFail(isRefresh);
            }
        });


    }
}
