/*
 * Posts a third-party login to the server's USER_BY_THIRD endpoint. thirdLogin gathers a Base64
 * device-info string, the Android ID, IMEI, MAC and IMSI, and picks a udid. It sends these with
 * the caller's account fields and the common parameters added by BaseHttpService. The JSON reply
 * is parsed into LoginUserDataBean, and onSuccess fires only when errno equals ApiCode.SUCCESS.
 */
package com.mm.login.util.service;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.https.MichatOkHttpUtils;
import com.mm.framework.https.api.UserApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.utils.DeviceUtil;
import com.mm.framework.utils.EncodeUtil;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PhoneUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.http.callback.StringCallback;
import com.mm.login.R;

import okhttp3.Call;

public class ThirdLoginService extends BaseHttpService {
    public void thirdLogin(String type,
                           String sex,
                           String area,
                           String headPhoto,
                           String token,
                           String openId,
                           String nickname,
                           String password,
                           String unionid,
                           String inviteNum,
                           ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        String userInfo = DeviceUtil.getDeviceInfo(BaseAppLication.getContext());
        // Device info is Base64-encoded for the userinfo field, and an empty result is normalised
        // to an empty string.
        String encodeStr = EncodeUtil.base64Encode2String(userInfo.getBytes());
        if (StringUtil.isEmpty(encodeStr)) {
            encodeStr = "";
        }
        String androidId = DeviceUtil.getAndroidID(BaseAppLication.getContext());
        String imei = PhoneUtil.getIMEI(BaseAppLication.getContext());
        String macAddress = DeviceUtil.getMacAddress(BaseAppLication.getContext());
        String imsi = PhoneUtil.getIMSI(BaseAppLication.getContext());
        String deviceMsg = "";
        // Without any hardware identifier, fall back to a stored or newly generated UDID
        if (StringUtil.isEmpty(androidId) && StringUtil.isEmpty(macAddress) && StringUtil.isEmpty(imei) && StringUtil.isEmpty(imsi) && StringUtil.isEmpty(androidId)) {
            // The lookup order is the file on external storage, then the UDID preference, then a
            // newly generated id.
            SPUtil spUtil = new SPUtil("systemsetting");
            String udid = FileUtil.readFileBySD();
            if (StringUtil.isEmpty(udid)) {
                String udid1 = spUtil.getString("UDID");
                if (StringUtil.isEmpty(udid1)) {
                    // A new id is a fixed prefix plus 12 random characters. It is written to both
                    // the file and the preference so later calls find it in the file first.
                    udid1 = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtil.getStringRandom(12);
                    FileUtil.writeFileToSD(udid1);
                    new SPUtil("systemsetting").put("UDID", udid1);
                } else {
                    udid1 = spUtil.getString("UDID");
                }
                deviceMsg = udid1;
            } else {
                deviceMsg = FileUtil.readFileBySD();
            }
        } else {
            // If any of the four ids is non-empty, udid is the Android ID. That can itself be
            // empty when only IMEI, MAC or IMSI was found.
            deviceMsg = androidId;
        }
        // The raw IMEI, MAC and IMSI are sent alongside udid, and unionid is passed through
        // StringUtil.show first.
        addCommonParams(MichatOkHttpUtils.post(), UserApi.getInstance().USER_BY_THIRD(Urls.baseUrl))
                .addParams("userinfo", encodeStr)
                .addParams("type", type)
                .addParams("sex", sex)
                .addParams("area", area)
                .addParams("headpho", headPhoto)
                .addParams("nickname", nickname)
                .addParams("token", token)
                .addParams("openid", openId)
                .addParams("udid", deviceMsg)
                .addParams("imei", imei)
                .addParams("mac", macAddress)
                .addParams("imsi", imsi)
                .addParams("pwd", password)
                .addParams("unionid", StringUtil.show(unionid))
                .addParams("invite_num", inviteNum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, long id) {
                        // Any transport failure reports -1 with the network-error string, whatever
                        // the exception.
                        callback.onFail(-1, BaseAppLication.getContext().getString(R.string.base_network_error));
                    }

                    @Override
                    public void onResponse(String response, long id) {
                        LoginUserInfoBean.LoginUserDataBean loginUserBean = GsonUtil.fromJson(response, LoginUserInfoBean.LoginUserDataBean.class);
                        if (loginUserBean != null) {
                            // A server error passes errno and content to onFail. A reply that does
                            // not parse to a bean reports -1 with the data-error string.
                            if (loginUserBean.getErrno() == ApiCode.SUCCESS) {
                                callback.onSuccess(loginUserBean);
                            } else {
                                callback.onFail(loginUserBean.getErrno(), loginUserBean.getContent());
                            }
                        } else {
                            callback.onFail(-1, BaseAppLication.getContext().getString(R.string.base_http_data_error));
                        }

                    }
                });
    }
}
