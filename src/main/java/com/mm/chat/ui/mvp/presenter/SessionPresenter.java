/*
 * Drives the main conversation list. Any incoming message reloads the whole list, and separate
 * requests fetch the visitor record and the joined family conversation. Each request goes to the
 * SessionModel this presenter owns, and the results reach the view unchanged.
 */
package com.mm.chat.ui.mvp.presenter;

import com.mm.chat.ui.mvp.contract.ISessionContract;
import com.mm.chat.ui.mvp.model.SessionModel;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.personal.VisitorRecordBean;
import com.mm.framework.utils.klog.KLog;

import java.util.List;

public class SessionPresenter extends BaseMvpPresenter<ISessionContract.ISessionView> implements ISessionContract.ISessionPresenter {
    private SessionModel model = new SessionModel();

    /**
     * Unlike the friend and intimate presenters, there is no membership check: every userId,
     * including null, triggers a refresh reload.
     */
    @Override
    public void receiveNewMessage(String userId) {
        getConvasationList(true, false);
    }

    /**
     * The view receives isRefresh again on both success and failure, so it can tell which kind of
     * load finished.
     */
    @Override
    public void getConvasationList(boolean isRefresh, boolean localLoad) {
        KLog.d("tag_seesion", "getConvasationList isRefresh = " + isRefresh);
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
     * The model's isgetVisitor flag is set back to false on both success and failure, so it is
     * reset whatever the outcome; only success reaches the view.
     */
    @Override
    public void getVisitor() {
        model.getVisitor(new ReqCallback<VisitorRecordBean>() {
            @Override
            public void onSuccess(VisitorRecordBean visitorRecordBean) {
                model.setIsgetVisitor(false);
                getView().getVisitorSuccess(visitorRecordBean);
            }

            @Override
            public void onFail(int code, String msg) {
                model.setIsgetVisitor(false);
            }
        });
    }

    /**
     * Delivers a single ChatConversationBean for the family entry; a failure leaves the view
     * untouched.
     */
    @Override
    public void getJoinFamilyList() {
        model.getJoinFamilyList(new ReqCallback<ChatConversationBean>() {
            @Override
            public void onSuccess(ChatConversationBean convasationBeans) {
                getView().getJoinFamilyListSuccess(convasationBeans);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }
}
