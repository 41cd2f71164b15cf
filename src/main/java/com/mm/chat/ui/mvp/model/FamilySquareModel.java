/*
 * Loads family lists for a square screen: the caller's own families with a banner, a sorted and
 * paged list, search results and rank types, each published to LiveData. Paged and search results
 * share one list, so the latest response overwrites the other, and each failure reports through
 * setRequestSuccess(false).
 */
package com.mm.chat.ui.mvp.model;

import androidx.lifecycle.MutableLiveData;

import com.mm.framework.base.BaseViewModel;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.FamilyListBean;
import com.mm.framework.data.chat.RankTypeBean;
import com.mm.framework.service.HttpServiceManager;

import java.util.List;

public class FamilySquareModel extends BaseViewModel {
    /**
     * Created lazily by getList; getFamilyList and getSearchFamilyList post to it, so getList must
     * run before them.
     */
    private MutableLiveData<List<FamilyListBean.ListBean>> list;

    public MutableLiveData<List<FamilyListBean.ListBean>> getList() {
        if(list == null) {
            list = new MutableLiveData<>();
        }
        return list;
    }

    public MutableLiveData<List<FamilyListBean.ListBean>> myFamilyList = new MutableLiveData<>();
    public MutableLiveData<FamilyListBean.Banner> bannerData = new MutableLiveData<>();
    public void getMyFamilyList() {
        HttpServiceManager.getInstance().getMyFamilyList(new ReqCallback<FamilyListBean>() {
            @Override
            public void onSuccess(FamilyListBean data) {
                myFamilyList.postValue(data.getList());
                // The banner is set only once; later refreshes keep the first banner.
                if(bannerData.getValue() == null)
                    bannerData.setValue(data.getBanner());
            }

            @Override
            public void onFail(int code, String msg) {
                setRequestSuccess(false);
            }
        });
    }

    public MutableLiveData<List<RankTypeBean>> rankTypeList = new MutableLiveData<>();

    /**
     * Posts the requested page's list, replacing the previous value rather than appending.
     */
    public void getFamilyList(String sort, int page) {
        HttpServiceManager.getInstance().getFamilyList(sort, page, new ReqCallback<FamilyListBean>() {
            @Override
            public void onSuccess(FamilyListBean data) {
                list.postValue(data.getList());
            }

            @Override
            public void onFail(int code, String msg) {
                setRequestSuccess(false);
            }
        });
    }

    public void getSearchFamilyList(String key) {
        HttpServiceManager.getInstance().getSearchFamilyList(key, new ReqCallback<FamilyListBean>() {
            @Override
            public void onSuccess(FamilyListBean data) {
                if(data != null)
                    list.postValue(data.getList());
                else
                    setRequestSuccess(false);
            }

            @Override
            public void onFail(int code, String msg) {
                setRequestSuccess(false);
            }
        });
    }

    public void getRankTypeList() {
        HttpServiceManager.getInstance().getFamilyRankTypeList(new ReqCallback<List<RankTypeBean>>() {
            @Override
            public void onSuccess(List<RankTypeBean> data) {
                if(data != null) {
                    rankTypeList.postValue(data);
                } else {
                    setRequestSuccess(false);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                setRequestSuccess(false);
            }
        });
    }
}
