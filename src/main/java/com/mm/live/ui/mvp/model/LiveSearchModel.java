/*
 * Runs the paged live-room search by keyword; createLiveRoom calls the search endpoint, and the
 * success flag is only stored and read back.
 */
package com.mm.live.ui.mvp.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.service.HttpServiceManager;

public class LiveSearchModel {
    private boolean isCreateSuccess;

    public void createLiveRoom(int page,String keyword ,ReqCallback<LiveListBean> reqCallback){
        HttpServiceManager.getInstance().liveSearch(page,keyword,reqCallback);
    }

    public boolean isCreateSuccess() {
        return isCreateSuccess;
    }

    public void setCreateSuccess(boolean createSuccess) {
        isCreateSuccess = createSuccess;
    }
}
