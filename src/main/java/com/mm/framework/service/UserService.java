/*
 * Wraps the user-facing endpoints: login, phone binding, profiles, trends and their comments,
 * stories, check-in, auto-greetings, user settings and the photo album. It is a lazily created
 * singleton; each call posts through OkGo and answers asynchronously through a ReqCallback, mostly
 * by way of HttpServiceManager's ServiceCallback, postForContent, loginCallback or errnoCallback.
 * A few replies are handled here by hand: phoneResetPwd hands back the raw body, and
 * getUserinfoByself parses the body itself and caches it. getUserinfoByself and getUserConfig
 * write into the "michat_systemsetting" store, and the profile-saving overloads all post to
 * SET_USER_INFO.
 */
package com.mm.framework.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mm.framework.base.BaseHttpService;
import com.mm.framework.base.ResponseResult;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.home.AutoMessage;
import com.mm.framework.data.home.DynamicCommentBean;
import com.mm.framework.data.home.HomeWindowBean;
import com.mm.framework.data.home.Nickname;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.StoryDetailBean;
import com.mm.framework.data.home.ZixAd;
import com.mm.framework.data.login.LoginUserInfoBean;
import com.mm.framework.data.personal.AddPhotoCallbackBean;
import com.mm.framework.data.personal.AddTrendCallbackBean;
import com.mm.framework.data.personal.BillUrlBean;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.data.personal.UserConfigInfo;
import com.mm.framework.https.api.HomeApi;
import com.mm.framework.https.api.HttpApi;
import com.mm.framework.https.api.MineApi;
import com.mm.framework.https.api.UserApi;
import com.mm.framework.https.bean.Urls;
import com.mm.framework.https.callback.MyStringCallback;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户相关接口
 */
public class UserService {
    /**
     * Volatile so that a thread reading instance outside the lock sees a fully built object under
     * double-checked locking.
     */
    private static volatile UserService instance;

