/*
 * Singleton gateway for most server calls. Most public methods build an OkGo form POST, pick a
 * callback shape, and report to a ReqCallback. ServiceCallback unwraps CommonResponse data and
 * turns errors into onFail(errno, content), using -1 for transport errors. contentResponse,
 * wholeResponse and inline onSuccess overrides pass the content string or the whole response
 * instead of data. beanCallback, errnoCallback, loginCallback and wxCallback parse raw string
 * bodies whose fields sit beside errno. The shared state is the header map, which
 * updateHttpHeaders rebuilds and copies into OkGo's common headers; getInitParam, getSoHuIP and
 * the multi-file upload chain issue follow-up requests from inside their callbacks.
 */
package com.mm.framework.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.ResponseResult;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.callback.ReqLoadingCallback;
import com.mm.framework.data.call.MyFreeVideoCardBean;
import com.mm.framework.data.call.SpeeddatingListBean;
import com.mm.framework.data.chat.AirDropDetailBean;
import com.mm.framework.data.chat.AirDropProductBean;
import com.mm.framework.data.chat.ApplyCenterFamilyBean;
import com.mm.framework.data.chat.CreateFamilyBean;
import com.mm.framework.data.chat.FamilyListBean;
import com.mm.framework.data.chat.GroupBlackBean;
import com.mm.framework.data.chat.GroupChatListBean;
import com.mm.framework.data.chat.JoinRoomBean;
import com.mm.framework.data.chat.MemberListBean;
import com.mm.framework.data.chat.RankTypeBean;
import com.mm.framework.entity.RecordRedPacketBean;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.data.chat.BanChatStatusBean;
import com.mm.framework.data.chat.CallAccept;
import com.mm.framework.data.chat.CallCheck;
import com.mm.framework.data.chat.EmoticonListBean;
import com.mm.framework.data.chat.FamilyInfoBean;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.chat.GroupGameListBean;
import com.mm.framework.data.chat.JoinFamilyBean;
import com.mm.framework.data.chat.PacketSniffBean;
import com.mm.framework.data.chat.ReceiverAirDropBean;
import com.mm.framework.data.chat.RepacketReceiveBean;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.chat.TxSetprofileBean;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.db.convasation.ConvasationCallBean;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.home.FirstChargeListBean;
import com.mm.framework.data.home.HotListBean;
import com.mm.framework.data.home.InitParamBean;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.RandSendUserBean;
import com.mm.framework.data.home.SendGiftSuccessBean;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.data.live.AnchorBean;
import com.mm.framework.data.live.AnchorExitLiveBean;
import com.mm.framework.data.live.CreateLiveBean;
import com.mm.framework.data.live.EnterLiveRoomBean;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveCountUserBean;
import com.mm.framework.data.live.LiveLabelBean;
import com.mm.framework.data.live.LiveListBean;
import com.mm.framework.data.live.LiveMsgTextBean;
import com.mm.framework.data.live.LiveSignBean;
import com.mm.framework.data.live.BagListBean;
import com.mm.framework.data.live.NobleListBean;
import com.mm.framework.data.login.LoginBean;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.login.WxOpenInfo;
import com.mm.framework.data.login.WxUserInfo;
import com.mm.framework.data.personal.NewbieTaskBean;
import com.mm.framework.data.personal.CashList;
import com.mm.framework.data.personal.CashRecord;
import com.mm.framework.data.personal.PosterBean;
import com.mm.framework.data.personal.RealAuthBean;
import com.mm.framework.data.personal.RealAuthResultBean;
import com.mm.framework.data.personal.UserGiftWallBean;
import com.mm.framework.data.personal.UserPriceBean;
import com.mm.framework.data.user.AttestationBean;
import com.mm.framework.https.api.MineApi;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.data.personal.VisitorRecordBean;
import com.mm.framework.data.user.IntimateListBean;
import com.mm.framework.data.user.RelationListBean;
import com.mm.framework.https.api.FriendApi;
import com.mm.framework.https.api.GiftApi;
import com.mm.framework.https.api.HomeApi;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.https.api.UserApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.https.callback.JsonCallback;
import com.mm.framework.https.callback.MyStringCallback;
import com.mm.framework.https.callback.response.ApiCode;
import com.mm.framework.https.callback.response.CommonException;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.utils.EncodeUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import okhttp3.ResponseBody;

/**
 * 接口请求管理：OkGo 发请求，结果交给 ReqCallback（成功给 data，失败给 errno 和 content）
 */
public class HttpServiceManager {
    private static final String TAG = HttpServiceManager.class.getSimpleName();
    // 初始化参数连接失败时最多请求的次数
    private static final int INIT_PARAM_TIMES = 3;
    // 微信开放平台
    private static final String WX_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * Both open platform endpoints are absolute constants and do not depend on Urls.baseUrl.
     */
    private static final String WX_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";
    /**
     * volatile is required by the double-checked locking in getInstance. Without it another thread
     * could see a non-null reference before the constructor's updateHttpHeaders has finished.
     */
    private static volatile HttpServiceManager instance;
    // 公共请求头 X-API-*，登录后由 updateHttpHeaders 重新读取
    private final Map<String, String> httpHeaders = new LinkedHashMap<>();

    /**
     * Lazy init with a double check. The outer check avoids locking once the instance exists. The
     * inner check stops two threads that both saw null from building two instances and pushing
     * headers twice.
     */
    public static HttpServiceManager getInstance() {
        if (instance == null) {
            synchronized (HttpServiceManager.class) {
                if (instance == null) {
                    instance = new HttpServiceManager();
                }
            }
        }
        return instance;
    }

    private HttpServiceManager() {
        // Headers are loaded once at construction, so the first getInstance also installs OkGo
        // common headers. Later session changes take effect only through an explicit
        // updateHttpHeaders.
        updateHttpHeaders();
    }

    /**
     * Read each time updateHttpHeaders runs; the UA header keeps the value captured at that
     * moment.
     */
    public String getUserAgent() {
        return BaseHttpService.getUserAgent();
    }

    /**
     * X-API-KEY：base64(userid:token)，未登录时两者为空
     */
    public String getAuthenticationContent() {
        // Null session values become empty strings via show before joining with a colon. For
        // example, userid 42 and token abc give the bytes of 42:abc, which are then base64 encoded
        // as UTF-8.
        String content = show(UserSession.getUserid()) + ":" + show(UserSession.getPassword());
        return EncodeUtil.base64Encode2String(content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 重新读取请求头（登录、退出后调用），OkGo 公共头和表单请求都用这一份
     */
    public synchronized void updateHttpHeaders() {
        // Clearing and refilling happen under the instance lock, which getHttpHeaders shares, so a
        // reader never copies a half-built map. LinkedHashMap keeps the order UA, token, unique
        // id, key.
        httpHeaders.clear();
        httpHeaders.put(Urls.HEAD_API_UA, getUserAgent());
        httpHeaders.put(Urls.HEAD_API_TOKEN, show(UserSession.getPassword()));
        httpHeaders.put(Urls.HEAD_API_UNIQUEID, show(UserSession.getUserid()));
        httpHeaders.put(Urls.HEAD_API_KEY, getAuthenticationContent());
        // The same values are copied into OkGo's HttpHeaders, so requests built anywhere through
        // OkGo carry them, not only the ones from this class.
        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
            headers.put(entry.getKey(), entry.getValue());
        }
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /**
     * Returns a copy taken under the lock, so callers can add or remove entries without touching
     * the shared map or racing a rebuild.
     */
    public synchronized Map<String, String> getHttpHeaders() {
        return new LinkedHashMap<>(httpHeaders);
    }

    /**
     * 初始化参数。data 原样缓存到 "michat_systemsetting"（InitParamBean.getCache() 读取）。
     * 连不上服务器时提示并重试，times 为已请求的次数
     */
    public void getInitParam(final int times, final ReqLoadingCallback<InitParamBean> callback) {
        // Urls.INIT_PARAM() is evaluated twice, once for the request and once for the callback's
        // url label.
        OkGo.<CommonResponse<InitParamBean>>post(Urls.INIT_PARAM())
                .execute(new ServiceCallback<CommonResponse<InitParamBean>>(Urls.INIT_PARAM(), callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<InitParamBean>> response) {
                        // raw is filled by ServiceCallback.convertResponse before onSuccess, so
                        // the data object is cached exactly as the server sent it rather than
                        // re-serialised from the bean. A missing or JSON-null data leaves the
                        // previous cache in place.
                        JsonElement data = JsonParser.parseString(raw).getAsJsonObject().get("data");
                        if (data != null && !data.isJsonNull()) {
                            new SPUtil("michat_systemsetting").put(HttpApi.Setting.GET_SYS_PARAM, data.toString());
                        }
                        // The inherited onSuccess passes data to the caller only after the cache
                        // write, so anything the callback reads from that store is already
                        // current.
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<CommonResponse<InitParamBean>> response) {
                        // Only failures that are not a CommonException are retried, i.e. transport
                        // or parse errors; a server errno is reported at once. times counts
                        // requests already made. The first call has times 0 and retries with 1 and
                        // 2; when the call with times 2 fails, 2 + 1 < 3 is false, so the failure
                        // is reported after three requests in total.
                        if (!(response.getException() instanceof CommonException) && times + 1 < INIT_PARAM_TIMES) {
                            // The retry reuses the same callback, so only the last attempt's
                            // result reaches onSuccess or onFail. onLoading can fire up to twice
                            // before that.
                            callback.onLoading("正在重新连接...");
                            getInitParam(times + 1, callback);
                            return;
                        }
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取用户身份（登录后调用，不回调）
     */
    public void getUserIdentity() {
        // A null ReqCallback is passed. ServiceCallback checks for null in both onSuccess and
        // onError, so neither success nor failure reaches any caller.
        OkGo.<CommonResponse<Object>>post(Urls.GET_USER_IDENTITY)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.GET_USER_IDENTITY, null) {
                });
    }

    /**
     * 短信验证码，成功返回服务端提示
     */
    public void getSmsCode(String mobile, final ReqCallback<String> callback) {
        OkGo.<CommonResponse<Object>>post(Urls.SMS_CODE())
                .params("mobile", mobile)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.SMS_CODE(), callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        // Delivers content, the server's message, instead of data. With
                        // CommonResponse<Object> any data field is ignored.
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 易盾一键登录：用易盾 token 换取用户信息
     */
    public void getWyydMobtech(String token, String accessCode, ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        // Read as a raw String because the user fields sit at the top level beside errno.
        // loginCallback parses the body and checks errno itself.
        OkGo.<String>post(Urls.WYYD_MOBTECH())
                .params("token", token)
                .params("accessToken", accessCode)
                .execute(loginCallback(Urls.WYYD_MOBTECH(), callback));
    }

    /**
     * 易盾一键绑定手机号，data 为绑定的手机号
     */
    public void getWyydBind(String token, String accessCode, ReqCallback<String> callback) {
        // Parsed as CommonResponse<String>, so the bound number arrives as data through the
        // default ServiceCallback.
        OkGo.<CommonResponse<String>>post(Urls.WYYD_BIND())
                .params("token", token)
                .params("accessToken", accessCode)
                .execute(new ServiceCallback<CommonResponse<String>>(Urls.WYYD_BIND(), callback) {
                });
    }

    /**
     * 手机号验证码登录，没有账号时注册
     */
    public void loginCode(String mobile, String code, ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        // Same raw-string handling through loginCallback as getWyydMobtech, with mobile and code
        // as the only fields.
        OkGo.<String>post(Urls.LOGIN_CODE())
                .params("mobile", mobile)
                .params("code", code)
                .execute(loginCallback(Urls.LOGIN_CODE(), callback));
    }

    /**
     * 手机号注册，password 为密码的 md5。整个返回就是 LoginBean（errno、content 和用户字段同级）
     */
    public void registerPhone(String mobile, String password, String code, String sex, String inviteNum, final ReqCallback<LoginBean> callback) {
        // errnoCallback takes LoginBean's own getErrno and getContent, so a failed registration
        // reaches onFail with the server's errno and message, and success delivers the whole
        // LoginBean.
        OkGo.<String>post(Urls.MOBILE_REGISTER())
                .params("mobile", mobile)
                .params("password", password)
                .params("code", code)
                .params("sex", sex)
                .params("invite_num", inviteNum)
                .execute(errnoCallback(Urls.MOBILE_REGISTER(), LoginBean.class, LoginBean::getErrno, LoginBean::getContent, callback));
    }

    /**
     * 外网 ip，index 为 Urls.IP_LIST 的下标，失败时依次换下一个
     */
    public static void getSoHuIP(final int index, final ReqCallback<String> callback) {
        // Ends the recursion: once every entry of Urls.IP_LIST has been tried, the method reports
        // -1 instead of indexing past the array. An empty IP_LIST fails on the first call.
        if (index >= Urls.IP_LIST.length) {
            callback.onFail(-1, "获取ip失败");
            return;
        }
        // A plain StringCallback, not ServiceCallback: these bodies are not CommonResponse and are
        // read only by parseIp.
        OkGo.<String>get(Urls.IP_LIST[index])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An unparsable body counts like a network error and moves on to the next
                        // source. For example, index 0 returns no ip and index 1 returns one, so
                        // the caller gets the ip from index 1.
                        String ip = parseIp(response.body());
                        if (StringUtil.isEmpty(ip)) {
                            getSoHuIP(index + 1, callback);
                        } else {
                            callback.onSuccess(ip);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The library's default error handling runs first, then the next source is
                        // tried with index + 1.
                        super.onError(response);
                        getSoHuIP(index + 1, callback);
                    }
                });
    }

    // 返回形如 var returnCitySN = {"cip": "1.2.3.4", ...}; 或 {ip:'1.2.3.4',...}
    private static String parseIp(String body) {
        try {
            // Keeps the text from the first { to the last }, which strips a script assignment
            // wrapper; cip is checked before ip. Any failure is caught and turned into an empty
            // result, which getSoHuIP treats as a miss. Failures include a null body, no braces,
            // where substring(-1, 0) throws, or JSON that is not an object.
            int start = body.indexOf('{');
            int end = body.lastIndexOf('}');
            JsonObject object = JsonParser.parseString(body.substring(start, end + 1)).getAsJsonObject();
            if (object.has("cip")) return object.get("cip").getAsString();
            if (object.has("ip")) return object.get("ip").getAsString();
        } catch (Exception e) {
            KLog.d(TAG, "parseIp error = " + e.getMessage());
        }
        return "";
    }

    /**
     * 推广渠道上报
     */
    public void channelGdt(String oaid, String imei, String imei2, String androidId, String mac, String ip, String ipAddress,
                           String ua, String xff, int op, String amount, ReqCallback callback) {
        // Each identifier is posted under its own field exactly as given; op is the only
        // non-string argument and goes as a decimal string. callback is the raw ReqCallback type,
        // so its data arrives untyped.
        OkGo.<CommonResponse<Object>>post(Urls.CHANNEL_ATTRIBUTION)
                .params("oaid", oaid)
                .params("imei", imei)
                .params("imei2", imei2)
                .params("androidid", androidId)
                .params("mac", mac)
                .params("ip", ip)
                .params("ipaddress", ipAddress)
                .params("ua", ua)
                .params("xff", xff)
                .params("op", String.valueOf(op))
                .params("amount", amount)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.CHANNEL_ATTRIBUTION, callback) {
                });
    }

