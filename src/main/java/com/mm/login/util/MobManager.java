/*
 * A singleton wrapper around the MobSDK SMS and SecVerify one-tap verification libraries. initMob
 * records policy consent and initialises MobSDK with the app key and secret. getSmsCode asks
 * SMSSDK to send a code, and initMobFastLogin styles the SecVerify screen and starts
 * pre-verification, reporting only failures to its callback. Exceptions thrown in initMob and
 * getSmsCode are caught and dropped, so callers get no error from those two.
 */
package com.mm.login.util;

import cn.smssdk.SMSSDK;

import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.login.NoVerMessage;
import com.mm.framework.data.three.ThreeConstant;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.utils.GsonUtil;
import com.mm.login.R;
import com.mob.MobSDK;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;

public class MobManager {

    public static MobManager getInstance() {
        return MobManager.InsideMobManager.manager;
    }

    /**
     * A holder class: manager is created when this class is first initialised, on the first
     * getInstance call, and the JVM's class-initialisation locking makes that creation
     * thread-safe.
     */
    public static class InsideMobManager {
        public static MobManager manager = new MobManager();
    }

    private MobManager() {
    }

    public void initMob() {
        try {
            // The policy grant result is submitted before init, so the SDK has the consent result
            // when it starts.
            MobSDK.submitPolicyGrantResult(true, null);
            MobSDK.init(BaseAppLication.getContext(), ThreeConstant.MOB_APP_KEY, ThreeConstant.MOB_APP_SECRET);
        } catch (Exception e) {
        }
    }

    public void getSmsCode(String phone) {
        try {
            // "86" is the country calling code, so phone is sent as a mainland China number. No
            // result is reported from here.
            SMSSDK.getVerificationCode("86", phone);
        } catch (Exception e) {
        }
    }

    public void fastLogin() {

    }

    public void initMobFastLogin(ReqCallback callback) {
        // Both agreement links are built from the server base URL and used as the two custom
        // agreement entries below.
        String intimateUrl = Urls.baseUrl + "/web_page/h5.php?type=intimate";
        String registerUrl = Urls.baseUrl + "/web_page/h5.php?type=register";
        // Offsets, sizes and colours are given as resource ids. The checkbox starts in the state
        // held in Config.isSelectAgreement.
        UiSettings uiSettings = new UiSettings.Builder()
                .setLoginBtnTextId("绑定")
                .setLoginBtnOffsetY(R.dimen.dp_4)
                .setSwitchAccOffsetY(R.dimen.view_350)
                .setNumberOffsetY(R.dimen.view_300)
                .setLogoOffsetY(R.dimen.view_200)
                .setLoginBtnTextSize(R.dimen.text_14)
                .setNumberSizeId(R.dimen.text_17)
                .setSwitchAccColorId(R.color.text_gray1)
                .setSwitchAccTextSize(R.dimen.text_14)
                .setSwitchAccText("验证码绑定")
                .setCheckboxImgId(R.drawable.sec_verify_demo_customized_checkbox_selector)
                .setCheckboxHidden(false)
                .setCheckboxDefaultState(Config.isSelectAgreement)
                .setAgreementColorId(R.color.colorPrimary)
                .setCusAgreementNameId1(R.string.useragreement)
                .setCusAgreementUrl1(intimateUrl)
                .setCusAgreementColor1(R.color.colorPrimary)
                .setCusAgreementNameId2(R.string.user_agreement)
                .setCusAgreementUrl2(registerUrl)
                .setCusAgreementColor2(R.color.colorPrimary)
                .setAgreementGravityLeft(false)
                .setAgreementOffsetBottomY(R.dimen.view_50)
                .setAgreementTextStart(R.string.agree1)
                .setAgreementTextAnd1(R.string.and)
                .setLoginBtnImgId(R.drawable.sec_verify_demo_shape_rectangle)
                .build();

        SecVerify.setUiSettings(uiSettings);

        // onComplete does nothing. onFailure parses the exception's string form as JSON into
        // NoVerMessage and calls onFail with -1 and its message. If parsing yields null, the
        // callback is never called.
        SecVerify.preVerify(new OperationCallback() {
            @Override
            public void onComplete(Object data) {
            }

            @Override
            public void onFailure(VerifyException e) {
                NoVerMessage noVerMessage = GsonUtil.fromJson(e.toString(), NoVerMessage.class);
                if (noVerMessage != null) {
                    callback.onFail(-1, noVerMessage.getMessage());
                }
            }
        });
    }

    public void qqLogin() {

    }

    public void wxLogin() {

    }

    public void mobFastLoginBindPhone() {

    }

}
