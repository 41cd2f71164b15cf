/*
 * Declares the MVP pair for the call history list: the presenter has one fetch method, and the
 * view receives either the list of call records or an error message.
 */
package com.mm.chat.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.db.convasation.ConvasationCallBean;

import java.util.List;

/**
 * 通话记录
 */
public interface ICallHistoryContract {

    interface ICallHistoryPresenter extends IBasePresenter<ICallHistoryView> {
        void getCallHistoryList();
    }

    interface ICallHistoryView extends IBaseView {
        void getCallHistoryListSuccess(List<ConvasationCallBean> list);

        void getCallHistoryListFail(String errMsg);
    }
}
