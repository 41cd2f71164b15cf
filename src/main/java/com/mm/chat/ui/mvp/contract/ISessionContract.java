/*
 * Declares the MVP pair for the main conversation list, which also shows a visitor entry and a
 * family entry. The presenter loads conversation pages from the server or only from local storage,
 * reacts to a new message from one user, and fetches visitors and the joined family. The view has
 * one callback for each of these results.
 */
package com.mm.chat.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.personal.VisitorRecordBean;

import java.util.List;

/**
 * 会话列表（消息页），带访客和家族入口
 */
public interface ISessionContract {

    interface ISessionPresenter extends IBasePresenter<ISessionView> {
        /**
         * 收到 userId 的新消息
         */
        void receiveNewMessage(String userId);

        /**
         * @param isRefresh 是否从第一页加载
         * @param localLoad 是否只读本地
         */
        void getConvasationList(boolean isRefresh, boolean localLoad);

        /**
         * 看过你的人
         */
        void getVisitor();

        /**
         * 已加入的家族会话
         */
        void getJoinFamilyList();
    }

    interface ISessionView extends IBaseView {
        /**
         * isRefresh matches the request flag: true means list is the first page.
         */
        void getConvasationListSuccess(boolean isRefresh, List<ChatConversationBean> list);

        void getConvasationListFail(boolean isRefresh);

        /**
         * Receives the visitor record used by the "people who viewed you" entry.
         */
        void getVisitorSuccess(VisitorRecordBean bean);

        /**
         * @param bean 没有家族时为 null
         */
        void getJoinFamilyListSuccess(ChatConversationBean bean);
    }
}
