/*
 * Request wrappers for the home lists and square endpoints. Each method resolves its url from
 * HomeApi with the current Urls.baseUrl, posts form fields through OkGo, and hands the
 * CommonResponse data to the caller's ReqCallback via HttpServiceManager.ServiceCallback. Paging
 * ints are sent as decimal strings. sendTpis also stores its result in the shared
 * Config.squareTaskBean before calling back.
 */
package com.mm.framework.service;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.dynamic.SquareTaskBean;
import com.mm.framework.data.dynamic.UserTrendsReqParam;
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
        // The url is resolved on every call, so a change to Urls.baseUrl applies to the next
        // request without rebuilding this object.
        String url = HomeApi.getInstance().GET_USER_LIST(Urls.baseUrl);
        // tab and page are both posted as strings, e.g. page 2 posts "2"; errors reach the
        // callback's onFail with the errno and content described above.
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
        // Same shape as getUserList but with no tab field, only the page.
        String url = HomeApi.getInstance().GET_USER_ONELIST(Urls.baseUrl);
        OkGo.<CommonResponse<List<UserlistInfo>>>post(url)
                .params("page", String.valueOf(page))
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<List<UserlistInfo>>>(url, callback) {
                });
    }

    /**
     * 广场动态列表，param.type 为 hallmenu 的 type，param.pagenum 从 0 开始，param.topic 为空时不按话题筛选。data 的 dataList 为这一页动态
     */
    public void getTrendsList(UserTrendsReqParam param, ReqCallback<UserTrendsReqParam> callback) {
        String url = HomeApi.getInstance().GET_TRENDS_LIST(Urls.baseUrl);
        // The same UserTrendsReqParam type is the request holder and the response data. Only type,
        // pagenum and topic are read from the one passed in, and it is not changed.
        OkGo.<CommonResponse<UserTrendsReqParam>>post(url)
                .params("type", param.type)
                .params("pagenum", String.valueOf(param.pagenum))
                .params("topic", param.topic)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<UserTrendsReqParam>>(url, callback) {
                });
    }

    /**
     * 广场任务，成功后存到 Config.squareTaskBean（任务头从那里读取）
     */
    public void sendTpis(final ReqCallback<SquareTaskBean> callback) {
        String url = HomeApi.getInstance().SQUARE_TASK(Urls.baseUrl);
        OkGo.<CommonResponse<SquareTaskBean>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<SquareTaskBean>>(url, callback) {
                    // The data is written to Config.squareTaskBean before the callback runs, so
                    // code reacting in the callback already sees the new task. Failures go through
                    // the inherited onError and leave the cached value untouched.
                    @Override
                    public void onSuccess(Response<CommonResponse<SquareTaskBean>> response) {
                        Config.squareTaskBean = response.body().getData();
                        callback.onSuccess(response.body().getData());
                    }
                });
    }
}