    /**
     * 微信授权 code 换 access_token 和 openid（微信开放平台接口，返回不带 errno 外壳）
     */
    public void getWxAccessToken(String code, String appId, String appSecret, final ReqCallback<WxOpenInfo> callback) {
        // A GET with query parameters, and grant_type is fixed to authorization_code. The body is
        // parsed by wxCallback into WxOpenInfo.
        OkGo.<String>get(WX_ACCESS_TOKEN)
                .params("appid", appId)
                .params("secret", appSecret)
                .params("code", code)
                .params("grant_type", "authorization_code")
                .execute(wxCallback(WX_ACCESS_TOKEN, WxOpenInfo.class, callback));
    }

    /**
     * 微信用户资料（昵称）
     */
    public void getWxUserinfo(String openid, String accessToken, final ReqCallback<WxUserInfo> callback) {
        // A GET keyed by the openid and access token from the code exchange; the body is parsed by
        // wxCallback into WxUserInfo.
        OkGo.<String>get(WX_USER_INFO)
                .params("access_token", accessToken)
                .params("openid", openid)
                .execute(wxCallback(WX_USER_INFO, WxUserInfo.class, callback));
    }

    // 微信接口失败时返回 {"errcode":..,"errmsg":..}
    private static <T> MyStringCallback wxCallback(String url, final Class<T> clazz, final ReqCallback<T> callback) {
        return new MyStringCallback(url, false) {
            @Override
            public void onSuccess(Response<String> response) {
                // Parses twice: first into a JsonObject to inspect errcode, then into clazz. A
                // null parse reports -1. An absent errcode or errcode 0 counts as success. A
                // non-zero errcode is passed through with errmsg, or an empty message when errmsg
                // is missing.
                JsonObject object = GsonUtil.fromJson(response.body(), JsonObject.class);
                if (object == null) {
                    callback.onFail(-1, "解析数据错误");
                } else if (object.has("errcode") && object.get("errcode").getAsInt() != 0) {
                    callback.onFail(object.get("errcode").getAsInt(), object.has("errmsg") ? object.get("errmsg").getAsString() : "");
                } else {
                    callback.onSuccess(GsonUtil.fromJson(response.body(), clazz));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport errors run the library default first, then reach the caller as -1 with
                // getErrorContent's text.
                super.onError(response);
                callback.onFail(-1, getErrorContent(response.getException()));
            }
        };
    }

    /**
     * 打招呼用户列表，整个返回解析为 RandSendUserBean
     */
    public void getRandsendUsers(int type, final ReqCallback<RandSendUserBean> callback) {
        OkGo.<String>post(Urls.GET_RANDSEND_USERS())
                .params("type", String.valueOf(type))
                .execute(new MyStringCallback(Urls.GET_RANDSEND_USERS(), false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parsed twice: BaseHttpService.parseResponseResult reads errno and
                        // content, and on success the whole body becomes RandSendUserBean, whose
                        // fields sit beside errno.
                        ResponseResult result = BaseHttpService.parseResponseResult(response.body());
                        if (result.isSuccess()) {
                            callback.onSuccess(GsonUtil.fromJson(response.body(), RandSendUserBean.class));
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

    /**
     * 上传文件，成功返回文件地址。type 为 UploadYunBean 的文件类型
     */
    public void uploadFileYun(String type, String path, boolean temporary, final ReqCallback<String> callback) {
        // temporary maps to "1" or "0". Adding a File parameter makes OkGo send the form as
        // multipart. The stored file's url comes back as CommonResponse<String> data.
        OkGo.<CommonResponse<String>>post(Urls.YUNPAN_UPLOAD)
                .params("type", type)
                .params("temporary", temporary ? "1" : "0")
                .params("file", new File(path))
                .execute(new ServiceCallback<CommonResponse<String>>(Urls.YUNPAN_UPLOAD, callback) {
                });
    }

    /**
     * 上传文件（非临时），成功返回文件地址
     */
    public void uploadFileYun(String type, String path, ReqCallback<String> callback) {
        uploadFileYun(type, path, false, callback);
    }

    /**
     * 按顺序上传多个文件（非临时），成功按同样顺序返回文件地址，有一个失败就回调失败
     */
    public void uploadFileYun(final List<UploadYunBean> files, final ReqCallback<List<String>> callback) {
        // Starts the chain with an empty result list that also serves as the progress counter.
        uploadFileYun(files, new ArrayList<String>(), callback);
    }

    /**
     * urls.size() is the index of the next file. Each success appends one url and recurses, so
     * uploads run strictly one after another. With three files the callback fires after the third
     * append; if the second fails, the chain stops and the third is never sent. An empty list
     * succeeds at once with an empty list.
     */
    private void uploadFileYun(final List<UploadYunBean> files, final List<String> urls, final ReqCallback<List<String>> callback) {
        if (urls.size() >= files.size()) {
            callback.onSuccess(urls);
            return;
        }
        UploadYunBean file = files.get(urls.size());
        // Each item goes through the single-file overload, which is non-temporary, using the
        // item's media type and local path.
        uploadFileYun(file.getMediatype(), file.getLocalUrl(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String url) {
                urls.add(url);
                uploadFileYun(files, urls, callback);
            }

            @Override
            public void onFail(int error, String message) {
                // The partial urls list is dropped, and files already uploaded stay on the server.
                callback.onFail(error, message);
            }
        });
    }

    /**
     * 从服务器获取腾讯云用户资料
     */
    public void txUserImport(String userId, ReqCallback<List<TxSetprofileBean>> callback) {
        // Posts only userid. The TxSetprofileBean list arrives as CommonResponse data and is
        // unwrapped by ServiceCallback before the callback sees it.
        OkGo.<CommonResponse<List<TxSetprofileBean>>>post(Urls.TX_SETPROFILE)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<List<TxSetprofileBean>>>(Urls.TX_SETPROFILE, callback) {
                });
    }

    /**
     * 礼物列表，type 为场景（如 "message"）
     */
    public void getGiftList(String type, ReqCallback<GiftsListsInfo> callback) {
        // type is posted unchanged as the only field, and the GiftsListsInfo data is handed over
        // as parsed.
        OkGo.<CommonResponse<GiftsListsInfo>>post(Urls.GIFT_LIST)
                .params("type", type)
                .execute(new ServiceCallback<CommonResponse<GiftsListsInfo>>(Urls.GIFT_LIST, callback) {
                });
    }

    /**
     * 背包列表，scene 为场景，userId 为收礼人
     */
    public void liveBagList(String scene, String userId, ReqCallback<BagListBean> callback) {
        // scene and the recipient's userid are posted together; the BagListBean data is handed
        // over as parsed.
        OkGo.<CommonResponse<BagListBean>>post(Urls.LIVE_BAG_LIST)
                .params("scene", scene)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<BagListBean>>(Urls.LIVE_BAG_LIST, callback) {
                });
    }

    /**
     * 送礼物，roomId 为空时为私聊
     */
    public void liveGiveGift(String giftId, int count, String scene, String userId, String roomId, ReqCallback<SendGiftSuccessBean> callback) {
        // count is posted as a decimal string, e.g. 3 becomes "3". roomid is posted on every call;
        // its value is what separates private from room gifting.
        OkGo.<CommonResponse<SendGiftSuccessBean>>post(Urls.LIVE_GIFT)
                .params("giftid", giftId)
                .params("count", String.valueOf(count))
                .params("scene", scene)
                .params("userid", userId)
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<SendGiftSuccessBean>>(Urls.LIVE_GIFT, callback) {
                });
    }

    /**
     * 加好友送礼物，scene 为场景
     */
    public void addFriendGiveGift(String giftId, int count, String scene, String userId, ReqCallback<SendGiftSuccessBean> callback) {
        // Unlike liveGiveGift, the url is built from GiftApi with the current Urls.baseUrl and no
        // roomid is posted.
        String url = GiftApi.getInstance().SEND_GIFT(Urls.baseUrl);
        OkGo.<CommonResponse<SendGiftSuccessBean>>post(url)
                .params("giftid", giftId)
                .params("count", String.valueOf(count))
                .params("scene", scene)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<SendGiftSuccessBean>>(url, callback) {
                });
    }

