/*
 * Fetches the friend relation list, stores the non-empty user ids in UserConfig and passes them to
 * an optional callback; implementers inherit this as a default method.
 */
package com.mm.chat.ui.mvp.model;

import android.text.TextUtils;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.user.RelationListBean;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.service.HttpServiceManager;

import java.util.ArrayList;
import java.util.List;

public interface FriendModel {
    default void getFriendList(ReqCallback<List<String>> callback) {
        HttpServiceManager.getInstance().friendList(true, 0, false, new ReqCallback<List<RelationListBean.ListBean>>() {
            @Override
            public void onSuccess(List<RelationListBean.ListBean> data) {
                // A null or empty response stores null and reports null through onSuccess, not
                // onFail.
                if (data != null && data.size() > 0) {
                    List<String> userIds = new ArrayList<>();
                    for (RelationListBean.ListBean bean : data) {
                        // Null beans and empty ids are skipped, so the stored list can be empty
                        // even when data was not.
                        if(bean != null && !TextUtils.isEmpty(bean.getUserid())) {
                            userIds.add(bean.getUserid());
                        }
                    }
                    UserConfig.setFriendList(userIds);
                    if (callback != null) {
                        callback.onSuccess(userIds);
                    }
                } else {
                    UserConfig.setFriendList(null);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }
}
