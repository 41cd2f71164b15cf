/*
 * Declares the MVP pair for the message tab: the presenter refreshes the friend and intimate
 * friend ID caches and asks for the total unread count, and the view takes that count.
 */
package com.mm.chat.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;

/**
 * 消息页
 */
public interface IMessageContract {

    interface IMessagePresenter extends IBasePresenter<IMessageView> {
        /**
         * 刷新好友 ID 缓存
         */
        void getFriendList();

        /**
         * 刷新亲密好友 ID 缓存
         */
        void getIntimateList();

        /**
         * The count goes to the view method of the same name, which takes it as a Long.
         */
        void getTotalUnreadMessageCount();
    }

    interface IMessageView extends IBaseView {
        /**
         * @param count 未读消息总数
         */
        void getTotalUnreadMessageCount(Long count);
    }
}
