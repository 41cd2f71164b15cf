/*
 * Sends live feedback text with a phone number to the server, and exposes a fixed length limit of
 * 200 that feedback itself does not check.
 */
package com.mm.live.ui.mvp.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.service.HttpServiceManager;

public class LiveFeedbackModel {
    private final int maxLength = 200;

    public void feedback(String content, String tel, ReqCallback<String> reqCallback) {
        HttpServiceManager.getInstance().liveFeedback(content, tel, reqCallback);
    }

    public int getMaxLength() {
        return maxLength;
    }
}
