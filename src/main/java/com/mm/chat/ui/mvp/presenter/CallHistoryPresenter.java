/*
 * Loads the call history for the view. The model is asked for server data only until one server
 * load has succeeded, as recorded in UserSession; after that it uses local data.
 */
package com.mm.chat.ui.mvp.presenter;

import com.mm.chat.ui.mvp.contract.ICallHistoryContract;
import com.mm.chat.ui.mvp.model.CallHistoryModel;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.db.convasation.CallConversationUtil;
import com.mm.framework.data.db.convasation.ConvasationCallBean;
import com.mm.framework.data.login.UserSession;

import java.util.List;

public class CallHistoryPresenter extends BaseMvpPresenter<ICallHistoryContract.ICallHistoryView> implements ICallHistoryContract.ICallHistoryPresenter {

    private CallHistoryModel model = new CallHistoryModel();

    @Override
    public void getCallHistoryList() {
        // True until the first successful server load; after that the model is always called with
        // false.
        boolean isHttp = !UserSession.getHttpCallHistory();
        model.getCallHistoryList(isHttp, new ReqCallback<List<ConvasationCallBean>>() {
            @Override
            public void onSuccess(List<ConvasationCallBean> list) {
                if (isHttp) {
                    // The flag is set on any successful server response, even an empty one.
                    // Non-empty lists are also saved through CallConversationUtil.
                    UserSession.setHttpCallHistory(true);
                    if (list != null && list.size() > 0) {
                        //存储到数据库
                        CallConversationUtil.insertList(list);
                    }
                }
                getView().getCallHistoryListSuccess(list);
            }

            @Override
            public void onFail(int code, String message) {
                // A failure leaves the flag unchanged, so the next call tries the server again.
                getView().getCallHistoryListFail(message);
            }
        });
    }
}
