/*
 * Thin model that passes both speed-matching requests to the shared HttpServiceManager singleton
 * and exposes a fixed avatar cap, which the presenter uses to pad short user lists.
 */
package com.mm.call.mvp.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.SpeeddatingListBean;
import com.mm.framework.service.HttpServiceManager;

public class SpeedDatingModel {

    // 头像最多数量
    private final int maxCount = 6;

    public void getSpeedMatchingUserList(boolean isVideo, ReqCallback<SpeeddatingListBean> callback){
        HttpServiceManager.getInstance().getSpeedMatchingUserList(isVideo, callback);
    }

    public void sendSpeedMatchingUserList(boolean isVideo, String userId,ReqCallback<String> callback){
        HttpServiceManager.getInstance().sendSpeedMatchingUserList(isVideo, userId, callback);
    }



    /**
     * The field is final and has no setter, so this always returns 6.
     */
    public int getMaxCount(){
        return maxCount;
    }
}
