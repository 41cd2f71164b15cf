/*
 * Converts OkGo HTTP responses into the typed result a subclass declares, and turns non-success
 * server codes into exceptions after triggering app-wide reactions such as navigation, EventBus
 * events or handler messages. convertResponse finds the target type by reading the subclass's
 * generic argument, parses the body with Gson, and for CommonResponse results branches on errno.
 * Whatever it throws comes back to onError through response.getException(). onError then uses
 * getErrorContent and getErrorCode to pick the toast text and decide whether to show it, and
 * writes the same failure to logcat, a log file and analytics.
 */
package com.mm.framework.https.callback;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.https.callback.response.BanException;
import com.mm.framework.https.callback.response.CommonException;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.https.callback.response.PayException;
import com.mm.framework.https.callback.response.SimpleResponse;
import com.mm.framework.https.callback.response.UrlException;
import com.mm.framework.https.util.ErrorCodeUtil;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.NetworkUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.app.AppManager;
import com.mm.framework.utils.klog.KLog;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * T must itself be a parameterized type, such as CommonResponse<User> or List<Foo>, and the
 * runtime class's generic superclass must carry that argument written out, because convertResponse
 * reads it through getGenericSuperclass(); an anonymous new
 * JsonCallback<CommonResponse<User>>(url){...} meets both rules.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    public static final String TAG = JsonCallback.class.getSimpleName();
    /**
     * Used only to label the log, file and analytics messages in onError and getErrorContent; it
     * plays no part in the request itself.
     */
    private String url;
    /**
     * Defaults to true; false suppresses only the toast in onError, while logging and analytics
     * reporting still run.
     */
    private boolean isErrorToast = true;

    public JsonCallback(String url) {
        this.url = url;
    }

    public JsonCallback(String url, boolean isErrorToast) {
        this.url = url;
        this.isErrorToast = isErrorToast;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    /**
     * The body is read once into a string, so the same JSON can serve both a quick errno probe and
     * the full typed parse.
     */
    @Override
    public T convertResponse(Response response) throws IOException {
        /*需要数据转换,Response及其子类只能调用一次*/
        ResponseBody body = response.body();
        /*获取JsonCallback 后的泛型类的的原始类型，*/
        Type genType = getClass().getGenericSuperclass();
        /*获取genType 的第一个泛型类的其实类型*/
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        /*type 必须是泛型类，取出原始类型和第一个泛型参数*/
        Type rawType = null, argTypes = null;
        // For CommonResponse<User>, rawType becomes CommonResponse and argTypes User; for a
        // non-parameterized T such as String, the method throws here before the body is touched.
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            rawType = parameterizedType.getRawType();
            argTypes = parameterizedType.getActualTypeArguments()[0];
        } else {
            throw new IllegalStateException("没有填写泛型");
        }
        if (body == null) {
            throw new IllegalStateException("数据为空");
        }
        // Decodes with the platform default charset, which is UTF-8 on Android.
        String responseJson = new String(body.bytes());
        Gson gson = new Gson();
        StringReader stringReader = new StringReader(responseJson);
        // A Gson JsonReader can be consumed only once, so each branch below reads it at most one
        // time.
        JsonReader jsonReader = new JsonReader(stringReader);
        /**
         * 当前泛型类 T  非CommonResponse 时
         */
        if (rawType != CommonResponse.class) {
            // Types other than CommonResponse are parsed straight into T, with no errno check.
            T data = gson.fromJson(jsonReader, type);
            response.close();
            return data;
        } else {//当前泛型类 T  为  CommonResponse 时
            // CommonResponse<Void> is parsed through SimpleResponse and converted with toResonse;
            // this path returns without going through the errno branches below.
            if (argTypes == Void.class) {//无data 数据
                SimpleResponse simpleResponse = gson.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                return (T) simpleResponse.toResonse();
            } else {
                // Parses the saved string rather than jsonReader, so the reader is still unread
                // when the success branch needs it for the full typed parse.
                CommonResponse result = gson.fromJson(responseJson, CommonResponse.class);
                // Gson returns null for an empty body, which lands here.
                if (result == null) {
                    throw new IllegalStateException("数据错误");
                }
                // Every non-success branch below ends by throwing, so only errno 0 returns data.
                // For example, errno 50003 opens the fast-pay page and then throws a
                // CommonException carrying 50003, which onError reads back to skip the toast.
                int errno = result.getErrno();
                if (errno == ApiCode.SUCCESS) {
                    CommonResponse data = gson.fromJson(jsonReader, type);
                    response.close();
                    return (T) data;
                } else if (errno == ApiCode.ACCOUNT_BAN) {
                    BanException banException = GsonUtil.fromJson(responseJson, BanException.class);
                    if (banException != null) {
                        BanException.BanBean data = banException.getData();
                        if (data != null) {
                            // The ban details go to the application's handler as a message with
                            // what set to 10; how they are shown depends on that handler.
                            Message message = new Message();
                            message.what = 10;
                            message.obj = data;
                            BaseAppLication.getContext().getHandler().sendMessage(message);
                        }
                    }
                    // Thrown as IllegalStateException rather than CommonException, so the toast
                    // text is this message and getErrorCode falls back to the HTTP status instead
                    // of 612.
                    throw new IllegalStateException("账号禁用");
                } else if (errno == ApiCode.ACCOUNT_TOKEN) {
                    /**token 过期或失效*/
                    EventBus.getDefault().post(new CloseHomeEvent(true));
                    // Unlike the ban branch, the token, balance, VIP and URL cases fail with
                    // CommonException, so onError sees the server errno and content.
                    throw toCommonException(result, errno);
                } else if (errno == ApiCode.ACCOUNT_BALANCE) {
                    PayException payException = GsonUtil.fromJson(responseJson, PayException.class);
                    if (payException != null) {
                        // This default scene is passed to navFastPay when the PayException carries
                        // no data.
                        String data = "message";
                        if (payException.getData() != null) {
                            data = payException.getData().scene;
                        }

                        RouterUtil.Pay.navFastPay("fastpay", data);
                    }
                    throw toCommonException(result, errno);
                } else if (errno == ApiCode.ACCOUNT_VIP) {
                    RouterUtil.Pay.navFastVip("fastvip", -1, "-1");
                    throw toCommonException(result, errno);
                } else if (errno == ApiCode.ACCOUNT_URL) {
                    UrlException urlException = GsonUtil.fromJson(responseJson, UrlException.class);
                    if (urlException != null) {
                        String urlFormat = urlException.getUrl();
                        // The server-supplied URL is handed to parseWebViewTag together with
                        // whichever activity AppManager reports as current.
                        PaseJsonData.parseWebViewTag(urlFormat, AppManager.getInstance().currentActivity());
                    }
                    throw toCommonException(result, errno);
                } else {
                    // Any errno not matched above, such as 50007 or 1003, becomes a plain
                    // CommonException with no extra side effect.
                    throw toCommonException(result, errno);
                }
            }
        }
    }

    /**
     * Copies the errno and the server's content; data is copied only when the server sent it as a
     * String.
     */
    private CommonException toCommonException(CommonResponse response, int errno) {
        CommonException commonException = new CommonException();
        commonException.setErrno(errno);
        commonException.setContent(response.getContent());
        if (response.data instanceof String) {
            commonException.setData((String) response.data);
        }
        return commonException;
    }

    /**
     * Exceptions thrown by convertResponse arrive here. With errno 50003 the toast is skipped,
     * because convertResponse routes that code to fast pay.
     */
    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        Throwable exception = response.getException();
        String error = getErrorContent(exception);
        int errno = getErrorCode(response);
        if (isErrorToast && errno != ApiCode.ACCOUNT_BALANCE) {
            ToastUtil.showShortToastCenter(error);
        }
        // Logging sits in a try/catch, so a failure there skips the logs without affecting the
        // toast already shown; for example, a null exception makes getMessage throw.
        try {
            boolean connect = NetworkUtil.isConnected(BaseAppLication.getContext());
            NetworkUtil.NetworkType networkType = NetworkUtil.getNetworkType(BaseAppLication.getContext());
            KLog.d(TAG, "onError url = " + url + ",networkType[" + networkType.name() + "|" + connect + "],error = " + error + ",exception = " + exception.getMessage());
            WriteLogFileUtil.writeFileToSD(TAG, "onError url = " + url + ",networkType[" + networkType.name() + "|" + connect + "],error = " + error + ",exception = " + exception.getMessage());
            UmengUtil.postHttpError(url, error + ",exception = " + exception.getMessage());
        } catch (Exception e) {

        }
    }

    /**
     * Returns the string data of a CommonException, or null for any other failure; subclasses can
     * call it from their own onError.
     */
    public String getErrorData(com.lzy.okgo.model.Response response) {
        Throwable exception = response.getException();
        if (exception instanceof CommonException) {
            return ((CommonException) exception).getData();
        }
        return null;
    }

    /**
     * Passes isCode as true, so a CommonException whose isShowCode is set reads like "code =
     * 50007,<content>".
     */
    public String getErrorContent(Throwable exception) {
        String errorContent = ErrorCodeUtil.getErrorContent(exception, true);
        KLog.d(TAG, "url = " + url + ",content = " + errorContent);
        return errorContent;
    }

    /**
     * Returns -1 for a null response and the server errno for a CommonException; otherwise it
     * returns the HTTP status, for example 500 for a server error.
     */
    public int getErrorCode(com.lzy.okgo.model.Response response) {
        if (response == null) {
            return -1;
        }
        Throwable exception = response.getException();
        if (null != exception && exception instanceof CommonException) {
            return ((CommonException) exception).getErrno();
        }
        return response.code();
    }
}
