/*
 * Declares the MVP pair for the intimate friend conversation list: the presenter loads pages,
 * local only or not, reacts to a new message from one user, and on pull to refresh reloads the
 * intimate friend list before the conversations.
 */
package com.mm.chat.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.chat.ChatConversationBean;

import java.util.List;

/**
 * 亲密关系好友会话列表
 */
public interface ISessionIntimateContract {

    interface ISessionIntimatePresenter extends IBasePresenter<ISessionIntimateView> {
        /**
         * @param isRefresh 是否从第一页加载
         * @param localLoad 是否只读本地
         */
        void getConvasationList(boolean isRefresh, boolean localLoad);

        /**
         * 收到 userId 的新消息
         */
        void receiveNewMessage(String userId);

        /**
         * 下拉刷新：先刷新亲密好友列表再加载会话
         */
        void onRefresh();
    }

    interface ISessionIntimateView extends IBaseView {
        /**
         * isRefresh matches the request flag, so true means the list is the first page.
         */
        void getConvasationListSuccess(boolean isRefresh, List<ChatConversationBean> list);

        void getConvasationListFail(boolean isRefresh);
    }
}
