/*
 * Loads a group's member list from the app server into a LiveData list for the view, showing the
 * shared loading state around the request.
 */
package com.mm.chat.ui.mvp.model;

import androidx.lifecycle.MutableLiveData;

import com.mm.framework.base.BaseViewModel;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.service.HttpServiceManager;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListModel extends BaseViewModel {
    public MutableLiveData<List<MemberListBean.ListBean>> sortList;

    /**
     * Creates sortList holding an empty list on first call; getMemberList writes to the field
     * directly, so this must run first or setData receives null.
     */
    public MutableLiveData<List<MemberListBean.ListBean>> getSortList() {
        if (sortList == null) {
            sortList = new MutableLiveData<>();
            sortList.setValue(new ArrayList<>());
        }
        return sortList;
    }

    /**
     * 拉取群成员
     */
    public void getMemberList(int type,String commonId,String userId) {
        showLoading("");
        HttpServiceManager.getInstance().getGroupMemberList(type, commonId, userId, new ReqCallback<MemberListBean>() {
            @Override
            public void onSuccess(MemberListBean memberListBean) {
                setData(sortList,memberListBean.getList());
                dismissLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                // Marks the request as failed through the base class and leaves sortList
                // unchanged.
                setRequestSuccess(false);
                dismissLoading();
            }
        });
    }
}
