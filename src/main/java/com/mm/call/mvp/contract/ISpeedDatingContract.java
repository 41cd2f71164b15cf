/*
 * Pairs the speed-dating view and presenter. The presenter fetches the user list for video or
 * voice matching and answers through either the success callback, which carries the list, or the
 * failure callback.
 */
package com.mm.call.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.call.SpeeddatingListBean;

/**
 * 速配匹配页
 */
public interface ISpeedDatingContract {

    interface ISpeedDatingView extends IBaseView {
        void getSpeedListSuccess(SpeeddatingListBean data);

        void getSpeedListFail();
    }

    interface ISpeedDatingPresenter extends IBasePresenter<ISpeedDatingView> {
        /**
         * 获取速配用户列表
         */
        void getSpeedMatchingUserList(boolean isVideo);
    }
}
