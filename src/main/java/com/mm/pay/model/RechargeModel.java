/*
 * Requests the hot live anchor list one page at a time, resetting the page to zero on refresh and
 * moving it forward by one otherwise.
 */
package com.mm.pay.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.service.HttpServiceManager;

import java.util.List;

public class RechargeModel {

    private int page;

    public void liveHot(boolean isRefresh, ReqCallback<List<AnchorBean>> callback) {
        if (isRefresh) {
            page = 0;
        } else {
            page += 1;
        }
        HttpServiceManager.getInstance().liveHot(page, callback);
    }
}
