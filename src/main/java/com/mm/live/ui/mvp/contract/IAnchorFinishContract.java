/*
 * Declares the view and presenter pair for the anchor's finished-broadcast screen; the presenter
 * holds one AnchorExitLiveBean through setBean and getBean.
 */
package com.mm.live.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.live.AnchorExitLiveBean;

/**
 * 主播下播
 */
public interface IAnchorFinishContract {

    interface IAnchorFinishView extends IBaseView {
    }

    interface IAnchorFinishPresenter extends IBasePresenter<IAnchorFinishView> {
        void setBean(AnchorExitLiveBean bean);

        AnchorExitLiveBean getBean();
    }
}
