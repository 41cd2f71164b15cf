/*
 * Passes the auth center request straight to HttpServiceManager's shared instance, handing the
 * caller's callback through unchanged so results arrive there directly.
 */
package com.mm.mine.ui.mvp.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.user.AttestationBean;
import com.mm.framework.service.HttpServiceManager;

import java.util.List;

/**
 * 认证中心数据
 */
public class AuthCenterModel {

    public void getAttestationCenter(ReqCallback<List<AttestationBean>> callback) {
        HttpServiceManager.getInstance().getAttestationCenter(callback);
    }
}
