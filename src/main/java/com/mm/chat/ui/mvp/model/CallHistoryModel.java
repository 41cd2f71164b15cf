/*
 * Loads call history either from the server or from the local call table, and hands the result to
 * one callback. A server load first empties the local table.
 */
package com.mm.chat.ui.mvp.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.db.convasation.CallConversationUtil;
import com.mm.framework.data.db.convasation.ConvasationCallBean;
import com.mm.framework.service.HttpServiceManager;

import java.util.List;

public class CallHistoryModel {
    /**
     * 获取通话记录
     *
     * @param isLoadFromServer 是否从服务器获取通话记录
     */
    public void getCallHistoryList(boolean isLoadFromServer, ReqCallback<List<ConvasationCallBean>> reqCallback) {
        if (isLoadFromServer) {
            // The local table is cleared before the request is made, so it stays empty if the
            // server call then fails.
            CallConversationUtil.deleteAll();
            HttpServiceManager.getInstance().getCallHistoryList(reqCallback);
        } else {
            // The local path answers synchronously on the calling thread with whatever rows are
            // stored.
            List<ConvasationCallBean> list = CallConversationUtil.loadAll();
            if (null != reqCallback) {
                reqCallback.onSuccess(list);
            }
        }
    }
}
