/*
 * Keeps the current user's list of voice greetings in sync with the server through one ViewModel,
 * with separate calls to list, add, delete, edit and select entries. Each call shows a loading
 * indicator, posts to its endpoint with the X-API-KEY header from HttpServiceManager, and
 * dismisses the indicator on both success and error. A fetched list goes to the list LiveData.
 * Each successful change is posted to actionResult as an ActionResult whose action code tells
 * observers which change happened: 0 add, 1 delete, 2 edit, 3 select. Failed calls post nothing.
 */
package com.mm.mine.model;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.data.personal.AccostVoiceListBean;
import com.mm.framework.data.personal.AccostVoiceListBean.ListBean;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.https.callback.JsonCallback;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;

import java.util.List;

public class AccostVoiceModel extends BaseViewModel {
    /**
     * Holds the last list the server returned; it stays unchanged when a response carries no data.
     */
    public MutableLiveData<List<ListBean>> list = new MutableLiveData<>();
    /**
     * Because postValue hands the value to the main thread, two changes that finish before that
     * thread runs deliver only the later ActionResult.
     */
    public MutableLiveData<ActionResult> actionResult = new MutableLiveData<>();

    /**
     * Carries either a bare id (add, delete) or the changed item (edit, select), together with the
     * action code.
     */
    public class ActionResult {
        public int action;
        public String id;
        public ListBean data;

        /**
         * Prefers the item's id when an item is held, so edit and select results report the id of
         * the bean that was changed; add results return the empty string they were built with.
         */
        public String getId() {
            if (data == null) {
                return id;
            } else {
                return data.getId();
            }
        }

        public ActionResult(String id, int action) {
            this.action = action;
            this.id = id;
        }

        public ActionResult(ListBean bean, int action) {
            this.data = bean;
            this.action = action;
        }
    }

    /**
     * Replaces the whole list on success instead of merging into it.
     */
    public void getList() {
        showLoading("");
        OkGo.<CommonResponse<AccostVoiceListBean>>post(Urls.ACCOST_VOICE_LIST)
                .headers("X-API-KEY", HttpServiceManager.getInstance().getAuthenticationContent())
                .execute(new JsonCallback<CommonResponse<AccostVoiceListBean>>(Urls.ACCOST_VOICE_LIST) {
                    @Override
                    public void onError(Response<CommonResponse<AccostVoiceListBean>> response) {
                        super.onError(response);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<CommonResponse<AccostVoiceListBean>> response) {
                        dismissLoading();
                        // A null data field dismisses the loader but leaves the previous list in
                        // place.
                        AccostVoiceListBean data = response.body().data;
                        if (data != null) {
                            list.postValue(data.getList());
                        }
                    }
                });
    }

    /**
     * The type parameter is always sent as "1"; success returns no new item, only action 0 with an
     * empty id.
     */
    public void addVoice(String url, String duration, String remark) {
        showLoading("");
        OkGo.<CommonResponse<Object>>post(Urls.ACCOST_VOICE_ADD)
                .headers("X-API-KEY", HttpServiceManager.getInstance().getAuthenticationContent())
                .params("url", url)
                .params("duration", duration)
                .params("type", "1")
                .params("remark", remark)
                .execute(new JsonCallback<CommonResponse<Object>>(Urls.ACCOST_VOICE_ADD) {
                    @Override
                    public void onError(Response<CommonResponse<Object>> response) {
                        super.onError(response);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        dismissLoading();
                        actionResult.postValue(new ActionResult("", 0));
                    }
                });
    }

    /**
     * The id is final because the success callback reads it to report which entry was removed.
     */
    public void delVoice(final String id) {
        showLoading("");
        OkGo.<CommonResponse<Object>>post(Urls.ACCOST_VOICE_DEL)
                .headers("X-API-KEY", HttpServiceManager.getInstance().getAuthenticationContent())
                .params("id", id)
                .execute(new JsonCallback<CommonResponse<Object>>(Urls.ACCOST_VOICE_DEL) {
                    @Override
                    public void onError(Response<CommonResponse<Object>> response) {
                        super.onError(response);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        dismissLoading();
                        actionResult.postValue(new ActionResult(id, 1));
                    }
                });
    }

    /**
     * Sends the item's existing id, url and duration with the new remark.
     */
    public void editVoice(final ListBean bean, final String remark) {
        showLoading("");
        OkGo.<CommonResponse<Object>>post(Urls.ACCOST_VOICE_EDIT)
                .headers("X-API-KEY", HttpServiceManager.getInstance().getAuthenticationContent())
                .params("id", bean.getId())
                .params("url", bean.getUrl())
                .params("duration", bean.getDuration())
                .params("remark", remark)
                .execute(new JsonCallback<CommonResponse<Object>>(Urls.ACCOST_VOICE_EDIT) {
                    @Override
                    public void onError(Response<CommonResponse<Object>> response) {
                        super.onError(response);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        dismissLoading();
                        // The local bean is only changed after the server accepts the edit, so on
                        // failure it keeps its old remark.
                        bean.setRemark(remark);
                        actionResult.postValue(new ActionResult(bean, 2));
                    }
                });
    }

    /**
     * The type string is sent as-is and also decides the local selected flag on success.
     */
    public void selectedVoice(final ListBean bean, final String type) {
        showLoading("");
        OkGo.<CommonResponse<Object>>post(Urls.ACCOST_VOICE_SELECT)
                .headers("X-API-KEY", HttpServiceManager.getInstance().getAuthenticationContent())
                .params("id", bean.getId())
                .params("type", type)
                .execute(new JsonCallback<CommonResponse<Object>>(Urls.ACCOST_VOICE_SELECT) {
                    @Override
                    public void onError(Response<CommonResponse<Object>> response) {
                        super.onError(response);
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        dismissLoading();
                        // For example, type "selected" sets "1", while any other value, including
                        // null, sets "0".
                        bean.setSelected(TextUtils.equals("selected", type) ? "1" : "0");
                        actionResult.postValue(new ActionResult(bean, 3));
                    }
                });
    }

}
