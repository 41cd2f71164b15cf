package com.mm.framework.service;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.home.Nickname;
import com.mm.framework.data.home.ZixAd;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.personal.BillUrlBean;
import com.mm.framework.https.api.HomeApi;
import com.mm.framework.https.api.UserApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.https.callback.MyStringCallback;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.utils.GsonUtil;

import java.util.Map;

/**
 * 用户相关接口
 */
public class UserService {
    private static volatile UserService instance;

    public static UserService getInstance() {
        if (instance == null) {
            synchronized (UserService.class) {
                if (instance == null) {
                    instance = new UserService();
                }
            }
        }
        return instance;
    }

    /**
     * 手机号密码登录（自动登录时 password 为保存的登录密码/token）
     */
    public void loginPwd(String mobile, String password, ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        OkGo.<String>post(Urls.USER_LOGIN())
                .params("mobile", mobile)
                .params("password", password)
                .execute(HttpServiceManager.loginCallback(Urls.USER_LOGIN(), callback));
    }

    /**
     * 秒验一键登录：用运营商 token 换取用户信息
     */
    public void loginFast(String token, String opToken, String operator, ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        OkGo.<String>post(Urls.MOBTECH())
                .params("token", token)
                .params("opToken", opToken)
                .params("operator", operator)
                .execute(HttpServiceManager.loginCallback(Urls.MOBTECH(), callback));
    }

    /**
     * 重新获取腾讯IM userSig，data 为新的 userSig
     */
    public void getNewUserSig(String userid, ReqCallback<String> callback) {
        String url = UserApi.getInstance().GET_NEW_USER_SIG(Urls.baseUrl);
        OkGo.<CommonResponse<String>>post(url)
                .params("userid", userid)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<String>>(url, callback) {
                });
    }

    /**
     * 验证码重置密码，password 为新密码的 md5。成功回调整个返回（调用方按 LoginInfo 解析 errno、content）
     */
    public void phoneResetPwd(String mobile, String password, String code, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().PHONE_RESET_PWD(Urls.baseUrl);
        OkGo.<String>post(url)
                .params("mobile", mobile)
                .params("password", password)
                .params("code", code)
                .execute(new MyStringCallback(url, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFail(-1, getErrorContent(response.getException()));
                    }
                });
    }

    /**
     * 验证码绑定手机号，成功返回服务端提示
     */
    public void bindPhone(String mobile, String code, final ReqCallback<String> callback) {
        String url = UserApi.getInstance().BIND_PHONE(Urls.baseUrl);
        OkGo.<CommonResponse<Object>>post(url)
                .params("mobile", mobile)
                .params("code", code)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<Object>>(url, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 秒验一键绑定手机号，data 为绑定的手机号
     */
    public void phoneNoVerBind(String token, String opToken, String operator, ReqCallback<String> callback) {
        String url = UserApi.getInstance().MOBTECH_BIND(Urls.baseUrl);
        OkGo.<CommonResponse<String>>post(url)
                .params("token", token)
                .params("opToken", opToken)
                .params("operator", operator)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<String>>(url, callback) {
                });
    }

    /**
     * 收支明细入口：名称和网页地址
     */
    public void getBillUrl(ReqCallback<BillUrlBean.DataBean> callback) {
        String url = UserApi.getInstance().GET_BILL_URL(Urls.baseUrl);
        OkGo.<CommonResponse<BillUrlBean.DataBean>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<BillUrlBean.DataBean>>(url, callback) {
                });
    }

    /**
     * 签到。整个返回解析成 ZixAd，errno 非 0 时回调 onFail（content 为提示）
     */
    public void qiandao(final ReqCallback<ZixAd> callback) {
        String url = HomeApi.getInstance().QIANDAO(Urls.baseUrl);
        OkGo.<String>post(url)
                .execute(new MyStringCallback(url, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ZixAd bean = GsonUtil.fromJson(response.body(), ZixAd.class);
                        if (bean == null) {
                            callback.onFail(-1, "解析数据错误");
                        } else if (bean.getErrno() == ApiCode.SUCCESS) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail(bean.getErrno(), bean.getContent());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFail(-1, getErrorContent(response.getException()));
                    }
                });
    }

    /**
     * 随机昵称和系统头像
     */
    public void getNickName(ReqCallback<Nickname> callback) {
        String url = UserApi.getInstance().GET_NICKNAME(Urls.baseUrl);
        OkGo.<CommonResponse<Nickname>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<Nickname>>(url, callback) {
                });
    }

    /**
     * 更新自己的资料（sex、nickname、headpho 等），成功返回服务端提示
     */
    public void setUserinfo(Map<String, String> map, final ReqCallback<String> callback) {
        PostRequest<CommonResponse<Object>> request = OkGo.post(Urls.SET_USER_INFO);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.execute(new HttpServiceManager.ServiceCallback<CommonResponse<Object>>(Urls.SET_USER_INFO, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 绑定提现用的微信账号（openid、access_token、微信昵称），成功返回服务端提示
     */
    public void setUserExchangeInfo(String openid, String accessToken, String nickname, final ReqCallback<String> callback) {
        OkGo.<CommonResponse<Object>>post(Urls.BIND_ALIPAY())
                .params("openid", openid)
                .params("access_token", accessToken)
                .params("nickname", nickname)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<Object>>(Urls.BIND_ALIPAY(), callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }
}
