/*
 * Declares the audience's live-ended screen pair: the presenter pages hot anchors, holds a
 * SpectatorFinishBean and follows the anchor; the view gets hot-list success or failure and a
 * follow success.
 */
package com.mm.live.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.SpectatorFinishBean;

import java.util.List;

/**
 * 观众端直播结束
 */
public interface ISpectatorFinishContract {

    interface ISpectatorFinishView extends IBaseView {
        /**
         * isRefresh echoes the refresh flag passed to liveHot, telling a refresh result from a
         * next-page result.
         */
        void liveHotSuccess(boolean isRefresh, List<AnchorBean> anchorBeans);

        void liveHotFail(boolean isRefresh);

        void followSuccess();
    }

    interface ISpectatorFinishPresenter extends IBasePresenter<ISpectatorFinishView> {
        void liveHot(boolean refresh);

        SpectatorFinishBean getSpectatorFinishBean();

        void setSpectatorFinishBean(SpectatorFinishBean spectatorFinishBean);

        void followAnchor();
    }
}
