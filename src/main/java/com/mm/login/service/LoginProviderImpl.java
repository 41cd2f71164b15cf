/*
 * Provides the login service that the router registers under the login provider path, tying login
 * state to the chat, HTTP and analytics layers. loginSuccess stores the session, review flag and
 * beauty settings, refreshes HTTP headers and user identity, and logs into IM unless login started
 * on the home page. loginOut works in the reverse direction: it clears local conversations, friend
 * lists, the session, chat login and push, closes every activity and opens the fast-login screen.
 * The remaining methods delegate SMS codes, WeChat login and delayed SDK start-up to their
 * managers.
 */
package com.mm.login.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mm.common.utils.UmengManager;
import com.mm.extension.util.QudaoUtil;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.db.convasation.CallConversationUtil;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.ThirdLoginBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.Foreground;
import com.mm.framework.utils.app.AppManager;
import com.mm.login.util.MobManager;
import com.mm.login.util.service.LoginServiceManager;
import com.umeng.analytics.MobclickAgent;

@Route(path = ARouterConfig.Login.PROVIDER_LOGIN)
public class LoginProviderImpl implements LoginProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void loginSuccess(LoginUserInfoBean.LoginUserDataBean loginUserDataBean) {
        // With a null bean the session and IM app id steps are skipped, but the header refresh and
        // IM login below still run.
        if (loginUserDataBean != null) {
            //清除小窗
            UserSession.setFloatActivityChat("");
            BaseAppLication.setAppExamine(loginUserDataBean.isExamine());//审核判断
            RouterUtil.Call.getProvider().setBeautyJson(loginUserDataBean.getBeauty());//美颜参数缓存 登录之前设置下
            UserSession.setLogin(loginUserDataBean);
            //服务端返回的 IM appId 与本地不同时反初始化 IM SDK
            if (loginUserDataBean.getImSdkAppId() != 0 && loginUserDataBean.getImSdkAppId() != AppSetUtil.getImAppId()) {
                // An app id of 0 from the server counts as "not supplied" and never triggers this
                // reset.
                RouterUtil.Chat.getProvider().unInitSDK(loginUserDataBean.getImSdkAppId());
            }
        }
        // This runs after setLogin, so the header update follows the session that was just stored.
        HttpServiceManager.getInstance().updateHttpHeaders();
        HttpServiceManager.getInstance().getUserIdentity();
        if (!Config.isHomeLogin) {//首页登录不登录im  其他页全部登录im
            // IM is initialised with the locally stored app id before loginTencentIM is called.
            // The login call comes second.
            RouterUtil.Chat.getProvider().initTencentIM(AppSetUtil.getImAppId());
            RouterUtil.Chat.getProvider().loginTencentIM();
        }
    }

    @Override
    public void loginOut() {
        // Local call records and cached friend and inmate lists are cleared before the session
        // itself is cleaned.
        CallConversationUtil.deleteAll();
        UserConfig.setFriendList(null);
        UserConfig.setInmateList(null);
        UserSession.cleanLogin();
        RouterUtil.Chat.getProvider().loginOut();
        RouterUtil.Chat.getProvider().unRegisterPush();//退出登录 删除推送
        MobclickAgent.onProfileSignOff();
        BaseAppLication.setAppExamine(false);//审核判断
        // All activities are finished first, so the fast-login screen opened next is left as the
        // only screen.
        AppManager.getInstance().finishAllActivity();
        RouterUtil.Login.navToLoginFastActivity();
    }


    @Override
    public void getSmsCode(String phoneNo, ReqCallback<String> callback) {
        // This delegates directly. Success and failure are reported through the callback.
        LoginServiceManager.getInstance().getSmsCode(phoneNo, callback);
    }

    @Override
    public void initDelayed() {
        // SDKs start here in a fixed order: web view, foreground tracking, Umeng, channel setup,
        // then Mob.
        BaseAppLication.getContext().initPieWebView();
        Foreground.init(BaseAppLication.getContext());
        Log.e("initDelayed", "finish");
        UmengManager.getInstance().initUmeng();
        QudaoUtil.initQudao(BaseAppLication.getContext());
        MobManager.getInstance().initMob();

    }


    @Override
    public void wxchatLogin(Activity activity, ReqCallback<ThirdLoginBean> callback) {
        UmengManager.getInstance().wechatLogin(activity,callback);
    }


}
