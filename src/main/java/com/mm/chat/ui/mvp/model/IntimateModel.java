/*
 * Supplies, as a default interface method, a request that fetches the intimate list, reduces it to
 * user ids, caches them in UserConfig and hands them to the caller.
 */
package com.mm.chat.ui.mvp.model;

import android.text.TextUtils;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.user.IntimateListBean;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.service.HttpServiceManager;

import java.util.ArrayList;
import java.util.List;

public interface IntimateModel {

    default void getIntimateList(ReqCallback<List<String>> callback) {

        HttpServiceManager.getInstance().getIntimateList(new ReqCallback<List<IntimateListBean>>() {
            @Override
            public void onSuccess(List<IntimateListBean> data) {
                // Items that are null or have an empty id are skipped, so [A, null, B with empty
                // id] yields [A]; if every item is skipped the cache gets an empty list, not null.
                if (data != null && data.size() > 0) {
                    List<String> userIdList = new ArrayList<>();
                    for (IntimateListBean item : data) {
                        if (item != null && !TextUtils.isEmpty(item.getUserid())) {
                            userIdList.add(item.getUserid());
                        }
                    }
                    UserConfig.setInmateList(userIdList);
                    if (callback != null) {
                        callback.onSuccess(userIdList);
                    }
                } else {
                    // A null or empty response clears the cached list and reports success with
                    // null, so callers must handle a null list.
                    UserConfig.setInmateList(null);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure leaves the cached list as it was.
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

}
