/*
 * Loads another user's gift wall by uid and exposes the result through two lazily created LiveData
 * fields. One field holds the whole bean and the other holds its gift list.
 */
package com.mm.mine.model;

import androidx.lifecycle.MutableLiveData;

import com.mm.framework.base.BaseViewModel;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.UserGiftWallBean;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserGiftWallModel extends BaseViewModel {
    private MutableLiveData<List<UserGiftWallBean.ListDTO>> mDatas;
    private MutableLiveData<UserGiftWallBean> mBean;


    /**
     * Logs the raw response as JSON before checking it.
     */
    public void getNetData(String uid) {


        HttpServiceManager.getInstance().getUserGiftWallList(uid, new ReqCallback<CommonResponse<UserGiftWallBean>>() {
            @Override
            public void onSuccess(CommonResponse<UserGiftWallBean> result) {
                StringUtil.i("tag_gift", GsonUtil.toJson(result));
                // Only a zero errno with both data and list present counts as success; anything
                // else shows the response content as a toast.
                if (result.errno == 0 && result.getData() != null && result.getData().getList() != null) {
                    setData(mDatas, result.getData().getList());
                    // The bean is set after the list, so an observer of the bean sees the list
                    // update already applied.
                    getBean().setValue(result.getData());
                } else {
                    ToastUtil.showShortToastCenter(result.getContent());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }
        });
    }

    /**
     * Created on first access, so every caller shares one instance for the life of the model.
     */
    public MutableLiveData<UserGiftWallBean> getBean() {
        if (mBean == null) {
            mBean = new MutableLiveData<>();
        }
        return mBean;
    }


    /**
     * Starts with an empty list, so observers never receive a null list before the first load.
     */
    public MutableLiveData<List<UserGiftWallBean.ListDTO>> getDatas() {
        if (mDatas == null) {
            mDatas = new MutableLiveData<>();
            if (mDatas.getValue() == null) {
                mDatas.setValue(new ArrayList<>());
            }

        }
        return mDatas;
    }


}
