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
        OkGo.<String>post(url)
                .params("scene", scene)
                .params("type", type)
                .params("mode", String.valueOf(mode))
                .params("giftid", giftId)
                .execute(new MyStringCallback(url, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response.body());
                        JsonElement data = result.getJsonData();
                        if (result.isSuccess() && data != null) {
                            callback.onSuccess(data.toString());
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFail(-1, getErrorContent(response.getException()));
                    }
                });
    }
}