    /**
     * 送出背包里的礼物，id 为背包物品 id
     */
    public void bagSendGift(String id, int count, String scene, String userId, String roomId, ReqCallback<SendGiftSuccessBean> callback) {
        // Same fields as liveGiveGift, except that id, the bag item, replaces giftid.
        OkGo.<CommonResponse<SendGiftSuccessBean>>post(Urls.BAG_SEND_GIFT)
                .params("id", id)
                .params("count", String.valueOf(count))
                .params("scene", scene)
                .params("userid", userId)
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<SendGiftSuccessBean>>(Urls.BAG_SEND_GIFT, callback) {
                });
    }

    /**
     * 使用背包里的全服喇叭，成功返回服务端提示
     */
    public void bagSendVoice(String id, String content, final ReqCallback<String> callback) {
        // The inline override delivers content instead of data, the same shape contentResponse
        // builds.
        OkGo.<CommonResponse<Object>>post(Urls.BAG_SEND_VOICE)
                .params("id", id)
                .params("content", content)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.BAG_SEND_VOICE, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 对直播间使用推荐卡，成功返回服务端提示
     */
    public void nobleRecommend(String roomId, final ReqCallback<String> callback) {
        // Same content-returning shape as bagSendVoice, keyed only by roomid.
        OkGo.<CommonResponse<Object>>post(Urls.NOBLE_RECOMMEND)
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.NOBLE_RECOMMEND, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 贵族等级列表（含自己的开通状态、特权、价格档位）
     */
    public void getNobleList(ReqCallback<List<NobleListBean>> callback) {
        // No form fields; the NobleListBean list is the data.
        OkGo.<CommonResponse<List<NobleListBean>>>post(Urls.LIVE_NOBLE_LIST)
                .execute(new ServiceCallback<CommonResponse<List<NobleListBean>>>(Urls.LIVE_NOBLE_LIST, callback) {
                });
    }

    /**
     * 热门直播主播，page 从 0 开始
     */
    public void liveHot(int page, ReqCallback<List<AnchorBean>> callback) {
        // page goes as a decimal string and is the only field.
        OkGo.<CommonResponse<List<AnchorBean>>>post(Urls.LIVE_HOT)
                .params("page", String.valueOf(page))
                .execute(new ServiceCallback<CommonResponse<List<AnchorBean>>>(Urls.LIVE_HOT, callback) {
                });
    }

    /**
     * 开播前信息（直播间号、主播协议、分享内容），1005 需要实名认证，1004 需要真人认证，msg 为认证地址
     */
    public void getLiveSign(ReqCallback<LiveSignBean> callback) {
        // No fields are posted. Failures reach onFail through ServiceCallback.onError, so callers
        // branch on the errno and use its content text.
        OkGo.<CommonResponse<LiveSignBean>>post(Urls.GET_LIVE_SIGN)
                .execute(new ServiceCallback<CommonResponse<LiveSignBean>>(Urls.GET_LIVE_SIGN, callback) {
                });
    }

    /**
     * 开播，categoryId 为分类，privacy 为是否私密，title 为直播标题
     */
    public void createLiveRoom(int categoryId, int privacy, String title, ReqCallback<CreateLiveBean> callback) {
        // categoryId and privacy are ints posted as decimal strings, e.g. privacy 1 posts "1";
        // title is posted as given.
        OkGo.<CommonResponse<CreateLiveBean>>post(Urls.LIVE_START)
                .params("category_id", String.valueOf(categoryId))
                .params("privacy", String.valueOf(privacy))
                .params("title", title)
                .execute(new ServiceCallback<CommonResponse<CreateLiveBean>>(Urls.LIVE_START, callback) {
                });
    }

    /**
     * 退出直播间，anchorId 为主播；主播调用时为下播，返回本场数据
     */
    public void liveExit(String anchorId, String roomId, ReqCallback<AnchorExitLiveBean> callback) {
        // anchor_id and roomid are both posted on every call, whether the caller is a viewer or
        // the anchor. The response type is the same in both cases.
        OkGo.<CommonResponse<AnchorExitLiveBean>>post(Urls.LIVE_EXIT)
                .params("anchor_id", anchorId)
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<AnchorExitLiveBean>>(Urls.LIVE_EXIT, callback) {
                });
    }

    /**
     * 观众进入直播间，oldRoomId 为刚离开的直播间（上下滑切换时）
     */
    public void liveJoin(String anchorId, String roomId, String oldRoomId, ReqCallback<EnterLiveRoomBean> callback) {
        // old_roomid is posted alongside the new room in the same request, so one call covers a
        // swipe from one room to the next.
        OkGo.<CommonResponse<EnterLiveRoomBean>>post(Urls.LIVE_JOIN)
                .params("anchor_id", anchorId)
                .params("roomid", roomId)
                .params("old_roomid", oldRoomId)
                .execute(new ServiceCallback<CommonResponse<EnterLiveRoomBean>>(Urls.LIVE_JOIN, callback) {
                });
    }

    /**
     * 观众端上下滑的直播间列表，roomId 为当前所在直播间，page 从 0 开始
     */
    public void liveDown(boolean isRefresh, boolean isFirst, int page, String roomId, ReqCallback<List<AnchorBean>> callback) {
        // The booleans map to "1" and "0". For example, a first load that is also a refresh posts
        // is_refresh=1 and is_first=1 next to page and roomid.
        OkGo.<CommonResponse<List<AnchorBean>>>post(Urls.LIVE_DOWN)
                .params("is_refresh", isRefresh ? "1" : "0")
                .params("is_first", isFirst ? "1" : "0")
                .params("page", String.valueOf(page))
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<List<AnchorBean>>>(Urls.LIVE_DOWN, callback) {
                });
    }

    /**
     * 侧边栏更多直播间，page 从 0 开始
     */
    public void liveMore(int page, ReqCallback<List<AnchorBean>> callback) {
        // Posts only page as a decimal string.
        OkGo.<CommonResponse<List<AnchorBean>>>post(Urls.LIVE_MORE)
                .params("page", String.valueOf(page))
                .execute(new ServiceCallback<CommonResponse<List<AnchorBean>>>(Urls.LIVE_MORE, callback) {
                });
    }

    /**
     * 在当前直播间发言，返回发出的消息
     */
    public void liveSendTextMessage(String content, ReqCallback<LiveMsgTextBean> callback) {
        // roomid is read from LiveConfig.getLiveRoomId() at call time, so the message goes to
        // whatever room is current then, not one the caller passes.
        OkGo.<CommonResponse<LiveMsgTextBean>>post(Urls.LIVE_CHAT)
                .params("roomid", LiveConfig.getLiveRoomId())
                .params("content", content)
                .execute(new ServiceCallback<CommonResponse<LiveMsgTextBean>>(Urls.LIVE_CHAT, callback) {
                });
    }

    /**
     * 当前直播间贡献榜，page 从 0 开始
     */
    public void liveContribution(int page, ReqCallback<LiveCountUserBean> callback) {
        // Also reads the room from LiveConfig at call time; page selects the slice of the ranking.
        OkGo.<CommonResponse<LiveCountUserBean>>post(Urls.LIVE_CONTRIBUTION)
                .params("roomid", LiveConfig.getLiveRoomId())
                .params("page", String.valueOf(page))
                .execute(new ServiceCallback<CommonResponse<LiveCountUserBean>>(Urls.LIVE_CONTRIBUTION, callback) {
                });
    }

    /**
     * 当前直播间在线用户，page 从 0 开始
     */
    public void liveOnlineUser(int page, ReqCallback<LiveCountUserBean> callback) {
        // Same LiveConfig room lookup and paging as liveContribution, but a different endpoint.
        OkGo.<CommonResponse<LiveCountUserBean>>post(Urls.LIVE_ROOM_ONLINE_USER)
                .params("roomid", LiveConfig.getLiveRoomId())
                .params("page", String.valueOf(page))
                .execute(new ServiceCallback<CommonResponse<LiveCountUserBean>>(Urls.LIVE_ROOM_ONLINE_USER, callback) {
                });
    }

    /**
     * 在直播间里关注用户，成功返回服务端提示
     */
    public void followUser(String userId, String roomId, final ReqCallback<String> callback) {
        // Uses the same Urls.FOLLOW endpoint as the one-argument followUser but also posts roomid.
        // contentResponse skips delivery when callback is null.
        OkGo.<CommonResponse<Object>>post(Urls.FOLLOW)
                .params("userid", userId)
                .params("roomid", roomId)
                .execute(contentResponse(Urls.FOLLOW, callback));
    }

    /**
     * 直播意见反馈，成功返回服务端提示
     */
    public void liveFeedback(String content, String tel, final ReqCallback<String> callback) {
        // content and tel are posted as given; the callback gets the server's content text.
        OkGo.<CommonResponse<Object>>post(Urls.LIVE_FEEDBACK)
                .params("content", content)
                .params("tel", tel)
                .execute(contentResponse(Urls.LIVE_FEEDBACK, callback));
    }

    /**
     * 给用户的印象标签，is_check 为自己已选
     */
    public void liveLabel(String userId, ReqCallback<List<LiveLabelBean>> callback) {
        // Posts only userid; the LiveLabelBean list is the data.
        OkGo.<CommonResponse<List<LiveLabelBean>>>post(Urls.LIVE_LABEL)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<List<LiveLabelBean>>>(Urls.LIVE_LABEL, callback) {
                });
    }

    /**
     * 保存给用户的印象标签，labelIds 为逗号分隔的标签 id，成功返回服务端提示
     */
    public void liveSaveLabel(String userId, String labelIds, final ReqCallback<String> callback) {
        // label_ids is one string such as "3,7,9", so the caller joins the ids before calling.
        OkGo.<CommonResponse<Object>>post(Urls.LIVE_SAVE)
                .params("userid", userId)
                .params("label_ids", labelIds)
                .execute(contentResponse(Urls.LIVE_SAVE, callback));
    }

    /**
     * 举报用户，type 为原因编号（0 其它），images 为逗号分隔的图片地址，成功返回服务端提示
     */
    public void liveReport(String toUserId, int type, String content, String images, final ReqCallback<String> callback) {
        // type goes as a decimal string. images is a single comma-joined string, e.g. two uploaded
        // urls separated by a comma.
        OkGo.<CommonResponse<Object>>post(Urls.LIVE_REPORT)
                .params("touserid", toUserId)
                .params("type", String.valueOf(type))
                .params("content", content)
                .params("images", images)
                .execute(contentResponse(Urls.LIVE_REPORT, callback));
    }

    /**
     * 举报家族，type 为原因编号（0 其它），images 为逗号分隔的图片地址，成功返回服务端提示
     */
    public void familyReport(String familyId, int type, String content, String images, final ReqCallback<String> callback) {
        // Same form as liveReport, but keyed by family_id and sent to Urls.REPORT_FAMILY.
        OkGo.<CommonResponse<Object>>post(Urls.REPORT_FAMILY)
                .params("family_id", familyId)
                .params("type", String.valueOf(type))
                .params("content", content)
                .params("images", images)
                .execute(contentResponse(Urls.REPORT_FAMILY, callback));
    }

    /**
     * 按 ID/昵称搜索直播间和用户，key 为空时返回推荐直播间，page 从 0 开始
     */
    public void liveSearch(int page, String key, ReqCallback<LiveListBean> callback) {
        // page and key are both posted; key goes as given even when empty.
        OkGo.<CommonResponse<LiveListBean>>post(Urls.LIVE_SEARCH)
                .params("page", String.valueOf(page))
                .params("key", key)
                .execute(new ServiceCallback<CommonResponse<LiveListBean>>(Urls.LIVE_SEARCH, callback) {
                });
    }

    /**
     * 自己的相册
     */
    public void getPhotoList(ReqCallback<List<PhotoModel>> callback) {
        // No fields; the server resolves the owner from the session headers.
        OkGo.<CommonResponse<List<PhotoModel>>>post(Urls.PHOTO_LIST)
                .execute(new ServiceCallback<CommonResponse<List<PhotoModel>>>(Urls.PHOTO_LIST, callback) {
                });
    }

    /**
     * 离开家族群聊（不是退出家族）
     */
    public void exitFamilyRoom(String familyId, ReqCallback<Object> callback) {
        // The form field is familyid, without an underscore, unlike the family_id used by
        // familyReport.
        OkGo.<CommonResponse<Object>>post(Urls.OUT_FAMILY_ROOM)
                .params("familyid", familyId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.OUT_FAMILY_ROOM, callback) {
                });
    }

    /**
     * 退出家族
     */
    public void exitFamily(String familyId, ReqCallback<Object> callback) {
        // Same single familyid field as exitFamilyRoom but a different endpoint;
        // ReqCallback<Object> receives the untyped data.
        OkGo.<CommonResponse<Object>>post(Urls.EXIT_FAMILY)
                .params("familyid", familyId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.EXIT_FAMILY, callback) {
                });
    }

    /**
     * 家族全员禁言，status "Y" 开启 "N" 关闭
     */
    public void familyAllMuted(String familyId, String status, ReqCallback<Object> callback) {
        // status is passed through unchecked, so only the values the server accepts have any
        // effect.
        OkGo.<CommonResponse<Object>>post(Urls.FAMILY_ALL_MUTED)
                .params("familyid", familyId)
                .params("status", status)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.FAMILY_ALL_MUTED, callback) {
                });
    }

    /**
     * 家族个人设置，如 key "disturb" 值 "on"/"off"
     */
    public void setConfFamily(String familyId, String key, String value, ReqCallback<Object> callback) {
        // A generic key/value setter: key and value go as two separate fields next to familyid.
        OkGo.<CommonResponse<Object>>post(Urls.SET_CONF_FAMILY)
                .params("familyid", familyId)
                .params("key", key)
                .params("value", value)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.SET_CONF_FAMILY, callback) {
                });
    }

    /**
     * 家族签到，成功时给整个返回（content 为提示文案）
     */
    public void familySign(String familyId, ReqCallback<CommonResponse> callback) {
        // The inline override passes response.body() so the caller can read content. The null
        // check lets the call go out without a listener.
        OkGo.<CommonResponse<Object>>post(Urls.FAMILY_SIGN)
                .params("familyid", familyId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.FAMILY_SIGN, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        if (callback != null) {
                            callback.onSuccess(response.body());
                        }
                    }
                });
    }

    /**
     * 家族成员禁言，status "Y" 禁言 "N" 解除
     */
    public void banFamilyChat(String userId, String status, ReqCallback<Object> callback) {
        // Only userid and status are posted; no family id goes with it.
        OkGo.<CommonResponse<Object>>post(Urls.FAMILY_BAN_CHAT)
                .params("userid", userId)
                .params("status", status)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.FAMILY_BAN_CHAT, callback) {
                });
    }

    /**
     * 发红包，type "1" 普通 "2" 拼手气，money 为总金币
     */
    public void redpacketSend(String roomId, String scene, String type, String money, String num, String name, ReqCallback<Object> callback) {
        // Every value, including type, money and num, is posted as the caller's string without
        // conversion or checks.
        OkGo.<CommonResponse<Object>>post(Urls.REDPACKET_SEND)
                .params("roomid", roomId)
                .params("scene", scene)
                .params("type", type)
                .params("money", money)
                .params("num", num)
                .params("name", name)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.REDPACKET_SEND, callback) {
                });
    }

    /**
     * 召唤空投，gender、minute 为所选条件的值
     */
    public void buyAirDrop(String productId, String gender, String minute, String roomId, String scene, ReqCallback<Object> callback) {
        // All five values are posted as the caller's strings; gender and minute carry the chosen
        // option values.
        OkGo.<CommonResponse<Object>>post(Urls.BUY_AIR_DROP)
                .params("productid", productId)
                .params("gender", gender)
                .params("minute", minute)
                .params("roomid", roomId)
                .params("scene", scene)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.BUY_AIR_DROP, callback) {
                });
    }

    /**
     * 进入家族群聊
     */
    public void joinFamilyRoom(String familyId, ReqCallback<JoinFamilyBean> callback) {
        // Posts familyid; the JoinFamilyBean data is passed through.
        OkGo.<CommonResponse<JoinFamilyBean>>post(Urls.JOIN_FAMILY_ROOM)
                .params("familyid", familyId)
                .execute(new ServiceCallback<CommonResponse<JoinFamilyBean>>(Urls.JOIN_FAMILY_ROOM, callback) {
                });
    }

    /**
     * 家族成员禁言状态及自己是否有权设置
     */
    public void getFamilyChatBan(String groupId, String userId, ReqCallback<BanChatStatusBean> callback) {
        // groupId is posted under the familyid field name, next to userid.
        OkGo.<CommonResponse<BanChatStatusBean>>post(Urls.GET_FAMILY_BAN_STATUS)
                .params("familyid", groupId)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<BanChatStatusBean>>(Urls.GET_FAMILY_BAN_STATUS, callback) {
                });
    }

    /**
     * 群消息先报服务端（审核、扣费、发送者资料），返回的 SendGroupMessage 放进消息的 cloudCustomData
     */
    public void sendGroupMessage(String scene, String type, String msg, String atUserIds, String roomId, ReqCallback<SendGroupMessage> callback) {
        // atuserid carries all mentioned users in one string; the returned SendGroupMessage is the
        // data of the response.
        OkGo.<CommonResponse<SendGroupMessage>>post(Urls.SEND_GROUP_MSG)
                .params("scene", scene)
                .params("type", type)
                .params("msg", msg)
                .params("atuserid", atUserIds)
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<SendGroupMessage>>(Urls.SEND_GROUP_MSG, callback) {
                });
    }

    /**
     * 红包状态，成功时给整个返回
     */
    public void redpacketStatus(String packetId, String roomId, ReqCallback<CommonResponse<PacketSniffBean>> callback) {
        // The inline override delivers the full CommonResponse, so the caller can read errno and
        // content beside the PacketSniffBean data.
        OkGo.<CommonResponse<PacketSniffBean>>post(Urls.REDPACKET_STATUS)
                .params("packet_id", packetId)
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<PacketSniffBean>>(Urls.REDPACKET_STATUS, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<PacketSniffBean>> response) {
                        if (callback != null) {
                            callback.onSuccess(response.body());
                        }
                    }
                });
    }

    /**
     * 领红包
     */
    public void redpacketReceive(String roomId, String packetId, ReqCallback<RepacketReceiveBean> callback) {
        // Arguments come in the opposite order to redpacketStatus, roomId first, but both post
        // roomid and packet_id.
        OkGo.<CommonResponse<RepacketReceiveBean>>post(Urls.REDPACKET_RECEIVE)
                .params("roomid", roomId)
                .params("packet_id", packetId)
                .execute(new ServiceCallback<CommonResponse<RepacketReceiveBean>>(Urls.REDPACKET_RECEIVE, callback) {
                });
    }

    /**
     * 空投套餐
     */
    public void getAirDropProductList(ReqCallback<AirDropProductBean> callback) {
        // No fields; the AirDropProductBean data is passed through.
        OkGo.<CommonResponse<AirDropProductBean>>post(Urls.AIR_DROP_PRODUCT)
                .execute(new ServiceCallback<CommonResponse<AirDropProductBean>>(Urls.AIR_DROP_PRODUCT, callback) {
                });
    }

    /**
     * 领空投
     */
    public void receiverAirDrop(int airdropId, String roomId, ReqCallback<ReceiverAirDropBean> callback) {
        // airdropid is an int posted as a decimal string, next to roomid.
        OkGo.<CommonResponse<ReceiverAirDropBean>>post(Urls.RECEIVER_AIR_DROP)
                .params("airdropid", String.valueOf(airdropId))
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<ReceiverAirDropBean>>(Urls.RECEIVER_AIR_DROP, callback) {
                });
    }

    /**
     * 群聊表情包列表
     */
    public void getEmoticonList(String scene, ReqCallback<List<EmoticonListBean>> callback) {
        // scene is the only field and selects which emoticon packs come back.
        OkGo.<CommonResponse<List<EmoticonListBean>>>post(Urls.EMOTICON_LIST)
                .params("scene", scene)
                .execute(new ServiceCallback<CommonResponse<List<EmoticonListBean>>>(Urls.EMOTICON_LIST, callback) {
                });
    }

    /**
     * 群小游戏列表（加号面板）
     */
    public void getGroupGameList(ReqCallback<List<GroupGameListBean>> callback) {
        OkGo.<CommonResponse<List<GroupGameListBean>>>post(Urls.GROUP_GAME_LIST)
                .execute(new ServiceCallback<CommonResponse<List<GroupGameListBean>>>(Urls.GROUP_GAME_LIST, callback) {
                });
    }

    /**
     * 家族资料
     */
    public void getFamilyInfo(String familyId, ReqCallback<FamilyInfoBean> callback) {
        OkGo.<CommonResponse<FamilyInfoBean>>post(Urls.FAMILY_INFO)
                .params("familyid", familyId)
                .execute(new ServiceCallback<CommonResponse<FamilyInfoBean>>(Urls.FAMILY_INFO, callback) {
                });
    }

    /**
     * 家族广场列表，sort 为排行分类
     */
    public void getFamilyList(String sort, int page, ReqCallback<FamilyListBean> callback) {
        // sort is posted as given and page as a decimal string.
        OkGo.<CommonResponse<FamilyListBean>>post(Urls.GET_FAMILY_LIST)
                .params("sort", sort)
                .params("page", String.valueOf(page))
                .execute(new ServiceCallback<CommonResponse<FamilyListBean>>(Urls.GET_FAMILY_LIST, callback) {
                });
    }

    /**
     * 我加入的家族
     */
    public void getMyFamilyList(ReqCallback<FamilyListBean> callback) {
        OkGo.<CommonResponse<FamilyListBean>>post(Urls.GET_MY_FAMILY_LIST)
                .execute(new ServiceCallback<CommonResponse<FamilyListBean>>(Urls.GET_MY_FAMILY_LIST, callback) {
                });
    }

    /**
     * 按家族 ID 搜索
     */
    public void getSearchFamilyList(String key, ReqCallback<FamilyListBean> callback) {
        // The search term is posted under keyword, with no paging.
        OkGo.<CommonResponse<FamilyListBean>>post(Urls.SEARCH_FAMILY_LIST)
                .params("keyword", key)
                .execute(new ServiceCallback<CommonResponse<FamilyListBean>>(Urls.SEARCH_FAMILY_LIST, callback) {
                });
    }

    /**
     * 家族排行分类
     */
    public void getFamilyRankTypeList(ReqCallback<List<RankTypeBean>> callback) {
        OkGo.<CommonResponse<List<RankTypeBean>>>post(Urls.RANK_TYPE_LIST)
                .execute(new ServiceCallback<CommonResponse<List<RankTypeBean>>>(Urls.RANK_TYPE_LIST, callback) {
                });
    }

    /**
     * 申请加入家族
     */
    public void applyCenterFamily(String familyId, ReqCallback<ApplyCenterFamilyBean> callback) {
        // Delegates with an empty invite id, so one endpoint serves both plain and invited
        // applications.
        applyCenterFamily(familyId, "", callback);
    }

    /**
     * 申请加入家族，inviteMsgId 为收到的邀请（从邀请卡片进入时）
     */
    public void applyCenterFamily(String familyId, String inviteMsgId, ReqCallback<ApplyCenterFamilyBean> callback) {
        // invite_id is posted on every call; the one-argument overload sends it empty.
        OkGo.<CommonResponse<ApplyCenterFamilyBean>>post(Urls.APPLY_CENTER_FAMILY)
                .params("familyid", familyId)
                .params("invite_id", inviteMsgId)
                .execute(new ServiceCallback<CommonResponse<ApplyCenterFamilyBean>>(Urls.APPLY_CENTER_FAMILY, callback) {
                });
    }

    /**
     * 撤销加入申请
     */
    public void revokeApplyFamily(String familyId, ReqCallback<CommonResponse> callback) {
        // wholeResponse delivers the CommonResponse itself, so the caller reads its content.
        OkGo.<CommonResponse<Object>>post(Urls.REVOKE_APPLY_FAMILY)
                .params("familyid", familyId)
                .execute(wholeResponse(Urls.REVOKE_APPLY_FAMILY, callback));
    }

    /**
     * 创建家族，agree 为已同意家族协议
     */
    public void createFamily(String cover, String name, String synopsis, boolean agree, ReqLoadingCallback<CreateFamilyBean> callback) {
        // agree maps to "1" or "0". The ReqLoadingCallback is stored as a plain ReqCallback, so
        // only its onSuccess and onFail are used here.
        OkGo.<CommonResponse<CreateFamilyBean>>post(Urls.CREATE_FAMILY)
                .params("cover", cover)
                .params("name", name)
                .params("synopsis", synopsis)
                .params("agree", agree ? "1" : "0")
                .execute(new ServiceCallback<CommonResponse<CreateFamilyBean>>(Urls.CREATE_FAMILY, callback) {
                });
    }

    /**
     * 家族成员，keyword 为空时不搜索
     */
    public void getFamilyMemberList(int page, String familyId, String keyword, ReqCallback<MemberListBean> callback) {
        // keyword is posted even when empty; page goes as a decimal string.
        OkGo.<CommonResponse<MemberListBean>>post(Urls.FAMILY_MEMBER_LIST)
                .params("page", String.valueOf(page))
                .params("familyid", familyId)
                .params("keyword", keyword)
                .execute(new ServiceCallback<CommonResponse<MemberListBean>>(Urls.FAMILY_MEMBER_LIST, callback) {
                });
    }

    /**
     * 自己能对该成员做的操作
     */
    public void getUserPowerSetList(String userId, ReqCallback<List<MemberListBean.ListBean.PowerBean>> callback) {
        // Posts only userid, with no family id; the PowerBean list is the data.
        OkGo.<CommonResponse<List<MemberListBean.ListBean.PowerBean>>>post(Urls.GET_POWER_LIST)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<List<MemberListBean.ListBean.PowerBean>>>(Urls.GET_POWER_LIST, callback) {
                });
    }

    /**
     * 设置成员角色，value 为 PowerBean 的 value
     */
    public void setFamilySetrole(String familyId, String userId, String value, ReqCallback<CommonResponse> callback) {
        // wholeResponse: the caller gets the CommonResponse, including content, rather than data.
        OkGo.<CommonResponse<Object>>post(Urls.SET_FAMILY_SETROLE)
                .params("familyid", familyId)
                .params("userid", userId)
                .params("value", value)
                .execute(wholeResponse(Urls.SET_FAMILY_SETROLE, callback));
    }

    /**
     * 踢出家族
     */
    public void kichFamily(String familyId, String userId, ReqCallback<CommonResponse> callback) {
        // familyid and userid are posted; the result comes back through wholeResponse.
        OkGo.<CommonResponse<Object>>post(Urls.KICH_FAMILY)
                .params("familyid", familyId)
                .params("userid", userId)
                .execute(wholeResponse(Urls.KICH_FAMILY, callback));
    }

    /**
     * 修改自己家族的资料，key 为 name / notice / synopsis
     */
    public void updateFamilyInfo(String key, String value, ReqCallback<CommonResponse> callback) {
        // Only key and value are posted, with no family id. The result comes back through
        // wholeResponse.
        OkGo.<CommonResponse<Object>>post(Urls.UPDATE_FAMILY_INFO)
                .params("key", key)
                .params("value", value)
                .execute(wholeResponse(Urls.UPDATE_FAMILY_INFO, callback));
    }

    /**
     * 入族申请列表
     */
    public void getFamilyApplyList(int page, String familyId, ReqCallback<MemberListBean> callback) {
        // page as a decimal string and familyid; the applicants arrive as MemberListBean, the same
        // type as the member list.
        OkGo.<CommonResponse<MemberListBean>>post(Urls.FAMILY_APPLY_LIST)
                .params("page", String.valueOf(page))
                .params("familyid", familyId)
                .execute(new ServiceCallback<CommonResponse<MemberListBean>>(Urls.FAMILY_APPLY_LIST, callback) {
                });
    }

    /**
     * 同意入族申请，applyId 为申请记录 id
     */
    public void agreeFamilyApply(String userId, String applyId, ReqCallback<CommonResponse> callback) {
        // applyId is posted under the field name id, next to userid.
        OkGo.<CommonResponse<Object>>post(Urls.AGREE_FAMILY_APPLY)
                .params("userid", userId)
                .params("id", applyId)
                .execute(wholeResponse(Urls.AGREE_FAMILY_APPLY, callback));
    }

    /**
     * 拒绝入族申请
     */
    public void refuseFamilyApply(String userId, ReqCallback<CommonResponse> callback) {
        // Unlike agreeFamilyApply, only userid is posted and no application record id.
        OkGo.<CommonResponse<Object>>post(Urls.REFUSE_FAMILY_APPLY)
                .params("userid", userId)
                .execute(wholeResponse(Urls.REFUSE_FAMILY_APPLY, callback));
    }

    /**
     * 家族/群黑名单
     */
    public void getGroupBlackList(int page, String groupId, ReqCallback<GroupBlackBean> callback) {
        // groupId is posted as roomid whether the list belongs to a family or a group.
        OkGo.<CommonResponse<GroupBlackBean>>post(Urls.GROUP_BLACK_LIST)
                .params("page", String.valueOf(page))
                .params("roomid", groupId)
                .execute(new ServiceCallback<CommonResponse<GroupBlackBean>>(Urls.GROUP_BLACK_LIST, callback) {
                });
    }

    /**
     * 移出黑名单，scene 为 family / group
     */
    public void removeGroupBlack(String groupId, String userId, String scene, ReqCallback<Object> callback) {
        // Same endpoint as addGroupBlack. The fixed type "del" here and "add" there picks removal
        // or insertion.
        OkGo.<CommonResponse<Object>>post(Urls.DEL_GROUP_BLACK)
                .params("roomid", groupId)
                .params("userid", userId)
                .params("scene", scene)
                .params("type", "del")
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.DEL_GROUP_BLACK, callback) {
                });
    }

    /**
     * 分享家族名片，type "1" 发给用户 "2" 发到群，ids 逗号分隔
     */
    public void sendFamilyShare(String ids, String familyId, String type, ReqCallback<CommonResponse> callback) {
        // ids and type are posted as given, so the caller joins the ids with commas.
        OkGo.<CommonResponse<Object>>post(Urls.SEND_FAMILY_SHARE)
                .params("ids", ids)
                .params("familyid", familyId)
                .params("type", type)
                .execute(wholeResponse(Urls.SEND_FAMILY_SHARE, callback));
    }

    /**
     * 邀请用户加入家族，userIds 逗号分隔
     */
    public void sendFamilyInvitation(String userIds, String familyId, ReqCallback<CommonResponse> callback) {
        // userIds goes as one comma-joined string next to familyid; the result comes back through
        // wholeResponse.
        OkGo.<CommonResponse<Object>>post(Urls.SEND_FAMILY_INVITE)
                .params("userids", userIds)
                .params("familyid", familyId)
                .execute(wholeResponse(Urls.SEND_FAMILY_INVITE, callback));
    }

    /**
     * 群聊列表
     */
    public void getGroupList(ReqCallback<GroupChatListBean> callback) {
        // No fields; the GroupChatListBean data is passed through.
        OkGo.<CommonResponse<GroupChatListBean>>post(Urls.GROUP_LIST)
                .execute(new ServiceCallback<CommonResponse<GroupChatListBean>>(Urls.GROUP_LIST, callback) {
                });
    }

    /**
     * 群成员，keyword 为空时不搜索
     */
    public void getGroupMemberList(int page, String roomId, String keyword, ReqCallback<MemberListBean> callback) {
        // Same paging and keyword fields as getFamilyMemberList, but keyed by roomid and sent to
        // Urls.USER_LIST_ROOM.
        OkGo.<CommonResponse<MemberListBean>>post(Urls.USER_LIST_ROOM)
                .params("page", String.valueOf(page))
                .params("roomid", roomId)
                .params("keyword", keyword)
                .execute(new ServiceCallback<CommonResponse<MemberListBean>>(Urls.USER_LIST_ROOM, callback) {
                });
    }

    /**
     * 进入群聊
     */
    public void joinGroupRoom(String roomId, ReqCallback<JoinRoomBean> callback) {
        // Posts roomid; the JoinRoomBean data is passed through.
        OkGo.<CommonResponse<JoinRoomBean>>post(Urls.JOIN_ROOM)
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<JoinRoomBean>>(Urls.JOIN_ROOM, callback) {
                });
    }

    /**
     * 离开群聊
     */
    public void exitGroupRoom(String roomId, ReqCallback<Object> callback) {
        // Posts roomid; the callback receives the untyped data.
        OkGo.<CommonResponse<Object>>post(Urls.OUT_ROOM)
                .params("roomid", roomId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.OUT_ROOM, callback) {
                });
    }

    /**
     * 红包领取记录
     */
    public void redpacketRecord(String roomId, String packetId, ReqCallback<RecordRedPacketBean> callback) {
        // roomid and packet_id are posted; the RecordRedPacketBean data is passed through.
        OkGo.<CommonResponse<RecordRedPacketBean>>post(Urls.REDPACKET_RECORD)
                .params("roomid", roomId)
                .params("packet_id", packetId)
                .execute(new ServiceCallback<CommonResponse<RecordRedPacketBean>>(Urls.REDPACKET_RECORD, callback) {
                });
    }

    /**
     * 空投领取详情
     */
    public void getAirDropDetail(int airdropId, ReqCallback<AirDropDetailBean> callback) {
        // airdropid is an int posted as a decimal string and is the only field.
        OkGo.<CommonResponse<AirDropDetailBean>>post(Urls.RAIR_DROP_DETAIL)
                .params("airdropid", String.valueOf(airdropId))
                .execute(new ServiceCallback<CommonResponse<AirDropDetailBean>>(Urls.RAIR_DROP_DETAIL, callback) {
                });
    }

    /**
     * 粉丝列表
     */
    public void fansList(int page, ReqCallback<List<RelationListBean.ListBean>> callback) {
        // page as a decimal string; the list of RelationListBean.ListBean is the data itself, not
        // wrapped in a RelationListBean.
        OkGo.<CommonResponse<List<RelationListBean.ListBean>>>post(Urls.FANS_LIST)
                .params("page", String.valueOf(page))
                .execute(new ServiceCallback<CommonResponse<List<RelationListBean.ListBean>>>(Urls.FANS_LIST, callback) {
                });
    }

    /**
     * 成功时给整个返回（content 为提示文案）
     */
    private static ServiceCallback<CommonResponse<Object>> wholeResponse(String url, final ReqCallback<CommonResponse> callback) {
        // Only onSuccess is overridden, so failures still go through ServiceCallback.onError. The
        // parameter uses the raw CommonResponse type, so one factory serves every endpoint whose
        // data is read as Object.
        return new ServiceCallback<CommonResponse<Object>>(url, callback) {
            @Override
            public void onSuccess(Response<CommonResponse<Object>> response) {
                // A null callback lets a request go out without a listener.
                if (callback != null) {
                    callback.onSuccess(response.body());
                }
            }
        };
    }

    /**
     * 拨打前校验，isVideo 视频 "Y" / 语音 "N"。errno 非 0 时也回调 onSuccess，由调用方按 errno 处理
     */
    public void callBeforeCheck(String userId, String friendId, String inmode, String isVideo, final ReqCallback<CallCheck> callback) {
        // Read as a raw String, so errno and the check fields are parsed together into CallCheck.
        OkGo.<String>post(Urls.CALL_BEFORE_CHECK)
                .params("userid", userId)
                .params("friendid", friendId)
                .params("inmode", inmode)
                .params("isvideo", isVideo)
                .execute(new MyStringCallback(Urls.CALL_BEFORE_CHECK, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The whole body becomes CallCheck whatever its errno. Only a null parse
                        // fails, with -1, and transport errors fail in onError.
                        CallCheck check = GsonUtil.fromJson(response.body(), CallCheck.class);
                        if (check == null) {
                            callback.onFail(-1, "解析数据错误");
                            return;
                        }
                        // 1003 时调用方从原始返回里解析送礼信息
                        check.setJson(response.body());
                        callback.onSuccess(check);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callback.onFail(-1, getErrorContent(response.getException()));
                    }
                });
    }

    /**
     * 接听前获取可通话时长，isVideo 视频 "1" / 语音 "0"。errno 非 0 时也回调 onSuccess
     */
    public void getMaxCallTime(String userId, String friendId, String isVideo, ReqCallback<CallAccept> callback) {
        // beanCallback passes any parsed CallAccept to onSuccess regardless of errno, so the
        // caller reads errno from the bean.
        OkGo.<String>post(Urls.GET_CALL_MAXTIME)
                .params("userid", userId)
                .params("friendid", friendId)
                .params("isvideo", isVideo)
                .execute(beanCallback(Urls.GET_CALL_MAXTIME, CallAccept.class, callback));
    }

    /**
     * 关注用户，成功返回服务端提示
     */
    public void followUser(String userId, final ReqCallback<String> callback) {
        // Same endpoint as the room variant but without roomid, and it delivers content through an
        // inline override.
        OkGo.<CommonResponse<Object>>post(Urls.FOLLOW)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.FOLLOW, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 动态详情
     */
    public void getTrendsDetail(String trendid, ReqCallback<TrendsModel> callback) {
        // Urls.TRENDS_DETAIL() is evaluated once for the request and once for the callback's url
        // label.
        OkGo.<CommonResponse<TrendsModel>>post(Urls.TRENDS_DETAIL())
                .params("trendid", trendid)
                .execute(new ServiceCallback<CommonResponse<TrendsModel>>(Urls.TRENDS_DETAIL(), callback) {
                });
    }

    /**
     * 举报内容（如动态），type 为内容类型，dataid 为内容 id，reason 为举报原因，成功返回服务端提示
     */
    public void accusationData(String userId, String type, String dataid, String reason, final ReqCallback<String> callback) {
        // The url is built from UserApi with the current Urls.baseUrl; all four values are posted
        // as given.
        String url = UserApi.getInstance().ACCUSATION_DATA(Urls.baseUrl);
        OkGo.<CommonResponse<Object>>post(url)
                .params("userid", userId)
                .params("type", type)
                .params("dataid", dataid)
                .params("reason", reason)
                .execute(contentResponse(url, callback));
    }

    /**
     * 首页搭讪
     */
    public void sendAccostMessage(String userId, ReqCallback<SengMessage> callback) {
        // The url is built from HomeApi with the current base url; the SengMessage data is passed
        // through.
        String url = HomeApi.getInstance().SEND_ACCOST(Urls.baseUrl);
        OkGo.<CommonResponse<SengMessage>>post(url)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<SengMessage>>(url, callback) {
                });
    }

    /**
     * 首页头条，只取 lastId 之后的
     */
    public void getHotNewsList(int lastId, ReqCallback<HotListBean> callback) {
        // lastId is posted as last_id in decimal and is the only field.
        OkGo.<CommonResponse<HotListBean>>post(Urls.MAIN_HOT_NEWS_LIST)
                .params("last_id", String.valueOf(lastId))
                .execute(new ServiceCallback<CommonResponse<HotListBean>>(Urls.MAIN_HOT_NEWS_LIST, callback) {
                });
    }

    /**
     * 我的头条设置：key 为空时只读取，否则把 key 设为 value。成功回调整个返回（按 HotNewsBean 解析）
     */
    public void postPersonalInfoByHotNews(String value, String key, final ReqCallback<String> callback) {
        PostRequest<String> request = OkGo.<String>post(Urls.SET_USER_INFO_HOT_NEWS);
        // The key/value pair is added only when key is non-empty, so an empty key posts no fields
        // and only reads.
        if (!StringUtil.isEmpty(key)) {
            request.params(key, value);
        }
        // The raw body goes to onSuccess without any errno check; only transport errors reach
        // onFail, as -1.
        request.execute(new MyStringCallback(Urls.SET_USER_INFO_HOT_NEWS, false) {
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
     * 领取免费视频卡，成功返回服务端提示
     */
    public void getFreeVideoCard(final ReqCallback<String> callback) {
        // No fields; the callback gets the server's content text.
        OkGo.<CommonResponse<Object>>post(Urls.GET_FREE_VIDEO_CARD)
                .execute(contentResponse(Urls.GET_FREE_VIDEO_CARD, callback));
    }

    /**
     * 首充活动商品
     */
    public void getPayFirstList(ReqCallback<FirstChargeListBean> callback) {
        // Urls.GET_PAY_FIRST() is evaluated for the request and again for the callback's url
        // label.
        OkGo.<CommonResponse<FirstChargeListBean>>post(Urls.GET_PAY_FIRST())
                .execute(new ServiceCallback<CommonResponse<FirstChargeListBean>>(Urls.GET_PAY_FIRST(), callback) {
                });
    }

    /**
     * 是否还能参加首充（每人一次），true 可以
     */
    public void getPayFirstStatus(String productId, ReqCallback<Boolean> callback) {
        // The url is built from HomeApi with the current base url; the Boolean comes straight from
        // CommonResponse<Boolean> data.
        String url = HomeApi.getInstance().GET_PAY_FIRST_STATUS(Urls.baseUrl);
        OkGo.<CommonResponse<Boolean>>post(url)
                .params("productid", productId)
                .execute(new ServiceCallback<CommonResponse<Boolean>>(url, callback) {
                });
    }

    /**
     * 新人福利任务
     */
    public void getNewPeopleWelfare(ReqCallback<NewbieTaskBean> callback) {
        // No fields; the NewbieTaskBean data is passed through.
        OkGo.<CommonResponse<NewbieTaskBean>>post(Urls.GET_NEW_PEOPLE_WELFARE())
                .execute(new ServiceCallback<CommonResponse<NewbieTaskBean>>(Urls.GET_NEW_PEOPLE_WELFARE(), callback) {
                });
    }

    /**
     * 邀请对方填写微信，回调整个返回
     */
    public void sendGetWxMessage(String userId, final ReqCallback<CommonResponse<SengMessage>> callback) {
        // The full CommonResponse<SengMessage> goes to onSuccess, so the caller sees errno and
        // content together with the message.
        OkGo.<CommonResponse<SengMessage>>post(Urls.SEND_GETWX_MESSAGE)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<SengMessage>>(Urls.SEND_GETWX_MESSAGE, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<SengMessage>> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }

    /**
     * 获取微信前补全自己的资料，map 为字段 -> 值，成功返回服务端提示
     */
    public void setUserInfoByWcChat(Map<String, String> map, final ReqCallback<String> callback) {
        // No request is built here; the map and callback go unchanged to UserService.setUserinfo.
        UserService.getInstance().setUserinfo(map, callback);
    }

    /**
     * 举报用户，mode 为举报原因，memo 为说明，成功返回服务端提示
     */
    public void accusationUser(String userId, String mode, String memo, ReqCallback<String> callback) {
        // Passes a null file, so the screenshot field is left out.
        accusationUser(userId, mode, memo, null, callback);
    }

    /**
     * 举报用户并附一张截图（file 为 null 时不传）
     */
    public void accusationUser(String userId, String mode, String memo, File file, final ReqCallback<String> callback) {
        String url = HomeApi.getInstance().ACCUSATION_USER(Urls.baseUrl);
        // The url is built from HomeApi with the current base url; the three text fields are
        // posted first.
        PostRequest<CommonResponse<Object>> request = OkGo.<CommonResponse<Object>>post(url)
                .params("userid", userId)
                .params("mode", mode)
                .params("memo", memo);
        // The form becomes multipart only when a file is attached; otherwise it stays a plain
        // form.
        if (file != null) {
            request.params("file", file);
        }
        request.execute(contentResponse(url, callback));
    }

    /**
     * 速配用户列表
     */
    public void getSpeedMatchingUserList(boolean isVideo, ReqCallback<SpeeddatingListBean> callback) {
        // isvideo is "Y" or "N" here, unlike the "1" and "0" used by getMaxCallTime.
        OkGo.<CommonResponse<SpeeddatingListBean>>post(Urls.GET_SPEED_MATCHING)
                .params("isvideo", isVideo ? "Y" : "N")
                .execute(new ServiceCallback<CommonResponse<SpeeddatingListBean>>(Urls.GET_SPEED_MATCHING, callback) {
                });
    }

    /**
     * 上报已展示给自己的速配用户（列表返回的 user_send_list），callback 可为 null
     */
    public void sendSpeedMatchingUserList(boolean isVideo, String userSendList, final ReqCallback<String> callback) {
        // user_send_list is posted back unchanged from the list response. A null callback is fine
        // because both this onSuccess and ServiceCallback.onError check for it.
        OkGo.<CommonResponse<Object>>post(Urls.SPEED_MATCHING_CHECK)
                .params("isvideo", isVideo ? "Y" : "N")
                .params("user_send_list", userSendList)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.SPEED_MATCHING_CHECK, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        if (callback != null) {
                            callback.onSuccess(response.body().getContent());
                        }
                    }
                });
    }

    /**
     * 上传美颜设置（0-100），callback 可为 null
     */
    public void uploadBeautySet(int beauty, int whiteness, int ruddiness, ReqCallback<Object> callback) {
        // The three values go as decimal strings; no range check happens here.
        OkGo.<CommonResponse<Object>>post(Urls.BEAUTY())
                .params("beauty", String.valueOf(beauty))
                .params("whiteness", String.valueOf(whiteness))
                .params("ruddiness", String.valueOf(ruddiness))
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.BEAUTY(), callback) {
                });
    }

    /**
     * 我的视频卡
     */
    public void getMyVideoCard(ReqCallback<MyFreeVideoCardBean> callback) {
        // No fields; the MyFreeVideoCardBean data is passed through.
        OkGo.<CommonResponse<MyFreeVideoCardBean>>post(Urls.GET_MY_VIDEO_CARD)
                .execute(new ServiceCallback<CommonResponse<MyFreeVideoCardBean>>(Urls.GET_MY_VIDEO_CARD, callback) {
                });
    }

    /**
     * 发送私聊消息前的服务端校验（扣费、文本替换），type 为消息类型（如 "text"），content 为内容
     */
    public void sendMessage(String type, String content, String userId, ReqCallback<SengMessage> callback) {
        // All three fields are posted as given; the SengMessage data from the server is what the
        // caller then sends.
        OkGo.<CommonResponse<SengMessage>>post(Urls.SEND_MESSAGE)
                .params("type", type)
                .params("content", content)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<SengMessage>>(Urls.SEND_MESSAGE, callback) {
                });
    }

    /**
     * 上传文件（如语音），成功返回文件地址
     */
    public void uploadFile(String type, File file, String temporary, ReqCallback<String> callback) {
        // Unlike uploadFileYun, temporary is posted as the caller's string rather than mapped from
        // a boolean, and the File is sent directly.
        OkGo.<CommonResponse<String>>post(Urls.YUNPAN_UPLOAD)
                .params("type", type)
                .params("temporary", temporary)
                .params("file", file)
                .execute(new ServiceCallback<CommonResponse<String>>(Urls.YUNPAN_UPLOAD, callback) {
                });
    }

    /**
     * 用户资料
     */
    public void getUserInfo(String userId, ReqCallback<OtherUserInfoReqParam> callback) {
        // Posts only userid; the profile arrives as OtherUserInfoReqParam data.
        OkGo.<CommonResponse<OtherUserInfoReqParam>>post(Urls.USER_INFO)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<OtherUserInfoReqParam>>(Urls.USER_INFO, callback) {
                });
    }

    /**
     * 提交真人认证照片（已上传的地址），成功返回服务端提示，之后等待审核
     */
    public void postRealPic(String photoUrl, final ReqCallback<String> callback) {
        // The photo's uploaded url is posted as photo; the callback gets the content text.
        OkGo.<CommonResponse<Object>>post(Urls.POST_REAL)
                .params("photo", photoUrl)
                .execute(contentResponse(Urls.POST_REAL, callback));
    }

    /**
     * 拉黑用户，成功返回服务端提示
     */
    public void addBlack(String userId, final ReqCallback<String> callback) {
        // Uses Urls.DENIAL_USER; denialUser delegates here, so both entry points behave the same.
        OkGo.<CommonResponse<Object>>post(Urls.DENIAL_USER)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.DENIAL_USER, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 解除拉黑，成功返回服务端提示
     */
    public void revertDenial(String userId, final ReqCallback<String> callback) {
        // Posts userid; the content text is delivered through an inline override.
        OkGo.<CommonResponse<Object>>post(Urls.REVERT_DENIAL)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.REVERT_DENIAL, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 取消关注，成功返回服务端提示
     */
    public void cancelFollowUser(String userId, final ReqCallback<String> callback) {
        // Same content-returning shape as addBlack, on Urls.FOLLOW_CANCLE.
        OkGo.<CommonResponse<Object>>post(Urls.FOLLOW_CANCLE)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.FOLLOW_CANCLE, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 对方微信号，回调整个返回（errno 决定是否需要付费解锁）
     */
    public void getUserWechatNew(String userId, final ReqCallback<CommonResponse<WechatReturn2>> callback) {
        // The full response is delivered, so the caller can branch on errno and use content before
        // deciding to pay.
        OkGo.<CommonResponse<WechatReturn2>>post(Urls.USER_GET_WECHAT_NEW)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<WechatReturn2>>(Urls.USER_GET_WECHAT_NEW, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<WechatReturn2>> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }

    /**
     * 付费解锁对方微信号，成功返回解锁后的 data（含微信号）
     */
    public void payUserWechat(String userId, final ReqCallback<WechatReturn2> callback) {
        // Only the data is delivered, through the default ServiceCallback.
        OkGo.<CommonResponse<WechatReturn2>>post(Urls.USER_PAY_WECHAT)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<WechatReturn2>>(Urls.USER_PAY_WECHAT, callback) {
                });
    }

    /**
     * 提交自己的微信号，成功返回服务端提示
     */
    public void postPersonalInfoByWechat(PersonalInfo info, final ReqCallback<String> callback) {
        // Only info.wx_account is read from PersonalInfo and posted as wx_account.
        OkGo.<CommonResponse<Object>>post(Urls.SET_USER_INFO)
                .params("wx_account", info.wx_account)
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.SET_USER_INFO, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 活动浮窗，type 为页面（home / chat / live）
     */
    public void getActivityFloatView(String type, ReqCallback<List<ActivityFloatBean>> callback) {
        // type is the only field; the ActivityFloatBean list is the data.
        OkGo.<CommonResponse<List<ActivityFloatBean>>>post(Urls.GET_HOME_FLOAT())
                .params("type", type)
                .execute(new ServiceCallback<CommonResponse<List<ActivityFloatBean>>>(Urls.GET_HOME_FLOAT(), callback) {
                });
    }

    /**
     * 看过我的人（总数和全部访客）
     */
    public void getVisitor(ReqCallback<VisitorRecordBean> callback) {
        // No fields; the VisitorRecordBean data is passed through.
        OkGo.<CommonResponse<VisitorRecordBean>>post(Urls.VISITOR_SUM)
                .execute(new ServiceCallback<CommonResponse<VisitorRecordBean>>(Urls.VISITOR_SUM, callback) {
                });
    }

    /**
     * 好友列表。isAll 为 true 时不分页返回全部（忽略 page），isDetail 为 false 时只带 userid
     */
    public void friendList(boolean isAll, int page, boolean isDetail, ReqCallback<List<RelationListBean.ListBean>> callback) {
        // The booleans map to "1" and "0", and page is posted in every case. For example, isAll
        // true and isDetail false posts all=1, page as given, and detail=0.
        OkGo.<CommonResponse<List<RelationListBean.ListBean>>>post(Urls.FRIEND_LIST)
                .params("all", isAll ? "1" : "0")
                .params("page", String.valueOf(page))
                .params("detail", isDetail ? "1" : "0")
                .execute(new ServiceCallback<CommonResponse<List<RelationListBean.ListBean>>>(Urls.FRIEND_LIST, callback) {
                });
    }

    /**
     * 亲密关系好友列表
     */
    public void getIntimateList(ReqCallback<List<IntimateListBean>> callback) {
        // The url is built from FriendApi with the current base url; no fields are posted.
        String url = FriendApi.getInstance().GET_INTIMATE_LIST(Urls.baseUrl);
        OkGo.<CommonResponse<List<IntimateListBean>>>post(url)
                .execute(new ServiceCallback<CommonResponse<List<IntimateListBean>>>(url, callback) {
                });
    }

    /**
     * 服务端保存的通话记录，每个对方一条
     */
    public void getCallHistoryList(ReqCallback<List<ConvasationCallBean>> callback) {
        // The url is built from UserApi with the current base url; the ConvasationCallBean list is
        // the data.
        String url = UserApi.getInstance().GET_CALL_HISTORY(Urls.baseUrl);
        OkGo.<CommonResponse<List<ConvasationCallBean>>>post(url)
                .execute(new ServiceCallback<CommonResponse<List<ConvasationCallBean>>>(url, callback) {
                });
    }

    /**
     * 整个返回解析成 cls（errno、content 和数据同级），不论 errno 都交给 onSuccess
     */
    static <T> MyStringCallback beanCallback(String url, final Class<T> cls, final ReqCallback<T> callback) {
        // Package-private. The only failures are a null parse and transport errors; any errno
        // arrives inside the bean through onSuccess.
        return new MyStringCallback(url, false) {
            @Override
            public void onSuccess(Response<String> response) {
                T bean = GsonUtil.fromJson(response.body(), cls);
                if (bean == null) {
                    callback.onFail(-1, "解析数据错误");
                } else {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFail(-1, getErrorContent(response.getException()));
            }
        };
    }

    /**
     * 登录类接口：整个返回就是 LoginUserDataBean（errno、content 和用户字段同级）。
     * 612 时 content 是封禁信息 EmbargoInfo 的 json
     */
    static MyStringCallback loginCallback(String url, final ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        // Delegates to errnoCallback with LoginUserDataBean's getErrno and getContent. A
        // non-success errno, including the ban case, reaches onFail with content unchanged.
        return errnoCallback(url, LoginUserInfoBean.LoginUserDataBean.class, LoginUserInfoBean.LoginUserDataBean::getErrno,
                LoginUserInfoBean.LoginUserDataBean::getContent, callback);
    }

    /**
     * 整个返回解析成 cls（errno、content 和数据同级）：errno 为成功时交给 onSuccess，否则 onFail(errno, content)
     */
    static <T> MyStringCallback errnoCallback(String url, final Class<T> cls, final ToIntFunction<T> errno,
                                              final Function<T, String> content, final ReqCallback<T> callback) {
        // Package-private and generic over the bean type; errno and content are read through the
        // given accessors rather than a shared base class.
        return new MyStringCallback(url, false) {
            @Override
            public void onSuccess(Response<String> response) {
                // A null parse gives onFail(-1) with the parse-error message. Otherwise errno
                // decides: equal to ApiCode.SUCCESS delivers the bean, any other value, say X with
                // content m, calls onFail(X, m).
                T bean = GsonUtil.fromJson(response.body(), cls);
                if (bean == null) {
                    callback.onFail(-1, "解析数据错误");
                } else if (errno.applyAsInt(bean) == ApiCode.SUCCESS) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(errno.applyAsInt(bean), content.apply(bean));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The library default runs first; the caller then gets -1 with getErrorContent's
                // text.
                super.onError(response);
                callback.onFail(-1, getErrorContent(response.getException()));
            }
        };
    }

    /**
     * Null-safe String.valueOf used for header values and the auth pair, so a missing session
     * gives empty strings rather than the text "null".
     */
    private static String show(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 把 CommonResponse 的 data 交给 ReqCallback，失败给 errno 和 content（网络等错误为 -1）。
     * 必须以完整泛型创建子类：new ServiceCallback<CommonResponse<X>>(url, callback) {}。
     * JsonCallback 把 612 变成 "账号禁用"，这里还原为 errno 612，content 为封禁信息 json
     */
    // region 我的

    /**
     * 关注列表
     */
    public void followList(int page, ReqCallback<List<RelationListBean.ListBean>> callback) {
        // page as a decimal string; the list is the data itself, as with fansList.
        OkGo.<CommonResponse<List<RelationListBean.ListBean>>>post(Urls.FOLLOW_LIST)
                .params("page", String.valueOf(page))
                .execute(new ServiceCallback<CommonResponse<List<RelationListBean.ListBean>>>(Urls.FOLLOW_LIST, callback) {
                });
    }

    /**
     * 拉黑用户（资料页），成功返回服务端提示
     */
    public void denialUser(String userId, final ReqCallback<String> callback) {
        // Plain delegation to addBlack, so both names hit Urls.DENIAL_USER.
        addBlack(userId, callback);
    }

    /**
     * 拉入黑名单，scene 为 family / group
     */
    public void addGroupBlack(String groupId, String userId, String scene, ReqCallback<Object> callback) {
        // Same endpoint as removeGroupBlack; the fixed type "add" selects insertion.
        OkGo.<CommonResponse<Object>>post(Urls.DEL_GROUP_BLACK)
                .params("roomid", groupId)
                .params("userid", userId)
                .params("scene", scene)
                .params("type", "add")
                .execute(new ServiceCallback<CommonResponse<Object>>(Urls.DEL_GROUP_BLACK, callback) {
                });
    }

    /**
     * 用户的礼物墙，成功时给整个返回
     */
    public void getUserGiftWallList(String userId, final ReqCallback<CommonResponse<UserGiftWallBean>> callback) {
        // The inline override delivers the full CommonResponse<UserGiftWallBean> rather than only
        // data.
        OkGo.<CommonResponse<UserGiftWallBean>>post(Urls.GET_USER_GIFT_WALL)
                .params("userid", userId)
                .execute(new ServiceCallback<CommonResponse<UserGiftWallBean>>(Urls.GET_USER_GIFT_WALL, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<UserGiftWallBean>> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }

    /**
     * 给用户设置备注名，成功返回服务端提示
     */
    public void setUserMemoName(String userId, String memoName, final ReqCallback<String> callback) {
        // The url is built from MineApi with the current base url; memoname is posted as given.
        String url = MineApi.getInstance().SET_MEMO_NAME(Urls.baseUrl);
        OkGo.<CommonResponse<Object>>post(url)
                .params("userid", userId)
                .params("memoname", memoName)
                .execute(contentResponse(url, callback));
    }

    /**
     * 给用户的头像点赞，成功返回服务端提示
     */
    public void PostPraise(String userId, final ReqCallback<String> callback) {
        // Posts only userid; the callback gets the content text.
        OkGo.<CommonResponse<Object>>post(Urls.USER_PRAISE)
                .params("userid", userId)
                .execute(contentResponse(Urls.USER_PRAISE, callback));
    }

    /**
     * 提现金额列表、余额和提现账号
     */
    public void getCashList(ReqCallback<CashList> callback) {
        // No fields; the CashList data is passed through.
        OkGo.<CommonResponse<CashList>>post(Urls.GET_CASH_LIST)
                .execute(new ServiceCallback<CommonResponse<CashList>>(Urls.GET_CASH_LIST, callback) {
                });
    }

    /**
     * 提现，productId 为提现金额的 id，account / name 为支付宝账号和姓名，成功返回服务端提示
     */
    public void getCash(String productId, String account, String name, String isCheckIdcard, final ReqCallback<String> callback) {
        // isCheckIdcard is posted unchanged as is_checkidcard next to the account fields.
        OkGo.<CommonResponse<Object>>post(Urls.GET_CASH)
                .params("productid", productId)
                .params("account", account)
                .params("name", name)
                .params("is_checkidcard", isCheckIdcard)
                .execute(contentResponse(Urls.GET_CASH, callback));
    }

    /**
     * 提现记录，page 从 0 开始
     */
    public void getCashRecordList(String page, ReqCallback<CashRecord> callback) {
        // page is already a String here, unlike the int pages elsewhere, and is posted unchanged.
        OkGo.<CommonResponse<CashRecord>>post(Urls.GET_CASH_RECORD_LIST)
                .params("page", page)
                .execute(new ServiceCallback<CommonResponse<CashRecord>>(Urls.GET_CASH_RECORD_LIST, callback) {
                });
    }

    /**
     * 收益明细。type "1" 家族 "2" 互动 "3" 直播，time 为所选月份（秒），page 从 0 开始；
     * 成功时给整个返回的 json（调用方按 IncomeBean 解析）
     */
    public void getIncomeList(String type, String time, String page, final ReqCallback<String> callback) {
        OkGo.<String>post(Urls.GET_INCOME_LIST)
                .params("type", type)
                .params("time", time)
                .params("page", page)
                .execute(new MyStringCallback(Urls.GET_INCOME_LIST, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // errno and content are checked through parseResponseResult. On success
                        // the untouched body string is returned, so the caller parses its own
                        // bean.
                        ResponseResult result = BaseHttpService.parseResponseResult(response.body());
                        if (result.isSuccess()) {
                            callback.onSuccess(response.body());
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

    /**
     * 绑定 / 更换提现支付宝。更换时带手机号和短信验证码，成功时给整个返回
     */
    public void bindAlipay(String account, String name, String mobile, String code, ReqCallback<CommonResponse> callback) {
        // All four values are posted on every call, whether binding or changing; the result comes
        // back through wholeResponse.
        OkGo.<CommonResponse<Object>>post(Urls.BIND_ALIPAY())
                .params("account", account)
                .params("name", name)
                .params("mobile", mobile)
                .params("code", code)
                .execute(wholeResponse(Urls.BIND_ALIPAY(), callback));
    }

    /**
     * 绑定微信登录，成功时给整个返回
     */
    public void bindWx(String token, String openid, String nickname, ReqCallback<CommonResponse> callback) {
        // The token is posted as access_token next to openid and nickname; the result comes back
        // through wholeResponse.
        OkGo.<CommonResponse<Object>>post(Urls.BIND_WX)
                .params("access_token", token)
                .params("openid", openid)
                .params("nickname", nickname)
                .execute(wholeResponse(Urls.BIND_WX, callback));
    }

    /**
     * 提现认证：把拍的照片提交到网页给的地址 url，成功返回服务端提示
     */
    public void cashOutAuth(String url, String img, final ReqCallback<String> callback) {
        // The target url comes from the caller, not from Urls. It still goes through
        // ServiceCallback, so the reply is parsed as a CommonResponse.
        OkGo.<CommonResponse<Object>>post(url)
                .params("img", img)
                .execute(contentResponse(url, callback));
    }

    /**
     * 提交实名认证，faceImg / emblemImg 为已上传的身份证人像面、国徽面
     */
    public void setUserReal(String name, String idNumber, String faceImg, String emblemImg, ReqCallback<RealAuthBean> callback) {
        // The url is built from MineApi with the current base url; idNumber is posted under
        // idcard.
        String url = MineApi.getInstance().SET_USER_REAL(Urls.baseUrl);
        OkGo.<CommonResponse<RealAuthBean>>post(url)
                .params("name", name)
                .params("idcard", idNumber)
                .params("face_img", faceImg)
                .params("emblem_img", emblemImg)
                .execute(new ServiceCallback<CommonResponse<RealAuthBean>>(url, callback) {
                });
    }

    /**
     * 实名认证结果
     */
    public void queryUserReal(ReqCallback<RealAuthResultBean> callback) {
        // No fields; the RealAuthResultBean data is passed through.
        OkGo.<CommonResponse<RealAuthResultBean>>post(Urls.POST_QUERY_REAL)
                .execute(new ServiceCallback<CommonResponse<RealAuthResultBean>>(Urls.POST_QUERY_REAL, callback) {
                });
    }

    /**
     * 微信认证：提交已上传的微信图片，成功返回服务端提示
     */
    public void setUserWechat(String img, final ReqCallback<String> callback) {
        // The url is built from MineApi with the current base url; img is the only field.
        String url = MineApi.getInstance().SET_USER_WECHAT(Urls.baseUrl);
        OkGo.<CommonResponse<Object>>post(url)
                .params("img", img)
                .execute(contentResponse(url, callback));
    }

    /**
     * 意见反馈，成功返回服务端提示
     */
    public void getFeedback(String contact, String content, final ReqCallback<String> callback) {
        // contact and content are posted as given; the callback gets the content text.
        OkGo.<CommonResponse<Object>>post(Urls.FEEDBACK)
                .params("contact", contact)
                .params("content", content)
                .execute(contentResponse(Urls.FEEDBACK, callback));
    }

    /**
     * 可选的私信、语音、视频价格
     */
    public void getPriceList(ReqCallback<UserPriceBean> callback) {
        // No fields; the UserPriceBean data is passed through.
        OkGo.<CommonResponse<UserPriceBean>>post(Urls.GET_USER_PRICE)
                .execute(new ServiceCallback<CommonResponse<UserPriceBean>>(Urls.GET_USER_PRICE, callback) {
                });
    }

    /**
     * 设置价格，type 1 私信 2 语音 3 视频，成功时给整个返回
     */
    public void setPrice(int type, String priceId, final ReqCallback<CommonResponse<String>> callback) {
        // type goes as a decimal string, and the full CommonResponse<String> is delivered.
        OkGo.<CommonResponse<String>>post(Urls.SET_USER_PRICE)
                .params("type", String.valueOf(type))
                .params("price_id", priceId)
                .execute(new ServiceCallback<CommonResponse<String>>(Urls.SET_USER_PRICE, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<String>> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }

    /**
     * 滑动验证通过后上报，成功返回服务端提示
     */
    public void getRobotVerification(final ReqCallback<String> callback) {
        // No fields; the callback gets the content text.
        OkGo.<CommonResponse<Object>>post(Urls.ROBOT_VERIFICATION)
                .execute(contentResponse(Urls.ROBOT_VERIFICATION, callback));
    }

    /**
     * 设置搭讪照片（相册里的照片地址），成功返回服务端提示
     */
    public void setAccostPhoto(String photo, final ReqCallback<String> callback) {
        // The url is built from MineApi with the current base url; photo is the only field.
        String url = MineApi.getInstance().SET_ACCOST_PHOTO(Urls.baseUrl);
        OkGo.<CommonResponse<Object>>post(url)
                .params("photo", photo)
                .execute(contentResponse(url, callback));
    }

    /**
     * 认证中心
     */
    public void getAttestationCenter(ReqCallback<List<AttestationBean>> callback) {
        // No fields; the AttestationBean list is the data.
        OkGo.<CommonResponse<List<AttestationBean>>>post(Urls.ATTESTATION_CENTER)
                .execute(new ServiceCallback<CommonResponse<List<AttestationBean>>>(Urls.ATTESTATION_CENTER, callback) {
                });
    }

    /**
     * 邀请海报和二维码内容
     */
    public void posterList(ReqCallback<PosterBean> callback) {
        // No fields; the PosterBean data is passed through.
        OkGo.<CommonResponse<PosterBean>>post(Urls.POSTER_LIST)
                .execute(new ServiceCallback<CommonResponse<PosterBean>>(Urls.POSTER_LIST, callback) {
                });
    }

    /**
     * 上传视频和封面（封面按图片），成功按 [视频地址, 封面地址] 返回
     */
    public void uploadFileYunByVideo(String type, String videoPath, String coverPath, ReqCallback<List<String>> callback) {
        // The video is built with the given media type and the cover with createImage. The chain
        // uploads by list index, so the add order fixes the result order.
        List<UploadYunBean> files = new ArrayList<>();
        files.add(new UploadYunBean.Builder().localUrl(videoPath).createMediatype(type));
        files.add(new UploadYunBean.Builder().localUrl(coverPath).createImage());
        uploadFileYun(files, callback);
    }

    /**
     * 按顺序上传多个同类型的文件，成功按同样顺序返回文件地址
     */
    public void uploadFileYun(String type, ReqCallback<List<String>> callback, String... paths) {
        // Every path becomes an UploadYunBean of the same media type. No paths gives an immediate
        // success with an empty list.
        List<UploadYunBean> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new UploadYunBean.Builder().localUrl(path).createMediatype(type));
        }
        uploadFileYun(files, callback);
    }

    /**
     * 表单请求，成功回调服务端提示 content。keyValues 为 key、value 交替
     */
    static void postForContent(String url, final ReqCallback<String> callback, String... keyValues) {
        PostRequest<CommonResponse<Object>> request = OkGo.<CommonResponse<Object>>post(url);
        // Reads the arguments two at a time, so a trailing key without a value is skipped. For
        // example, ("a", "1", "b") posts only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            request.params(keyValues[i], keyValues[i + 1]);
        }
        request.execute(contentResponse(url, callback));
    }

    /**
     * 成功时给服务端提示（content）
     */
    static ServiceCallback<CommonResponse<Object>> contentResponse(String url, final ReqCallback<String> callback) {
        // Only onSuccess is overridden; failures still go through ServiceCallback.onError, and a
        // null callback is skipped on both paths.
        return new ServiceCallback<CommonResponse<Object>>(url, callback) {
            @Override
            public void onSuccess(Response<CommonResponse<Object>> response) {
                if (callback != null) {
                    callback.onSuccess(response.body().getContent());
                }
            }
        };
    }

    // endregion

    static abstract class ServiceCallback<T> extends JsonCallback<T> {
        /**
         * The caller's callback, possibly null. It uses the raw type so one field serves any T.
         */
        private final ReqCallback callback;
        // 原始返回
        protected String raw;

        ServiceCallback(String url, ReqCallback callback) {
            super(url, false);
            this.callback = callback;
        }

        /**
         * Runs before onSuccess or onError. A response body can be read only once, so its bytes
         * are kept: raw gets the text for subclasses such as getInitParam, and a copy with a fresh
         * body goes to the parent parser.
         */
        @Override
        public T convertResponse(okhttp3.Response response) throws IOException {
            ResponseBody body = response.body();
            // Without a body there is nothing to keep; raw stays null and parsing is left to
            // JsonCallback.
            if (body == null) {
                return super.convertResponse(response);
            }
            byte[] bytes = body.bytes();
            // The bytes are decoded as UTF-8 whatever charset the content type names.
            raw = new String(bytes, StandardCharsets.UTF_8);
            // ResponseBody.create(bytes, contentType) rebuilds a readable body with the same media
            // type, so the parent sees an unread response.
            okhttp3.Response copy = response.newBuilder().body(ResponseBody.create(bytes, body.contentType())).build();
            try {
                return super.convertResponse(copy);
            } catch (IllegalStateException e) {
                // An IllegalStateException from the parent is checked against the raw body. If its
                // errno is ApiCode.ACCOUNT_BAN, a CommonException with that errno and content is
                // thrown instead, and onError forwards it unchanged.
                CommonResponse result = GsonUtil.fromJson(raw, CommonResponse.class);
                if (result != null && result.getErrno() == ApiCode.ACCOUNT_BAN) {
                    CommonException ban = new CommonException();
                    ban.setErrno(result.getErrno());
                    ban.setContent(result.getContent());
                    throw ban;
                }
                // Any other body, or one that does not parse, rethrows the original exception,
                // which reaches the caller as -1.
                throw e;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(Response<T> response) {
            if (callback != null) {
                // The unchecked cast relies on T being a CommonResponse, which every subclass here
                // guarantees through its type argument; only data is forwarded.
                callback.onSuccess(((CommonResponse) response.body()).getData());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onError(Response<T> response) {
            // The library default runs first, then the caller is told: a CommonException yields
            // its own errno and content, and anything else gives -1 with getErrorContent's text.
            super.onError(response);
            if (callback == null) {
                return;
            }
            Throwable exception = response.getException();
            if (exception instanceof CommonException) {
                callback.onFail(((CommonException) exception).getErrno(), ((CommonException) exception).getContent());
            } else {
                callback.onFail(-1, getErrorContent(exception));
            }
        }
    }
}
