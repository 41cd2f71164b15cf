/*
 * Declares the live-search screen's pair, which creates a live room from a title; the view gets
 * success with a LiveListBean or failure with a code and message, and the presenter tells whether
 * creation succeeded.
 */
package com.mm.live.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.live.LiveListBean;

/**
 * 直播搜索
 */
public interface ILiveSearchContract {

    interface LiveSearchView extends IBaseView {
        void createRoomFail(int code, String err);

        void createRoomSuccess(LiveListBean bean);
    }

    interface LiveSearchPresenter extends IBasePresenter<LiveSearchView> {
        void createLiveRoom(String title);

        boolean isCreateLiveSuccess();
    }
}
