/*
 * Keeps the anchor's exit data for the finished-broadcast screen: a caller stores an
 * AnchorExitLiveBean with setBean and reads it back with getBean; nothing else happens here.
 */
package com.mm.live.ui.mvp.presenter;

import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.live.ui.mvp.contract.IAnchorFinishContract;

/**
 * 主播下播页：保存下播数据
 */
public class AnchorFinishPresenter extends BaseMvpPresenter<IAnchorFinishContract.IAnchorFinishView>
        implements IAnchorFinishContract.IAnchorFinishPresenter {

    /**
     * Null until setBean is called; getBean returns whatever was last set.
     */
    private AnchorExitLiveBean bean;

    @Override
    public void setBean(AnchorExitLiveBean bean) {
        this.bean = bean;
    }

    @Override
    public AnchorExitLiveBean getBean() {
        return bean;
    }
}