    public static UserService getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both passed the first check from each creating one.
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
        // The reply is handled by HttpServiceManager.loginCallback, the same helper loginFast
        // uses, so both login paths deliver the same LoginUserDataBean to the caller.
        OkGo.<String>post(Urls.USER_LOGIN())
                .params("mobile", mobile)
                .params("password", password)
                .execute(HttpServiceManager.loginCallback(Urls.USER_LOGIN(), callback));
    }

    /**
     * 秒验一键登录：用运营商 token 换取用户信息
     */
    public void loginFast(String token, String opToken, String operator, ReqCallback<LoginUserInfoBean.LoginUserDataBean> callback) {
        // The three values from carrier one-tap verification are forwarded unchanged; the URL is
        // evaluated once for the request and once for the callback.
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
        // The caller's String type comes straight from CommonResponse<String>, so no override is
        // needed to deliver the new signature.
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
                        // No parsing and no errno check: a server-side rejection still arrives
                        // here as success, so the caller must read errno and content from the text
                        // itself.
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures are reported as -1 after the base handler has run,
                        // matching the other hand-parsed calls.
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
                        // Overridden because the data payload is an untyped Object; the server's
                        // message text is returned instead.
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 秒验一键绑定手机号，data 为绑定的手机号
     */
    public void phoneNoVerBind(String token, String opToken, String operator, ReqCallback<String> callback) {
        String url = UserApi.getInstance().MOBTECH_BIND(Urls.baseUrl);
        // No override is needed: the data of CommonResponse<String> is passed through as the bound
        // number.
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
        // The nested DataBean type is what the caller receives, so the outer BillUrlBean wrapper
        // is never built here.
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
                .execute(HttpServiceManager.errnoCallback(url, ZixAd.class, ZixAd::getErrno, ZixAd::getContent, callback));
    }

    /**
     * 首页弹窗队列（签到、打招呼、权限申请、首充、新人福利），按返回的顺序弹出
     */
    public void getHomeWindow(ReqCallback<HomeWindowBean.HomeWindowDataBean> callback) {
        String url = HomeApi.getInstance().GET_HOME_WINDOW(Urls.baseUrl);
        // The queue order is the server's; this method passes the data on untouched, so any
        // reordering must happen in the caller.
        OkGo.<CommonResponse<HomeWindowBean.HomeWindowDataBean>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<HomeWindowBean.HomeWindowDataBean>>(url, callback) {
                });
    }

    /**
     * 首页自动打招呼的列表（整个返回解析成 AutoMessage），errno 非 0 时回调 onFail
     */
    public void getMessageList(ReqCallback<AutoMessage> callback) {
        // Same URL and reply handling as getMessageList1; only the absence of touid makes this the
        // plain list request.
        OkGo.<String>post(Urls.MESSAGE_LIST)
                .execute(autoMessageCallback(callback));
    }

    /**
     * 发出给 touid 的自动招呼（服务端代发），返回剩下的列表
     */
    public void getMessageList1(String touid, ReqCallback<AutoMessage> callback) {
        // Adding touid turns the same endpoint into the send action, and the reply has the same
        // AutoMessage shape as the list request.
        OkGo.<String>post(Urls.MESSAGE_LIST)
                .params("touid", touid)
                .execute(autoMessageCallback(callback));
    }

    private MyStringCallback autoMessageCallback(final ReqCallback<AutoMessage> callback) {
        // A new errnoCallback is built for each call; AutoMessage's own errno and content decide
        // the outcome, and Urls.MESSAGE_LIST is passed as the URL for both callers.
        return HttpServiceManager.errnoCallback(Urls.MESSAGE_LIST, AutoMessage.class, AutoMessage::getErrno, AutoMessage::getContent, callback);
    }

    /**
     * 随机昵称和系统头像
     */
    public void getNickName(ReqCallback<Nickname> callback) {
        String url = UserApi.getInstance().GET_NICKNAME(Urls.baseUrl);
        // The default delivery hands over the Nickname data as parsed.
        OkGo.<CommonResponse<Nickname>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<Nickname>>(url, callback) {
                });
    }

    /**
     * 更新自己的资料（sex、nickname、headpho 等），成功返回服务端提示
     */
    public void setUserinfo(Map<String, String> map, final ReqCallback<String> callback) {
        PostRequest<CommonResponse<Object>> request = OkGo.post(Urls.SET_USER_INFO);
        // Each entry becomes one form field in the map's iteration order; an empty map still
        // posts, just with no fields.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        request.execute(new HttpServiceManager.ServiceCallback<CommonResponse<Object>>(Urls.SET_USER_INFO, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<Object>> response) {
                        // The message content is returned rather than the untyped data.
                        callback.onSuccess(response.body().getContent());
                    }
                });
    }

    /**
     * 绑定提现用的微信账号（openid、access_token、微信昵称），成功返回服务端提示
     */
    public void setUserExchangeInfo(String openid, String accessToken, String nickname, final ReqCallback<String> callback) {
        // The three values go out under openid, access_token and nickname, and the server's
        // content is handed back on success.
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

    /**
     * 用户资料，param.userid 为要看的用户，get*header 为 "Y" 时带上相应的头部数据
     */
    public void getUserinfo(OtherUserInfoReqParam param, ReqCallback<OtherUserInfoReqParam> callback) {
        // Only userid identifies the user; getUserinfoByUserNum posts the same four flags to the
        // same URL but keys by usernum instead.
        OkGo.<CommonResponse<OtherUserInfoReqParam>>post(Urls.USER_INFO)
                .params("userid", param.userid)
                .params("getphotoheader", param.getphotoheader)
                .params("gettrendheader", param.gettrendheader)
                .params("gethonorheader", param.gethonorheader)
                .params("getgiftheader", param.getgiftheader)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<OtherUserInfoReqParam>>(Urls.USER_INFO, callback) {
                });
    }

    /**
     * 某个用户的动态，page 从 0 开始
     */
    public void getTrendsList(String userid, int page, ReqCallback<List<TrendsModel>> callback) {
        String url = UserApi.getInstance().GET_USER_TRENDS(Urls.baseUrl);
        // The page number is converted to text and sent under "pagenum", whereas queryComment
        // sends its page under "page".
        OkGo.<CommonResponse<List<TrendsModel>>>post(url)
                .params("userid", userid)
                .params("pagenum", String.valueOf(page))
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<List<TrendsModel>>>(url, callback) {
                });
    }

    /**
     * 发布动态。urls 为已上传的文件地址（视频时为视频、封面交替），以 json 数组传，price 为 "0" 免费 / "1" 付费
     */
    public void addMyTrends(String id, String content, String topic, String address, String price, List<String> urls,
                            ReqCallback<AddTrendCallbackBean> callback) {
        String url = UserApi.getInstance().ADD_TRENDS(Urls.baseUrl);
        // The id field is passed through as given alongside the other text fields.
        OkGo.<CommonResponse<AddTrendCallbackBean>>post(url)
                .params("id", id)
                .params("content", content)
                .params("topic", topic)
                .params("address", address)
                .params("price", price)
                .params("urls", GsonUtil.toJson(urls))
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<AddTrendCallbackBean>>(url, callback) {
                });
    }

    /**
     * 发布动态时的推荐话题
     */
    public void getSysLabel(ReqCallback<List<String>> callback) {
        String url = UserApi.getInstance().GET_SYS_LABEL(Urls.baseUrl);
        // Same request shape as DYNAMIC_TOPIC, with no parameters; only the URL differs.
        OkGo.<CommonResponse<List<String>>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<List<String>>>(url, callback) {
                });
    }

    /**
     * 广场话题
     */
    public void DYNAMIC_TOPIC(ReqCallback<List<String>> callback) {
        String url = UserApi.getInstance().DYNAMIC_TOPIC(Urls.baseUrl);
        OkGo.<CommonResponse<List<String>>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<List<String>>>(url, callback) {
                });
    }

    /**
     * 删除自己的动态，成功返回服务端提示
     */
    public void deleteTrend(String trendid, final ReqCallback<String> callback) {
        // The single pair trendid is sent and the server's message is returned.
        HttpServiceManager.postForContent(UserApi.getInstance().DELETE_TRENDS(Urls.baseUrl), callback, "trendid", trendid);
    }

    /**
     * 给动态点赞，evaluation 为 "Y"，成功返回服务端提示
     */
    public void evaluationTrend(String trendid, String evaluation, final ReqCallback<String> callback) {
        // evaluation is sent exactly as passed, next to trendid.
        HttpServiceManager.postForContent(UserApi.getInstance().EVALUATION_TRENDS(Urls.baseUrl), callback, "trendid", trendid, "evaluation", evaluation);
    }

    /**
     * 动态的评论，page 从 1 开始；每条评论的 subData 为它的回复
     */
    public void queryComment(String trendid, int page, ReqCallback<List<DynamicCommentBean.CommentDataBean>> callback) {
        String url = UserApi.getInstance().QUERY_COMMENT(Urls.baseUrl);
        // The page is converted to text; the list type in CommonResponse is what the caller
        // receives, replies included.
        OkGo.<CommonResponse<List<DynamicCommentBean.CommentDataBean>>>post(url)
                .params("trendid", trendid)
                .params("page", String.valueOf(page))
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<List<DynamicCommentBean.CommentDataBean>>>(url, callback) {
                });
    }

    /**
     * 评论动态，parentId 为空时评论动态本身，否则回复这条评论，成功返回服务端提示
     */
    public void addComment(String trendid, String parentId, String content, final ReqCallback<String> callback) {
        // parentId is forwarded as given, empty included, so the server decides between a
        // top-level comment and a reply.
        HttpServiceManager.postForContent(UserApi.getInstance().ADD_COMMENT(Urls.baseUrl), callback, "trendid", trendid, "parentid", parentId, "content", content);
    }

    /**
     * 给评论点赞，成功返回服务端提示
     */
    public void praiseComment(String commentId, final ReqCallback<String> callback) {
        HttpServiceManager.postForContent(UserApi.getInstance().PRAISE_COMMENT(Urls.baseUrl), callback, "commentid", commentId);
    }

    /**
     * 故事详情
     */
    public void getStoryDetail(String storyId, ReqCallback<StoryDetailBean.DataDTO> callback) {
        // Urls.STORY_DETAIL() is evaluated twice, once for the request and once for the callback.
        OkGo.<CommonResponse<StoryDetailBean.DataDTO>>post(Urls.STORY_DETAIL())
                .params("id", storyId)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<StoryDetailBean.DataDTO>>(Urls.STORY_DETAIL(), callback) {
                });
    }

    /**
     * 故事的评论，page 从 1 开始
     */
    public void getStoryCommentList(String storyId, int page, ReqCallback<List<DynamicCommentBean.CommentDataBean>> callback) {
        // Stories key the target by "id" where trends use "trendid"; paging otherwise matches
        // queryComment.
        OkGo.<CommonResponse<List<DynamicCommentBean.CommentDataBean>>>post(Urls.STORY_COMMENT_LIST())
                .params("id", storyId)
                .params("page", String.valueOf(page))
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<List<DynamicCommentBean.CommentDataBean>>>(Urls.STORY_COMMENT_LIST(), callback) {
                });
    }

    /**
     * 评论故事，parentId 为空时评论故事本身，否则回复这条评论，成功返回服务端提示
     */
    public void commentStory(String storyId, String parentId, String content, final ReqCallback<String> callback) {
        // Mirrors addComment but with the key "id" and the story URLs.
        HttpServiceManager.postForContent(Urls.STORY_COMMENT(), callback, "id", storyId, "parentid", parentId, "content", content);
    }

    /**
     * 祝福（点赞）故事，成功返回服务端提示
     */
    public void praiseStory(String storyId, final ReqCallback<String> callback) {
        // One pair, id, is sent; the server's message comes back on success.
        HttpServiceManager.postForContent(Urls.PRAISE_STORY(), callback, "id", storyId);
    }

    // region 我的

    /**
     * 自己的资料。整个返回缓存在 "michat_systemsetting" 的 HttpApi.User.GET_USERINFO_BYSELF 下
     */
    public void getUserinfoByself(final ReqCallback<PersonalInfo> callback) {
        // The HttpApi.User path constant builds the URL and is also reused as the cache key below.
        final String url = Urls.baseUrl + HttpApi.User.GET_USERINFO_BYSELF;
        OkGo.<String>post(url)
                .execute(new MyStringCallback(url, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseResult result = BaseHttpService.parseResponseResult(response.body());
                        if (result.isSuccess() && result.getJsonData() != null) {
                            // The whole raw body is cached, not just the data JSON as
                            // getUserConfig does, and only after a success with data, so a failure
                            // leaves the earlier copy in place.
                            new SPUtil("michat_systemsetting").put(HttpApi.User.GET_USERINFO_BYSELF, response.body());
                            // The data element is serialized back to text and parsed again into
                            // PersonalInfo through GsonUtil.
                            callback.onSuccess(GsonUtil.fromJson(result.getJsonData().toString(), PersonalInfo.class));
                        } else {
                            callback.onFail(result.getErrno(), result.getContent());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Transport failures are reported as -1 with the exception's text, after
                        // the base handler.
                        callback.onFail(-1, getErrorContent(response.getException()));
                    }
                });
    }

    /**
     * 按用户号查资料，param.usernum 为用户号，get*header 同 getUserinfo
     */
    public void getUserinfoByUserNum(OtherUserInfoReqParam param, ReqCallback<OtherUserInfoReqParam> callback) {
        // Same URL and header flags as getUserinfo; usernum replaces userid as the lookup key.
        OkGo.<CommonResponse<OtherUserInfoReqParam>>post(Urls.USER_INFO)
                .params("usernum", param.usernum)
                .params("getphotoheader", param.getphotoheader)
                .params("gettrendheader", param.gettrendheader)
                .params("gethonorheader", param.gethonorheader)
                .params("getgiftheader", param.getgiftheader)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<OtherUserInfoReqParam>>(Urls.USER_INFO, callback) {
                });
    }

    /**
     * 保存整份资料（info 的每个字段按 json key 提交），成功返回服务端提示
     */
    public void setUserinfo(PersonalInfo info, final ReqCallback<String> callback) {
        Map<String, String> map = new LinkedHashMap<>();
        // Gson turns the bean into a JSON object keyed by its serialized names, and only primitive
        // values are kept, so nested objects and arrays are dropped; numbers and booleans become
        // text, e.g. {"nickname":"A","age":20,"tags":[...]} sends nickname=A and age=20 only, in
        // the order Gson produced.
        for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(info).getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                map.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        // Delegates to the map overload, so the URL and the content-returning callback are the
        // same as there.
        setUserinfo(map, callback);
    }

    /**
     * 保存语音介绍，memoSound 为已上传的录音地址，memotime 为秒数，成功返回服务端提示
     */
    public void setUserinfo(String memoSound, String memotime, final ReqCallback<String> callback) {
        // Posts to the same SET_USER_INFO URL as the map overload, but with only these two fields.
        HttpServiceManager.postForContent(Urls.SET_USER_INFO, callback, "memosound", memoSound, "memomemotime", memotime);
    }

    /**
     * 保存视频秀，videoUrl / cover 为已上传的视频和封面，成功返回服务端提示
     */
    public void setUserVideoHead(String videoUrl, String cover, final ReqCallback<String> callback) {
        // Also targets SET_USER_INFO, sending the video and its cover as videourl and videoimg.
        HttpServiceManager.postForContent(Urls.SET_USER_INFO, callback, "videourl", videoUrl, "videoimg", cover);
    }

    /**
     * 撤销审核中的语音介绍，成功返回服务端提示
     */
    public void deleteAudio(final ReqCallback<String> callback) {
        // No pairs are sent; only the URL and callback are passed.
        HttpServiceManager.postForContent(MineApi.getInstance().DELETE_AUDIO(Urls.baseUrl), callback);
    }

    /**
     * 红娘认证，urls 依次为个人照片、身份证正面、反面（已上传）
     */
    public void addComeProfile(List<String> urls, ReqCallback<AddTrendCallbackBean> callback) {
        String url = MineApi.getInstance().ADD_COME_PROFILE(Urls.baseUrl);
        OkGo.<CommonResponse<AddTrendCallbackBean>>post(url)
                .params("image", urls.size() > 0 ? urls.get(0) : "")
                .params("id_front", urls.size() > 1 ? urls.get(1) : "")
                .params("id_back", urls.size() > 2 ? urls.get(2) : "")
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<AddTrendCallbackBean>>(url, callback) {
                });
    }

    /**
     * 实名认证（旧版），img 为已上传的身份证照片，成功返回服务端提示
     */
    public void certificationName(String name, String card, String img, final ReqCallback<String> callback) {
        HttpServiceManager.postForContent(MineApi.getInstance().CERTIFICATION_NAME(Urls.baseUrl), callback, "name", name, "idcard", card, "img", img);
    }

    /**
     * 用户设置，data 的 json 缓存在 "michat_systemsetting" 的 HttpApi.UserConfig.GET_USER_CONFIG 下
     */
    public void getUserConfig(final ReqCallback<UserConfigInfo> callback) {
        final String url = Urls.baseUrl + HttpApi.UserConfig.GET_USER_CONFIG;
        OkGo.<CommonResponse<UserConfigInfo>>post(url)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<UserConfigInfo>>(url, callback) {
                    @Override
                    public void onSuccess(Response<CommonResponse<UserConfigInfo>> response) {
                        // Overriding onSuccess stores the data JSON under GET_USER_CONFIG before
                        // the caller is told, so the cache is current when the callback runs.
                        UserConfigInfo info = response.body().getData();
                        new SPUtil("michat_systemsetting").put(HttpApi.UserConfig.GET_USER_CONFIG, GsonUtil.toJson(info));
                        callback.onSuccess(info);
                    }
                });
    }

    /**
     * 修改一项用户设置，成功返回服务端提示
     */
    public void setUserConfig(String key, String value, final ReqCallback<String> callback) {
        // Each call changes one setting, sent as a key and a value field.
        HttpServiceManager.postForContent(MineApi.getInstance().SET_USER_CONFIG(Urls.baseUrl), callback, "key", key, "value", value);
    }

    /**
     * 自己的相册
     */
    public void getPhtotList(ReqCallback<List<PhotoModel>> callback) {
        // Delegates to the HttpServiceManager singleton instead of posting here.
        HttpServiceManager.getInstance().getPhotoList(callback);
    }

    /**
     * 上传一张相册照片，iscover 为 "Y" 时设为封面
     */
    public void addMyPhoto(String iscover, File file, ReqCallback<AddPhotoCallbackBean> callback) {
        String url = MineApi.getInstance().ADD_PHOTO(Urls.baseUrl);
        // Passing a File to params makes OkGo send a multipart upload with the file as a part,
        // next to the iscover field.
        OkGo.<CommonResponse<AddPhotoCallbackBean>>post(url)
                .params("iscover", iscover)
                .params("file", file)
                .execute(new HttpServiceManager.ServiceCallback<CommonResponse<AddPhotoCallbackBean>>(url, callback) {
                });
    }

    /**
     * 删除相册照片，ids 以逗号连接，成功返回服务端提示
     */
    public void deleteMyPhoto(List<String> ids, final ReqCallback<String> callback) {
        // All ids travel in one request as a single field built by StringUtil.dataToString with a
        // comma separator.
        HttpServiceManager.postForContent(MineApi.getInstance().DELETE_PHOTO(Urls.baseUrl), callback, "ids", StringUtil.dataToString(ids, ","));
    }

    // endregion
}
