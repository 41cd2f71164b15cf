/*
 * Keeps the user's accost photo address and syncs it with the server. The constructor copies the
 * address from UserSession. setAccost_photo sends a new address and, only when the request
 * succeeds, stores it in both the field and UserSession before telling the caller. getPhotoList
 * fetches the album, and filterPhoto keeps only entries whose verify flag is true.
 */
package com.mm.mine.ui.mvp.model;

import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

public class MyPhotoAccostModel {
    private String accost_photo;//主动搭讪照片地址


    public MyPhotoAccostModel() {
        accost_photo = UserSession.getAccostPhoto();
    }

    public String getAccost_photo() {
        return accost_photo;
    }

    public void setAccost_photo(String photo, ReqCallback<String> callback) {
        HttpServiceManager.getInstance().setAccostPhoto(photo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyPhotoAccostModel.this.accost_photo = photo;
                UserSession.setAccostPhoto(photo);
                if (callback != null) {
                    callback.onSuccess(photo);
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

    public void getPhotoList(ReqCallback<List<PhotoModel>> callback) {
        HttpServiceManager.getInstance().getPhotoList(callback);
    }

    public List<PhotoModel> filterPhoto(List<PhotoModel> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        // Removal goes through the iterator, so the caller's own list is edited and then returned,
        // while null or empty input comes back untouched.
        Iterator<PhotoModel> it = list.iterator();
        while (it.hasNext()) {
            if (!StringUtil.isTrue(it.next().verify)) {
                it.remove();
            }
        }
        return list;
    }

}
