/*
 * Sends one gift request to the server and turns its reply into a callback. The common parameters
 * are added first, then the recipient, gift, count and mode fields, all sent as strings. A success
 * parses the data into a SendGiftBean. A failure reports the server's error number together with
 * either a decoded redirect URL or the server's message, and a transport error or parse error
 * reports -1.
 */
package com.mm.home.service;

import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.ResponseResult;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.SendGiftBean;
import com.mm.framework.https.MichatOkHttpUtils;
import com.mm.framework.https.api.GiftApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.utils.EncodeUtil;
import com.mm.framework.utils.http.callback.StringCallback;

import okhttp3.Call;

/**
 * 礼物相关api接口
 */
public class GiftsService extends BaseHttpService {
    //赠送礼物
    public void sendGift(String userid,
                         String giftid,
                         String count,
                         String immode,
                         String timetype,
                         final ReqCallback<SendGiftBean> callback) {
        // The callback is final because it is used inside the anonymous response handler, which
        // runs after this method has already returned.
        addCommonParams(MichatOkHttpUtils.post(), GiftApi.getInstance().SEND_GIFT(Urls.baseUrl))
                .addParams("userid", userid)
                .addParams("giftid", giftid)
                .addParams("count", count)
                .addParams("immode", immode)
                .addParams("timetype", timetype)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                // A network failure has no server errno, so -1 is reported with the exception
                // text.
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                ResponseResult result = parseResponseResult(response);
                if (result.isSuccess()) {
                    callback.onSuccess(gson.fromJson(result.getJsonData(), SendGiftBean.class));
                } else if (!result.isSuccess()) {
                    // The check runs on the raw response text, so a failed reply that contains
                    // "gotourl" anywhere takes this path. The gotourl field is then URL-decoded
                    // and passed as the message, so callers tell a redirect from a plain error by
                    // looking at the message.
                    if (response.contains("gotourl")) {
                        try {
                            String model = result.getJsonData().getAsJsonObject().get("gotourl").getAsString();
                            String url = EncodeUtil.urlDecode(model);
                            callback.onFail(result.getErrno(), url);
                        } catch (Exception ex) {
                            // This catches a missing field or data that is not an object, which
                            // keeps a malformed reply from escaping the network callback.
                            callback.onFail(-1, "解析数据错误");
                        }
                    } else {
                        // For an ordinary failure, the server's error number and message text are
                        // passed through unchanged.
                        callback.onFail(result.getErrno(), result.getContent());
                    }
                }
            }
        });
    }
}
