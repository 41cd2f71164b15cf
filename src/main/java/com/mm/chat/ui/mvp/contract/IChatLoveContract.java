/*
 * Declares the MVP pair for the stranger conversation list: the presenter loads pages and reacts
 * to a new message from one user, and the view gets each loaded page or a failure.
 */
package com.mm.chat.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.chat.ChatConversationBean;

import java.util.List;

/**
 * 陌生人（谁是舔狗）会话列表
 */
public interface IChatLoveContract {

    interface IChatLovePresenter extends IBasePresenter<IChatLoveView> {
        /**
         * 收到 userId 的新消息
         */
        void receiveNewMessage(String userId);

        /**
         * @param isRefresh 是否从第一页加载
         * @param isAllRead 是否在全部已读之后加载
         */
        void getConvasationList(boolean isRefresh, boolean isAllRead);
    }

    interface IChatLoveView extends IBaseView {
        /**
         * isRefresh has the same meaning as in getConvasationList, so true marks the list as the
         * first page rather than a further page.
         */
        void getConvasationListSuccess(boolean isRefresh, List<ChatConversationBean> list);

        void getConvasationListFail(boolean isRefresh);
    }
}
