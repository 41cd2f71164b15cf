/*
 * MVP pair for a hot-anchor list: the presenter's liveHot loads one page, and the view gets either
 * the AnchorBean list or a failure, each flagged by whether it extends the list.
 */
package com.mm.pay.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.live.AnchorBean;

import java.util.List;

/**
 * 充值中心
 */
public interface IRechargContract {

    interface IRechargView extends IBaseView {
        void liveHotFail(boolean isLoadMore);

        void liveHotSuccess(boolean isLoadMore, List<AnchorBean> result);
    }

    interface IRechargPresenter extends IBasePresenter<IRechargView> {
        /**
         * 热门主播列表
         */
        void liveHot(boolean isRefresh);
    }
}
