/*
 * Stores a SpectatorFinishBean, pages through the hot-anchor list and follows the user named in
 * that bean.
 */
package com.mm.live.ui.mvp.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.SpectatorFinishBean;
import com.mm.framework.service.HttpServiceManager;

import java.util.List;

public class SpectatorFinishModel {
    private SpectatorFinishBean spectatorFinishBean;
    private int page;

    public SpectatorFinishBean getSpectatorFinishBean() {
        return spectatorFinishBean;
    }

    public void setSpectatorFinishBean(SpectatorFinishBean spectatorFinishBean) {
        this.spectatorFinishBean = spectatorFinishBean;
    }

    public void liveHot(boolean isRefresh, ReqCallback<List<AnchorBean>> requestLoadRefresh){
        // A refresh restarts at page 0. Load-more increments before the request, so the first
        // load-more after a refresh asks for page 1. The counter advances even if that request
        // later fails.
        if (isRefresh) {
            page = 0;
        }else {
            ++page;
        }
        HttpServiceManager.getInstance().liveHot(page, requestLoadRefresh);
    }

    public void followAnchor(ReqCallback<String> reqCallback) {
        // Until setSpectatorFinishBean has been called, nothing is sent and the callback never
        // fires.
        if (spectatorFinishBean == null)
            return;
        HttpServiceManager.getInstance().followUser(spectatorFinishBean.getUserId(), reqCallback);
    }
}
