/*
 * Wraps friendship and mic-state HTTP endpoints. Each method builds a POST on the shared client
 * with BaseHttpService's common params and its own form fields, then maps the string reply from
 * parseResponseResult onto the caller's ReqCallback. A network error becomes onFail(-1, exception
 * text), server success becomes onSuccess, and any other reply forwards the server's errno and
 * content. Only cancelFollowUser posts a refresh event, and only getDenialList decodes a list
 * payload.
 */
package com.mm.call.service;

import com.google.gson.reflect.TypeToken;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.ResponseResult;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.event.RefreshFriendEvent;
import com.mm.framework.data.personal.AllListInfo;
import com.mm.framework.data.personal.DenialListReqParam;
import com.mm.framework.https.MichatOkHttpUtils;
import com.mm.framework.https.api.FriendApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.utils.EncodeUtil;
import com.mm.framework.utils.http.callback.StringCallback;
import com.mm.framework.utils.klog.KLog;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class FriendshipService extends BaseHttpService {


    /**
     * The callback must be non-null, since every reply path calls it directly. On success it
     * receives the response content string.
     */
    public void revertDenial(String userid, final ReqCallback<String> callback) {

        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().REVERT_DENIAL(Urls.baseUrl))
                .addParams("userid", userid)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        // Transport failures report -1, with the exception text as the message.
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    //用户端解除关注关系
    public void relieveUserFriendly(String uid, final ReqCallback<String> callback) {
        // Posts the given uid under the "userid" key.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().RELIEVE_USER_FRIENDLY(Urls.baseUrl))
                .addParams("userid", uid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        }else if(responseResult.getErrno()==502){
                            String url = responseResult.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                            url = EncodeUtil.urlDecode(url);
                            callback.onFail(responseResult.getErrno(), url);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                        }

                });
    }

    //获取拒绝名单列表
    public void getDenialList(final DenialListReqParam dataParam, final ReqCallback<DenialListReqParam> callback) {
        // Pagination comes from the request's pagenum and lasttime. The result is delivered in a
        // new DenialListReqParam, and dataParam is not modified.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_DENIAL_LIST(Urls.baseUrl))
                .addParams("pagenum", String.valueOf(dataParam.pagenum))
                .addParams("lasttime", String.valueOf(dataParam.lasttime))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        DenialListReqParam denialListParam = new DenialListReqParam();
                        try {
                            if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                                // The data array is decoded with Gson into a List of AllListInfo.
                                denialListParam.dataList = gson.fromJson(responseResult.getJsonData(), new TypeToken<List<AllListInfo>>() {
                                }.getType());
                                // lasttime is copied from the outer response only when that key is
                                // present. Otherwise it keeps the new object's default.
                                if (responseResult.getJsonResp() != null && responseResult.getJsonResp().has("lasttime")){
                                    denialListParam.lasttime=responseResult.getJsonResp().get("lasttime").getAsLong();
                                }
                                callback.onSuccess(denialListParam);
                                // Returning here keeps a successful reply from also falling
                                // through to onFail below.
                                return;
                            }

                        } catch (Exception e) {
                            // A decoding error is printed and then reported through onFail with
                            // the server's errno and content, even if isSuccess was true.
                            e.printStackTrace();
                        }
                        // Reached on a server failure, on missing data, or after a decoding
                        // exception.
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                });
    }

    /**
     * 申请上去和下来相关操作
     *
     * @param roomId
     * @param state
     * @param isInvit
     * @param callback
     */
    public void postMicState(String userId, String isInvit, String state, String roomId, final ReqCallback<String> callback) {
        // Each argument is logged before the request is built.
        KLog.d("tlol>>>postMicState>roomid=" + roomId);
        KLog.d("tlol>>>postMicState>state=" + state);
        KLog.d("tlol>>>postMicState>isinvit=" + isInvit);
        KLog.d("tlol>>>postMicState>userid=" + userId);
        // The fixed act value "perch" is sent with the caller's values, and state travels under
        // the "type" key.
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().GET_TICK_NUM(Urls.baseUrl))
                .addParams("act", "perch")
                .addParams("isinvit", isInvit)
                .addParams("type", state)
                .addParams("userid", userId)
                .addParams("roomid", roomId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("tlol>>>onResponse=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        KLog.w("tlol>>>onResponse=responseResult.isSuccess()=" + responseResult.isSuccess());
                        if (responseResult.isSuccess()) {
                            String content = responseResult.getContent();
                            callback.onSuccess(content);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }



    // 取消关注
    public void cancelFollowUser(String userId, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().CANCEL_FOLLOW_USER(Urls.baseUrl))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("tlol>>>onError=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        KLog.w("tlol>>>onResponse=" + response);
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // This passes the whole raw response string, not getContent(), unlike
                            // revertDenial.
                            callback.onSuccess(response);
                            // The "follow" refresh event is posted only after onSuccess returns,
                            // and only on success.
                            EventBus.getDefault().post(new RefreshFriendEvent("follow"));
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }

    // 删除粉丝
    public void deleteFollowerUser(String userId, final ReqCallback<String> callback) {
        addCommonParams(MichatOkHttpUtils.post(), FriendApi.getInstance().DELETE_FOLLOWER_USER(Urls.baseUrl))
                .addParams("userid", userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        KLog.w("exception=" + e.toString());
                        callback.onFail(-1, e.toString());
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        ResponseResult responseResult = parseResponseResult(response);
                        if (responseResult.isSuccess()) {
                            // This also hands over the raw response string, but posts no refresh
                            // event.
                            callback.onSuccess(response);
                        } else {
                            callback.onFail(responseResult.getErrno(), responseResult.getContent());
                        }
                    }
                });
    }
}
