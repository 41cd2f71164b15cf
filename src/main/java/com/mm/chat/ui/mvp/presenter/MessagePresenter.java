/*
 * Connects the message screen's view to a MessageModel. Two methods only start model fetches, and
 * the unread total is the one result passed on to the view.
 */
package com.mm.chat.ui.mvp.presenter;

import com.mm.chat.ui.mvp.contract.IMessageContract;
import com.mm.chat.ui.mvp.model.MessageModel;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;

import java.util.List;

public class MessagePresenter extends BaseMvpPresenter<IMessageContract.IMessageView> implements IMessageContract.IMessagePresenter {
    private MessageModel model = new MessageModel();

    /**
     * The callbacks here are empty, so getFriendList and getIntimateList change nothing in the
     * view; any effect comes from the model's own handling of the request.
     */
    @Override
    public void getFriendList() {
        model.getFriendList(new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void getIntimateList() {
        model.getIntimateList(new ReqCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * The Long total from the model goes to the view as it is; a failure leaves the view
     * unchanged.
     */
    @Override
    public void getTotalUnreadMessageCount() {
        model.getTotalUnreadMessageCount(new ReqCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                //未读消息总数
                getView().getTotalUnreadMessageCount(aLong);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
