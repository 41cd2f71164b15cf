/*
 * Wraps the settings and profile-page endpoints: each method builds a URL from Urls.baseUrl, posts
 * form fields through OkGo and answers asynchronously through a ReqCallback. Most calls go through
 * HttpServiceManager, either its ServiceCallback, which parses the reply as a CommonResponse, or
 * its postForContent helper. getCallRechargeData parses the raw string itself, and getMyPam writes
 * the returned data into the "michat_systemsetting" store before handing it on. The class holds no
 * fields, so any instance behaves the same.
 */
package com.mm.framework.service;

import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.ResponseResult;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.https.api.PayApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.https.callback.MyStringCallback;
import com.mm.framework.data.home.CustomerParam;
import com.mm.framework.data.personal.PersonalListBean;
import com.mm.framework.data.personal.SayHiMessage;
import com.mm.framework.data.personal.Upgrade;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.https.api.MineApi;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SPUtil;

/**
 * 设置相关接口
 */
public class SettingService {

    /**
     * 快捷充值 / 快捷开通 VIP 弹窗数据，type 为 "fastpay" 或 "vip"，giftId 为想买的礼物（没有时 "-1"）。
     * 成功返回 data 的 json（调用方按 CallRechargeBean.FastPayInfoBean 解析）
     */
    public void getCallRechargeData(String scene, String type, int mode, String giftId, final ReqCallback<String> callback) {
        String url = PayApi.getInstance().GET_FAST_PAY_INFO(Urls.baseUrl);
        // The int mode is sent as text because these form fields are strings, and giftId goes out
        // under the lowercase key "giftid".
        OkGo.<String>post(url)
                .params("scene", scene)
                .params("type", type)
                .params("mode", String.valueOf(mode))
                .params("giftid", giftId)
                .execute(new MyStringCallback(url, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed by hand rather than as a CommonResponse, so the
                        // caller receives the data element turned back into JSON text and does its
                        // own typing.
                        ResponseResult result = BaseHttpService.parseResponseResult(response.body());
                        JsonElement data = result.getJsonData();
                        // Both the success flag and a present data element are needed; a success
                        // reply with no data still reaches onFail, carrying the server's errno and
                        // content.
                        if (result.isSuccess() && data != null) {
                            callback.onSuccess(data.toString());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base error handling runs first, then the caller gets -1 as a
                        // transport-level code with text taken from the exception.
                        super.onError(response);
                        callback.onFail(-1, getErrorContent(response.getException()));
                    }
                });
    }

    /**
     * 我的页参数。data 的 json 缓存在 "michat_systemsetting" 的 HttpApi.Setting.GET_MYPAM 下
     */
    public void getMyPam(final ReqCallback<PersonalListBean> callback) {
        final String url = Urls.baseUrl + HttpApi.Setting.GET_MYPAM;
        OkGo.<CommonResponse<PersonalListBean>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<PersonalListBean>>(url, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<PersonalListBean>> response) {
                        // Overriding onSuccess replaces the default delivery: the data is
                        // serialized with GsonUtil and stored under GET_MYPAM before the callback
                        // fires, so the cache already holds the new value when the caller is
                        // notified.
                        PersonalListBean data = response.body().getData();
                        new SPUtil("michat_systemsetting").put(HttpApi.Setting.GET_MYPAM, GsonUtil.toJson(data));
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * 升级弹窗已展示，不关心结果
     */
    public void showupLevel() {
        String url = MineApi.getInstance().SHOWUP_LEVEL(Urls.baseUrl);
        // No ReqCallback is passed, so the caller never learns the outcome; the empty braces still
        // make an anonymous subclass that records the concrete CommonResponse type in its generic
        // superclass.
        OkGo.<CommonResponse<Object>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<Object>>(url, null) {
                });
    }

    /**
     * 版本更新信息，没有新版本时 data 为空
     */
    public void upGradeInfo(ReqCallback<Upgrade> callback) {
        String url = MineApi.getInstance().UPGRADE_INFO(Urls.baseUrl);
        OkGo.<CommonResponse<Upgrade>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<Upgrade>>(url, callback) {
                });
    }

    /**
     * 客服菜单
     */
    public void getMenuParam(final ReqCallback<CustomerParam.KefuBean> callback) {
        String url = MineApi.getInstance().MENU_PARAM(Urls.baseUrl);
        OkGo.<CommonResponse<CustomerParam>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<CustomerParam>>(url, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<CustomerParam>> response) {
                        CustomerParam param = response.body().getData();
                        // A reply without a customer-service block counts as failure with the
                        // local code -2, kept apart from the -1 used for transport errors, so the
                        // caller never receives a null KefuBean.
                        if (param == null || param.getKefu() == null) {
                            callback.onFail(-2, "没有客服信息");
                        } else {
                            callback.onSuccess(param.getKefu());
                        }
                    }
                });
    }

    /**
     * 我的招呼语
     */
    public void getSayHiMessage(ReqCallback<SayHiMessage> callback) {
        String url = MineApi.getInstance().SAY_HI_LIST(Urls.baseUrl);
        OkGo.<CommonResponse<SayHiMessage>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<SayHiMessage>>(url, callback) {
                });
    }

    /**
     * 添加招呼语（审核后才能用），成功返回服务端提示
     */
    public void addSayHiMessage(String content, ReqCallback<String> callback) {
        // The arguments after the callback are key, value pairs; here there is one pair, content,
        // and the server's message is what comes back.
        HttpServiceManager.postForContent(MineApi.getInstance().SAY_HI_ADD(Urls.baseUrl), callback, "content", content);
    }

    /**
     * 设为当前使用的招呼语，成功返回服务端提示
     */
    public void setSayHiMessage(String id, ReqCallback<String> callback) {
        // Same helper with the single pair id; only the target URL differs from
        // deleteSayHiMessage.
        HttpServiceManager.postForContent(MineApi.getInstance().SAY_HI_SET(Urls.baseUrl), callback, "id", id);
    }

    /**
     * 删除招呼语，成功返回服务端提示
     */
    public void deleteSayHiMessage(String id, ReqCallback<String> callback) {
        HttpServiceManager.postForContent(MineApi.getInstance().SAY_HI_DELETE(Urls.baseUrl), callback, "id", id);
    }

    /**
     * 退出登录，成功返回服务端提示
     */
    public void loginOutIn(ReqCallback<String> callback) {
        // Called with no key, value pairs at all, so only the URL and the callback reach
        // postForContent.
        HttpServiceManager.postForContent(MineApi.getInstance().LOGIN_OUT(Urls.baseUrl), callback);
    }

    /**
     * 注销账号，成功返回服务端提示
     */
    public void cancellation(ReqCallback<String> callback) {
        HttpServiceManager.postForContent(MineApi.getInstance().CANCELLATION(Urls.baseUrl), callback);
    }
}
