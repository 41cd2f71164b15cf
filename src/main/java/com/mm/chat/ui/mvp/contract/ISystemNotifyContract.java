/*
 * Declares the MVP pair for the system notification chat: the presenter is given a user ID and
 * reads stored notifications, and the view gets them as a list.
 */
package com.mm.chat.ui.mvp.contract;

import com.mm.chat.entiy.SystemNotifyBean;
import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;

import java.util.List;

/**
 * 系统通知聊天
 */
public interface ISystemNotifyContract {

    interface ISystemNotifyPresenter extends IBasePresenter<ISystemNotifyView> {
        /**
         * 读取本地的系统通知
         */
        void getLocalMessage();

        void setUserId(String userId);
    }

    interface ISystemNotifyView extends IBaseView {
        void getMessageSuccess(List<SystemNotifyBean> list);
    }
}
