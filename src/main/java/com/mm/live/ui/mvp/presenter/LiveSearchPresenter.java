/*
 * Creates a live room from the search screen and records the result in LiveSearchModel, so
 * isCreateLiveSuccess reflects the latest attempt. Unlike the hosting flow, there is no IM group
 * join and no loading indicator, and failures pass their code and message on to the view.
 */
package com.mm.live.ui.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.LiveListBean;
import com.mm.live.ui.mvp.contract.ILiveSearchContract;
import com.mm.live.ui.mvp.model.LiveSearchModel;

public class LiveSearchPresenter extends BaseMvpPresenter<ILiveSearchContract.LiveSearchView>
        implements ILiveSearchContract.LiveSearchPresenter {

    private LiveSearchModel model = new LiveSearchModel();

    @Override
    public void createLiveRoom(String title) {
        model.createLiveRoom(1, title, new ReqCallback<LiveListBean>() {
            @Override
            public void onSuccess(LiveListBean liveListBean) {
                // The flag is set before the view callback, so the view can already query
                // isCreateLiveSuccess inside createRoomSuccess.
                model.setCreateSuccess(true);
                getView().createRoomSuccess(liveListBean);
            }

            @Override
            public void onFail(int code, String msg) {
                // Cleared on failure, so a failed attempt after an earlier success reads as not
                // created.
                model.setCreateSuccess(false);
                getView().createRoomFail(code, msg);
            }
        });
    }

    @Override
    public boolean isCreateLiveSuccess() {
        return model.isCreateSuccess();
    }

}
