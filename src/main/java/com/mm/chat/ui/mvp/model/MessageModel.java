/*
 * Combines the friend and intimate model defaults with a call that reads the total unread message
 * count from the IM SDK and forwards it to a request callback.
 */
package com.mm.chat.ui.mvp.model;

import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class MessageModel implements FriendModel, IntimateModel {

    /**
     * Taken from the runtime class, so subclasses log under their own name.
     */
    private String TAG = getClass().getSimpleName();


    public void getTotalUnreadMessageCount(ReqCallback<Long> requestCallback ) {
        // SDK errors reach onFail with the SDK's code and description; a null callback is allowed
        // on both paths.
        TecentIMService.getInstance().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onError(int i, String s) {
                if (requestCallback != null) {
                    requestCallback.onFail(i, s);
                }
            }

            @Override
            public void onSuccess(Long aLong) {
                KLog.d(TAG, "getTotalUnreadMessageCount aLong =" + aLong.toString());
                if (requestCallback != null) {
                    requestCallback.onSuccess(aLong);
                }
            }
        });
    }



}
