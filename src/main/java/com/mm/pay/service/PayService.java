/*
 * Payment requests sent as POST forms to the pay endpoints, with results reported through a
 * ReqCallback. Each method starts a form with addCommonParams, adds its own fields, and runs it
 * asynchronously with a StringCallback. Transport errors always reach onFail with code -1.
 * Successful bodies are handled in one of two ways: parsed with parseResponseResult and read field
 * by field, or mapped whole by a new Gson. The order methods also set the shared static
 * UmengUtil.payState before they parse the reply.
 */
package com.mm.pay.service;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.ResponseResult;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.personal.NewPayList;
import com.mm.framework.data.personal.VipBean;
import com.mm.framework.data.personal.VipModel;
import com.mm.framework.https.MichatOkHttpUtils;
import com.mm.framework.https.api.PayApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.http.builder.PostFormBuilder;
import com.mm.framework.utils.http.callback.StringCallback;
import com.mm.framework.utils.klog.KLog;
import com.mm.pay.entity.PayInfo;
import com.mm.pay.entity.PayListModel;
import com.mm.pay.entity.PayProductsInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Extends BaseHttpService to use its addCommonParams, parseResponseResult and gson, which none of
 * these methods declare themselves.
 */
public class PayService extends BaseHttpService {


    /**
     * 获取支付列表
     *
     * @param callback
     */
    public void getPayList(final ReqCallback<PayListModel> callback) {
        // Sends only the common parameters and adds no fields of its own.
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_PAY_LIST(Urls.baseUrl))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>exception=" + e.toString());
                // Every method here reports a transport failure this way: code -1 and the
                // exception text as the message.
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.d("tlol>>>PayMoneyActivity》》response=" + response);
                // The parsed result gives three views of the reply: the status (isSuccess,
                // getErrno, getContent), the top-level object (getJsonResp) and its data part
                // (getJsonData).
                ResponseResult responseResult = parseResponseResult(response);
                // Stays null unless the whole block below finishes. Any missing key or wrong type
                // thrown inside it is caught, and the reply is then reported through onFail even
                // if the server marked it successful.
                PayListModel parsed = null;
                try {
                    // Data must be present, but most fields below are read from the top-level
                    // object, not from data.
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        PayListModel mIndexListModel = new PayListModel();
                        // products, wxpay and noble_list are required. If one is missing, get
                        // returns null, getAsJsonArray throws, and the catch sends the reply to
                        // onFail.
                        JsonArray productsList = responseResult.getJsonResp().get("products").getAsJsonArray();
                        mIndexListModel.products = gson.fromJson(productsList, new TypeToken<List<PayProductsInfo>>() {
                        }.getType());
                        JsonArray wxpayList = responseResult.getJsonResp().get("wxpay").getAsJsonArray();
                        mIndexListModel.wxpay = gson.fromJson(wxpayList, new TypeToken<List<PayProductsInfo>>() {
                        }.getType());
                        JsonArray nobleList = responseResult.getJsonResp().get("noble_list").getAsJsonArray();
                        mIndexListModel.noble_list = gson.fromJson(nobleList, new TypeToken<List<PayListModel.NobleBean>>() {
                        }.getType());

                        // vip_list is optional and is mapped to the same NobleBean element type as
                        // noble_list.
                        if (responseResult.getJsonResp().has("vip_list")) {
                            JsonArray vipList = responseResult.getJsonResp().get("vip_list").getAsJsonArray();
                            mIndexListModel.vip_list = gson.fromJson(vipList, new TypeToken<List<PayListModel.NobleBean>>() {
                            }.getType());
                        }
                        // The five optional strings just below come from the data object. The
                        // remaining fields come from the top-level object.
                        JsonObject jsonData = responseResult.getJsonData().getAsJsonObject();
                        if (jsonData.has("mainadurl")) {
                            mIndexListModel.mainadurl = jsonData.get("mainadurl").getAsString();
                        }
                        // An unconditional read from the top-level object further down overwrites
                        // this value.
                        if (jsonData.has("wx_payappid")) {
                            mIndexListModel.wx_payappid = jsonData.get("wx_payappid").getAsString();
                        }
                        if (jsonData.has("adheight")) {
                            mIndexListModel.adheight = jsonData.get("adheight").getAsString();
                        }
                        if (jsonData.has("money")) {
                            mIndexListModel.money = jsonData.get("money").getAsString();
                        }
                        if (jsonData.has("moneydesc")) {
                            mIndexListModel.moneydesc = jsonData.get("moneydesc").getAsString();
                        }
                        // kefu and vip are optional nested objects. vip is stored through setVip,
                        // while the other fields are assigned directly.
                        if (responseResult.getJsonResp().has("kefu")) {
                            JsonObject imInfo = responseResult.getJsonResp().get("kefu").getAsJsonObject();
                            mIndexListModel.kefu = gson.fromJson(imInfo, PayListModel.KefuBean.class);
                        }
                        if (responseResult.getJsonResp().has("vip")) {
                            JsonObject vipInfo = responseResult.getJsonResp().get("vip").getAsJsonObject();
                            mIndexListModel.setVip(gson.fromJson(vipInfo, PayListModel.VipBean.class));
                        }
                        if (responseResult.getJsonResp().has("text")) {
                            mIndexListModel.text = responseResult.getJsonResp().get("text").getAsString();
                        }
                        if (responseResult.getJsonResp().has("other_text")) {
                            mIndexListModel.other_text = responseResult.getJsonResp().get("other_text").getAsString();
                        }
                        if (responseResult.getJsonResp().has("proportion")) {
                            mIndexListModel.proportion = responseResult.getJsonResp().get("proportion").getAsString();
                        }
                        // wx_payappid and modes are required at the top level, so a reply without
                        // either ends in onFail.
                        mIndexListModel.wx_payappid = responseResult.getJsonResp().get("wx_payappid").getAsString();
                        mIndexListModel.modes = responseResult.getJsonResp().get("modes").getAsString();
                        if (responseResult.getJsonResp().has("selectPosition")) {
                            // getAsInt throws on a non-numeric value, which also sends the reply
                            // to onFail.
                            mIndexListModel.selectPosition = responseResult.getJsonResp().get("selectPosition").getAsInt();
                        }
                        parsed = mIndexListModel;
                    }
                } catch (Exception e) {
                    KLog.d("exception=e=" + e.toString());
                    e.printStackTrace();
                }
                // Success is reported only when every read above succeeded, so the callback
                // receives exactly one of onSuccess or onFail.
                if (parsed != null) {
                    callback.onSuccess(parsed);
                    return;
                }
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }

    /**
     * Maps the raw body straight to NewPayList with no status check, so an error reply from the
     * server still arrives through onSuccess.
     */
    public void getNewPayList(final ReqCallback<NewPayList> callback) {
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_NEW_PAY_LIST(Urls.baseUrl))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.e("PayMoneyActivity》》exception=" + response);
                // No try block here: if the body is not valid JSON for NewPayList, Gson throws out
                // of onResponse instead of calling onFail.
                callback.onSuccess(new Gson().fromJson(response, NewPayList.class));
            }
        });
    }

    /**
     * 生成支付订单
     *
     * @param productid
     * @param mode
     * @param callback
     */
    public void getOrderInfo(String productid,String paymoney, String mode, boolean isChargeMoney, final ReqCallback<PayInfo> callback) {
        Log.d("tag12345", "getOrderInfo() called with: productid = [" + productid + "], moneyCount = [" + paymoney + "], mode = [" + mode + "], isChargeMoney = [" + isChargeMoney + "], callback = [" + callback + "]");
        // The builder is kept in a variable so that paymoney can be added only when it is present.
        PostFormBuilder postFormBuilder = addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_ORDER_INFO(Urls.baseUrl));
        // paymoney is left out when it is null or empty. The three-argument overload passes "", so
        // it never sends paymoney.
        if(!TextUtils.isEmpty(paymoney)){
            postFormBuilder.addParams("paymoney",paymoney);
        }
        // productid and mode are always sent, even when they are null.
        postFormBuilder.addParams("productid",productid);
        postFormBuilder.addParams("mode", mode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                // The pay state is set to Common as soon as any reply arrives, before the status
                // is checked.
                UmengUtil.payState = UmengUtil.PayState.Common;
                KLog.d("tlol>>>onResponse=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // Unlike the vip and noble variants, this check is not wrapped in a try block. A
                // missing paymode, or a data value of the wrong type, throws out of onResponse
                // instead of reaching onFail.
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    PayInfo payInfo = new PayInfo();
                    // The paymode value picks the form. For "wxpay", the data object is mapped
                    // field by field into PayInfo. For any other mode, data is kept as a raw
                    // string.
                    if (responseResult.getJsonResp().get("paymode").getAsString().equals("wxpay")) {
                        payInfo = gson.fromJson(responseResult.getJsonData(), PayInfo.class);
                        payInfo.paymode = responseResult.getJsonResp().get("paymode").getAsString();
                        callback.onSuccess(payInfo);
                    } else {
                        // data is read with getAsString, so this branch expects data to be a
                        // string. A JSON object there makes getAsString throw.
                        payInfo.data = responseResult.getJsonResp().get("data").getAsString();
                        payInfo.paymode = responseResult.getJsonResp().get("paymode").getAsString();
                        callback.onSuccess(payInfo);
                    }
                    return;
                }
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }

    public void getOrderInfo(String productId, String mode, ReqCallback<PayInfo> payInfoReqCallback) {
        // Passes an empty paymoney, so the request sends only productid and mode, and
        // isChargeMoney is false.
        getOrderInfo(productId,"",  mode, false, payInfoReqCallback);
    }

    public void getVipPayList(final ReqCallback<VipModel> callback) {
        // Uses the same endpoint as getVipList but maps the reply to VipModel.
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_VIP_PAY_LIST(Urls.baseUrl))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.e("tlol>>>exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.e("tlol>>>onResponse=" + response);
                // The whole body goes to onSuccess with no status check, so a failure reply from
                // the server is delivered as a VipModel.
                callback.onSuccess(new Gson().fromJson(response, VipModel.class));
            }
        });
    }

    /**
     * 获取支付列表
     *
     * @param callback
     */
    public void getVipList(final ReqCallback<VipBean> callback) {
        // Uses the same GET_VIP_PAY_LIST endpoint as getVipPayList, but maps the whole body to
        // VipBean.
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_VIP_PAY_LIST(Urls.baseUrl))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.d("tlol>>>getVipListexception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                StringUtil.i("tlol>>>getVipListexception=", response);
                // As in getVipPayList, no status is checked and Gson exceptions are not caught
                // here.
                callback.onSuccess(new Gson().fromJson(response, VipBean.class));
            }
        });
    }

    /**
     * 生成支付订单
     *
     * @param productid
     * @param mode
     * @param callback
     */
    public void getVipOrderInfo(String productid, String mode, final ReqCallback<PayInfo> callback) {
        // The same productid value is sent under two keys, productid and pricesid.
        addCommonParams(MichatOkHttpUtils.post(), PayApi.getInstance().GET_VIP_ORDER_INFO(Urls.baseUrl))
                .addParams("productid", productid)
                .addParams("pricesid", productid)
                .addParams("mode", mode).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.e("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                // Marks the payment as Vip as soon as a reply arrives, before the status is
                // checked.
                UmengUtil.payState = UmengUtil.PayState.Vip;
                KLog.e("onResponse=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                // The try block also covers the callback calls. If onSuccess throws, the catch
                // runs and onFail is then called as well.
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        PayInfo payInfo = new PayInfo();
                        // Branches on paymode the same way as getOrderInfo: "wxpay" maps the data
                        // object, and any other mode keeps data as a string.
                        if (responseResult.getJsonResp().get("paymode").getAsString().equals("wxpay")) {
                            payInfo = gson.fromJson(responseResult.getJsonData(), PayInfo.class);
                            payInfo.paymode = responseResult.getJsonResp().get("paymode").getAsString();
                            callback.onSuccess(payInfo);
                        } else {
                            payInfo.data = responseResult.getJsonResp().get("data").getAsString();
                            payInfo.paymode = responseResult.getJsonResp().get("paymode").getAsString();
                            callback.onSuccess(payInfo);
                        }
                        return;
                    }
                } catch (Exception e) {
                    KLog.e("onResponseException=" + e.toString());
                    e.printStackTrace();
                }
                // Reached when the status is unsuccessful, when data is null, or when a read above
                // threw.
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }

    public void getNobleOrderInfo(String noble_id, String roomid, String scene, String mode, final ReqCallback<PayInfo> callback) {
        KLog.d("tlol>>>onResponse image=" + Urls.LIVE_NOBLE_PAY);
        KLog.d("tlol>>>onResponse productid=" + noble_id);
        KLog.d("tlol>>>onResponse roomid=" + roomid);
        KLog.d("tlol>>>onResponse mode=" + mode);
        // Posts to the fixed Urls.LIVE_NOBLE_PAY address instead of a PayApi endpoint, and sends
        // noble_id, roomid, mode and scene.
        addCommonParams(MichatOkHttpUtils.post(), Urls.LIVE_NOBLE_PAY)
                .addParams("noble_id", noble_id)
                .addParams("roomid", roomid)
                .addParams("mode", mode)
                .addParams("scene", scene)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.e("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                // Noble orders also set the pay state to Vip.
                UmengUtil.payState = UmengUtil.PayState.Vip;
                KLog.e("onResponse=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    // Parsing and error handling match getVipOrderInfo, including the catch that
                    // also covers exceptions thrown from onSuccess.
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        PayInfo payInfo = new PayInfo();
                        if (responseResult.getJsonResp().get("paymode").getAsString().equals("wxpay")) {
                            payInfo = gson.fromJson(responseResult.getJsonData(), PayInfo.class);
                            payInfo.paymode = responseResult.getJsonResp().get("paymode").getAsString();
                            callback.onSuccess(payInfo);
                        } else {
                            payInfo.data = responseResult.getJsonResp().get("data").getAsString();
                            payInfo.paymode = responseResult.getJsonResp().get("paymode").getAsString();
                            callback.onSuccess(payInfo);
                        }
                        return;
                    }
                } catch (Exception e) {
                    KLog.e("onResponseException=" + e.toString());
                    e.printStackTrace();
                }
                // The errno and content come from the parsed result even when the failure was a
                // parse exception on a successful reply.
                callback.onFail(responseResult.getErrno(), responseResult.getContent());
            }
        });
    }
}
