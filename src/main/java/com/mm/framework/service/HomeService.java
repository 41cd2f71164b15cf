package com.mm.framework.service;

import com.lzy.okgo.OkGo;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.UserlistInfo;
import com.mm.framework.https.api.HomeApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.https.callback.response.CommonResponse;

import java.util.List;

/**
 * 首页列表接口。失败时 errno 101 关闭首页，-1 时 content 为封禁信息 EmbargoInfo 的 json
 */
public class HomeService {

    /**
     * 首页用户列表，tab 为 nearlist 的 key，page 从 0 开始
     */
    public void getUserList(String tab, int page, ReqCallback<List<UserlistInfo>> callback) {
        String url = HomeApi.getInstance().GET_USER_LIST(Urls.baseUrl);
        OkGo.<CommonResponse<List<UserlistInfo>>>post(url)
                .params("tab", tab)
                .params("page", String.valueOf(page))
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<List<UserlistInfo>>>(url, callback) {
                });
    }

    /**
     * 首页顶部推荐用户，page 从 0 开始
     */
    public void getUserListOnelist(int page, ReqCallback<List<UserlistInfo>> callback) {
        String url = HomeApi.getInstance().GET_USER_ONELIST(Urls.baseUrl);
        OkGo.<CommonResponse<List<UserlistInfo>>>post(url)
                .params("page", String.valueOf(page))
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<List<UserlistInfo>>>(url, callback) {
                });
    }
}
