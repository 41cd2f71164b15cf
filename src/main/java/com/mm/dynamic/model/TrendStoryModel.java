/*
 * View model for a story detail screen: it loads the story, loads pages of its comments, and sends
 * a praise request through a shared UserService. Results reach observers through LiveData:
 * `detail` holds the story, and `getDatas()` holds the comment list. A failed detail or comment
 * request leaves its LiveData unchanged and only calls `setRequestSuccess(false)`. A praise
 * request reports its outcome with a toast.
 */
package com.mm.dynamic.model;

import androidx.lifecycle.MutableLiveData;

import com.mm.framework.base.BaseViewModel;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.DynamicCommentBean.CommentDataBean;
import com.mm.framework.data.home.StoryDetailBean;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrendStoryModel extends BaseViewModel {
    /**
     * Created by whichever request method runs first, then reused by the others.
     */
    private UserService service;
    public MutableLiveData<StoryDetailBean.DataDTO> detail = new MutableLiveData<>();
    /**
     * Created only through `getDatas()`, so reach it there rather than reading the field directly.
     */
    private MutableLiveData<List<CommentDataBean>> mDatas;

    public void getStoryDetail(String storyId) {
        if (service == null) {
            service = new UserService();
        }
        service.getStoryDetail(storyId, new ReqCallback<StoryDetailBean.DataDTO>() {
            @Override
            public void onSuccess(StoryDetailBean.DataDTO data) {
                detail.setValue(data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // The previous detail value stays in place; only the failure flag is raised.
                setRequestSuccess(false);
            }
        });
    }

    public void getCommentList(String storyId, int page) {
        if (service == null) {
            service = new UserService();
        }
        service.getStoryCommentList(storyId, page, new ReqCallback<List<CommentDataBean>>() {
            @Override
            public void onSuccess(List<CommentDataBean> data) {
                // `getDatas()` is used instead of the field, so the holder exists before the first
                // page is passed on.
                setData(getDatas(), data);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                setRequestSuccess(false);
            }
        });
    }

    public void requestZan(String storyId) {
        if (service == null) {
            service = new UserService();
        }
        service.praiseStory(storyId, new LoadingReqCallback<String>() {
            @Override
            protected void onSucces(String data) {
                ToastUtil.showShortToastCenter("祝福成功!");
            }

            @Override
            protected void onError(int errorCode, String errorMsg) {
                // The server's error message is shown to the user as is.
                ToastUtil.showShortToastCenter(errorMsg);
            }
        });
    }

    public MutableLiveData<List<CommentDataBean>> getDatas() {
        // Seeding the new holder with an empty `ArrayList` means callers read an empty list, not
        // null, before any page arrives.
        if (mDatas == null) {
            mDatas = new MutableLiveData<>();
            if (mDatas.getValue() == null) {
                mDatas.setValue(new ArrayList<CommentDataBean>());
            }
        }
        return mDatas;
    }
}
