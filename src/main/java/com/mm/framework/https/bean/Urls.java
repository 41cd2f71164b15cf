/*
 * Holds the endpoint URLs the app calls, on two hosts: a main API host and a live host. Each host
 * is read from a JVM system property and falls back to an HTTPS default, and every path is joined
 * to one of them. Main-host paths use the mutable baseUrl in one of two ways. Some are joined
 * once, into static constants, when the class initialises. Others are joined inside the upper-case
 * methods on every call. Live-host paths follow the same split, built from getLiveUrl() either
 * once into constants or per call in the story methods. Static fields initialise in textual order,
 * so any constant that reads baseUrl or a private live base must be declared below it.
 */
package com.mm.framework.https.bean;

public class Urls {



    /**
     * A compile-time constant, so Java inlines its value into any class that reads it; changing it
     * means recompiling those readers as well, not just this class.
     */
    public static final boolean FORCE_PRD = false;


    private static final String MAIN_DOMAIN_NAME_TEST = "http://api.app-main.example";
    /**
     * Default that getMainDomainName returns when michat.host is unset; baseUrl keeps this value
     * unless the property is set before the class loads or the field is reassigned.
     */
    private static final String MAIN_DOMAIN_NAME = "https://api.app-main.example";
    private static final String LIVE_BASE_URL_SUB_TEST = "http://live.app-stream.example";
    /**
     * Default that getLiveUrl returns when michat.live.host is unset; every live endpoint below
     * starts with this value in that case.
     */
    private static final String LIVE_BASE_URL_SUB = "https://live.app-stream.example";

    /**
     * The four report constants hold the same URL on a fixed host that neither property nor
     * baseUrl affects, so choosing one by channel still targets one endpoint.
     */
    public static final String QUDAO_HUAWEI = "http://spread.app-main.example/api/store/report";
    public static final String QUDAO_OPPO = "http://spread.app-main.example/api/store/report";
    public static final String QUDAO_VIVO = "http://spread.app-main.example/api/store/report";
    public static final String QUDAO_GDT = "http://spread.app-main.example/api/store/report";

    public static String getMainDomainName() {
        // Reads the property on every call, but baseUrl keeps the first result, so a later
        // System.setProperty reaches only code that calls this method again.
        return System.getProperty("michat.host", MAIN_DOMAIN_NAME);
    }


    public static String getLiveUrl() {
        // There is no cached field for the live host: the story methods call this on each
        // invocation, while the live constants call it once each during class initialisation, so a
        // property change after loading reaches only the methods.
        return System.getProperty("michat.live.host", LIVE_BASE_URL_SUB);
    }


    /**
     * Set once when the class initialises. Being public and non-final, reassigning it sends every
     * method such as INIT_PARAM() to the new host on its next call, while the static constants
     * keep the old host. Being non-final also makes those constants ordinary fields, computed at
     * load in declaration order rather than at compile time.
     */
    public static String baseUrl = getMainDomainName();


    public static String INIT_PARAM() {
        return baseUrl + "/setting/get_init_param.php";
    }


    public static final String DOMAIN_UPGRADE() {
        // Returns only a path with no host, unlike its neighbours; the caller has to prefix
        // whichever host it targets.
        return "/domain_upgrade";
    }

    //首页自动拨打弹框
    public static final String GET_AUTO_CALL() {
        // Joined per call, so it follows a reassigned baseUrl; the SPEED_MATCHING_CHECK constant
        // below it is fixed at load instead.
        return baseUrl + "/setting/autocall.php";
    }

    //加速匹配
    public static final String SPEED_MATCHING_CHECK = baseUrl + "/get_info/get_speed_matching.php";


    /**
     * Fixed URLs on outside hosts, independent of both configured hosts; the array reference is
     * final, but its elements can still be overwritten by any code that holds it.
     */
    public static final String[] IP_LIST = {
            "http://pv.sohu.com/cityjson",
            "http://pv.sohu.com/cityjson?ie=utf-8",
            "http://ip.chinaz.com/getip.aspx",
    };

    public static final String CHANNEL_ATTRIBUTION = "https://tg.attribution-site.example/channel/attribution.php";
    /**
     * These header-name constants are plain strings with no host, so host changes never affect
     * them.
     */
    public static final String HEAD_API_KEY = "X-API-KEY";
    public static final String HEAD_API_TOKEN = "X-API-TOKEN";
    public static final String HEAD_API_UA = "X-API-UA";
    public static final String HEAD_API_UNIQUEID = "X-API-UNIQUEID";

    /**
     * Public and non-final, so any code may replace it. The part after '#' is a fragment that
     * browsers keep client-side and do not send in the HTTP request.
     */
    public static String CANCELLATION = baseUrl + "/web/page/index.html#/pages/cancellation/cancellation";

    public static final String AD_DIALOG = baseUrl + "/activity/ad_dialog.php";
    public static final String FEEDBACK = baseUrl + "/user/user_return.php";//意见反馈
    public static final String FOLLOW = baseUrl + "/friend/follow_user.php";//加关注/取消关注
    public static final String FOLLOW_CANCLE = baseUrl + "/friend/cancel_followuser.php";//取消关注
    public static final String REVERT_DENIAL = baseUrl + "/friend/revert_denial.php";//解除屏蔽
    public static final String DENIAL_USER = baseUrl + "/friend/denial_user.php";//拉黑用户
    public static final String FRIEND_LIST = baseUrl + "/friend/friendlist.php";//好友列表
    public static final String FOLLOW_LIST = baseUrl + "/friend/follow.php";//关注列表
    public static final String FANS_LIST = baseUrl + "/friend/fans.php";//粉丝列表
    /**
     * Same string as SPEED_MATCHING_CHECK, so either name yields an identical request URL.
     */
    public static final String GET_SPEED_MATCHING = baseUrl + "/get_info/get_speed_matching.php";//加速匹配
    public static final String SEND_MESSAGE = baseUrl + "/message/send_callback.php";//发送消息
    public static final String SEND_GETWX_MESSAGE = baseUrl + "/get_info/send_wx.php";//发送获取微信短信
    public static final String YUNPAN_UPLOAD = baseUrl + "/file//upload.php";//云盘
    public static final String USER_INFO = baseUrl + "/get_info/get_user_info.php";//用户资料
    public static final String BIND_WX = baseUrl + "/set_info/wx_binding.php";//绑定微信
    public static final String MESSAGE_LIST = baseUrl + "/message/message_list.php";//消息列表
    public static final String GET_USER_IDENTITY = baseUrl + "/setting/get_user_identity.php";//获取用户身份

    public static final String MOBTECH() {
        // This and the methods down to WYYD_BIND rebuild the URL from baseUrl on each call, unlike
        // the constant block above.
        return baseUrl + "/register/mobtech.php";
    }  //moh校验码注册

    public static final String USER_LOGIN() {
        return baseUrl + "/register/user_login.php";
    }

    public static final String THIRD_PARTY_REGISTER() {
        return baseUrl + "/register/third_register.php";
    }

    public static final String THIRD_PARTY_REGISTER_OLD() {
        return baseUrl + "/register/third_party_register.php";
    }

    public static final String MOBILE_REGISTER() {
        return baseUrl + "/register/mobile_register.php";
    }

    public static final String GET_CHAT_PRICE() {
        return baseUrl + "/get_info/get_chat_price.php";
    }

    public static final String CHAT_ROOM() {
        return baseUrl + "/call/chat_room.php";
    }

    public static final String CALL_STATE() {
        return baseUrl + "/call/call_state.php";
    }

    public static final String CALL_CHANGE() {
        return baseUrl + "/call/call_change.php";
    }

    /**
     * Not final, unlike its neighbours, but a static method cannot be overridden anyway, so it
     * behaves the same way: the path joined to the current baseUrl.
     */
    public static String BEAUTY() {
        return baseUrl + "/set_info/beauty.php";
    }

    public static final String GET_RANDSEND_USERS() {
        return baseUrl + "/friend/get_randsend_users.php";
    }


    public static final String GET_PAY_FIRST() {
        return baseUrl + "/pay/get_pay_first.php";
    }
    public static final String GET_NEW_PEOPLE_WELFARE() {
        return baseUrl + "/activity/newbie_task.php";
    }
    public static final String GET_HOME_FLOAT(){
        return baseUrl + "/activity/activity_index.php";
    }

    //登录
    public static final String LOGIN_CODE() {
        return baseUrl + "/register/login.php";
    }

    //短信验证码
    public static final String SMS_CODE() {
        return baseUrl + "/register/sms_code.php";
    }

    //绑定支付宝
    public static final String BIND_ALIPAY() {
        return baseUrl + "/exchange/three.php";
    }

    public static final String WYYD_MOBTECH() {
        return baseUrl + "/register/wyyd_mobtech.php";
    }

    public static final String WYYD_BIND() {
        return baseUrl + "/register/wyyd_bind.php";
    }

    /**
     * Back to load-time constants: like the block starting with AD_DIALOG, these constants keep
     * the host baseUrl had when the class initialised.
     */
    public static final String ROBOT_VERIFICATION = baseUrl + "/web/jigsaw.php";


    public static final String LIVE_NOBLE_PAY = baseUrl + "/pay/get_noble_info.php";
    public static final String MAIN_HOT_NEWS_LIST = baseUrl + "/friend/get_toutiao_list.php";
    public static final String USER_PRAISE = baseUrl + "/get_info/get_user_fabulous.php";//获取用户点赞数
    public static final String USER_GET_WECHAT = baseUrl + "/get_info/get_user_account.php";//获取用户微信号，手机号，镜子号
    public static final String USER_GET_WECHAT_NEW = baseUrl + "/get_info/get_user_wx.php";//获取用户微信号接口
    public static final String USER_PAY_WECHAT = baseUrl + "/pay/pay_wx.php";//支付用户微信号
    public static final String SET_USER_INFO = baseUrl + "/set_info/set_user_info.php";//更新用户资料
    public static final String GET_USER_GIFT_WALL = baseUrl + "/gift/record.php";//获取用户收到的礼物墙
    public static final String GET_CASH_LIST = baseUrl + "/exchange/product.php";//获取兑换列表
    public static final String GET_CASH = baseUrl + "/exchange/exchange.php";//兑换
    public static final String GET_CASH_RECORD_LIST = baseUrl + "/exchange/record.php";//获取兑换记录列表
    public static final String GET_INCOME_LIST = baseUrl + "/get_info/get_user_income.php";//获取收益详情列表
    public static final String SET_USER_INFO_HOT_NEWS = baseUrl + "/get_info/toutiao.php";//提交我的热点信息
    public static final String GIFT_LIST = baseUrl + "/gift/giftlist.php";//获取礼物列表
    public static final String PHOTO_LIST = baseUrl + "/photo/get_photo_list.php";//获取照片列表
    public static final String POST_REAL = baseUrl + "/user/upload_pic.php";//提交真人认证图片
    public static final String POST_QUERY_REAL = baseUrl + "/get_info/identity_verify.php";//获取真人认证信息
    /**
     * Same URL as LIVE_SEARCH below, since both join "/get_info/get_room_info.php" to baseUrl at
     * load.
     */
    public static final String GET_SEARCH_USER = baseUrl + "/get_info/get_room_info.php";//直播间搜索频道
    public static final String GET_USER_PRICE = baseUrl+"/get_info/price.php";//获取用户价格设置信息
    public static final String SET_USER_PRICE = baseUrl + "/set_info/price.php";//设置用户价格信息
    public static final String CALL_BEFORE_CHECK = baseUrl + "/call/call_before_check.php";//拨打电话前校验



    //视频显示电话 获取快速闪电免费视频卡
    public static final String GET_FREE_VIDEO_CARD = baseUrl + "/get_info/freecard.php";
    //获取我的免费视频卡
    public static final String GET_MY_VIDEO_CARD = baseUrl + "/pay/vipvideocard.php";
    /**
     * Built on the main host like the other call checks, not on the live host.
     */
    public static final String GET_CALL_MAXTIME = baseUrl + "/call/call_before_accept.php";


    public static final String LIVE_SEARCH = baseUrl + "/get_info/get_room_info.php";//直播间搜索
    public static final String ATTESTATION_CENTER = baseUrl + "/get_info/attestation.php";//认证中心
    public static final String VISITOR_SUM = baseUrl + "/get_info/visitor_sum.php";//看过你的人

    //接待语音
    public static final String ACCOST_VOICE_LIST = baseUrl + "/voice/voiceindex.php";//接待语音列表
    /**
     * The voice constants share the "/voice/" prefix on the main host and, being constants, are
     * fixed at class load.
     */
    public static final String ACCOST_VOICE_ADD = baseUrl + "/voice/voiceadd.php";//添加接待语音
    public static final String ACCOST_VOICE_DEL = baseUrl + "/voice/voicedel.php";//删除接待语音
    public static final String ACCOST_VOICE_SELECT = baseUrl + "/voice/voiceselected.php";//选取接待语音
    public static final String ACCOST_VOICE_EDIT = baseUrl + "/voice/voiceedit.php";//编辑接待语音

    /**
     * 手表上报激活地址
     */
    public static final String WATCH_REPORT = baseUrl + "/setting/device_report.php";

    /**
     * 动态详情
     */
    public static final String TRENDS_DETAIL(){return baseUrl+"/trends/detail.php";}

    //动态广场视频列表
    public static final String TRENDS_STORY_LIST() {
        return getLiveUrl() + "/api/story/index";
    }

    //动态广场评论
    public static final String STORY_COMMENT() {
        return getLiveUrl() + "/api/story/comment";
    }

    //动态广场评论列表
    public static final String STORY_COMMENT_LIST() {
        return getLiveUrl() + "/api/story/commentlist";
    }

    //动态广场点赞
    public static final String PRAISE_STORY() {
        return getLiveUrl() + "/api/story/praise";
    }

    //动态广场详情
    public static final String STORY_DETAIL() {
        return getLiveUrl() + "/api/story/detail";
    }

    //////////////////////////直播开始///////////////////////////////////////////////////////////
    //////////////////////////直播开始///////////////////////////////////////////////////////////

    private static final String LIVE_BASE_LIVE_URL = getLiveUrl() + "/live";
    private static final String LIVE_BASE_API_URL = getLiveUrl() + "/api";
    //获取海报接口
    public static final String POSTER_LIST = LIVE_BASE_API_URL + "/share/poster";
    private static final String GROUP_CHAT_BASE_URL = getLiveUrl() + "/groupchat";
    //等级列表
    public static final String LIVE_NOBLE_LIST = LIVE_BASE_LIVE_URL + "/noble/get_list";
    //直播背包礼物接口
    public static final String LIVE_BAG_LIST = LIVE_BASE_API_URL + "/baglist";
    //获取推流地址
    public static final String GET_LIVE_SIGN = LIVE_BASE_LIVE_URL + "/live/get_live_sign";
    //开启直播
    public static final String LIVE_START = LIVE_BASE_LIVE_URL + "/live/start";
    //退出直播
    public static final String LIVE_EXIT = LIVE_BASE_LIVE_URL + "/live/out";
    //进入直播
    public static final String LIVE_JOIN = LIVE_BASE_LIVE_URL + "/live/join";
    //今日土豪榜 直播排名
    public static final String LIVE_RANKING = LIVE_BASE_LIVE_URL + "/live/ranking";
    //赠送礼物
    public static final String LIVE_GIFT = LIVE_BASE_API_URL + "/give_gift";
    //贡献榜
    public static final String LIVE_CONTRIBUTION = LIVE_BASE_LIVE_URL + "/live/room/contribution";
    //观众接口
    public static final String LIVE_ROOM_ONLINE_USER = LIVE_BASE_LIVE_URL + "/live/room/user";
    //直播间发言
    public static final String LIVE_CHAT = LIVE_BASE_LIVE_URL + "/live/chat";
    //反馈
    public static final String LIVE_FEEDBACK = LIVE_BASE_LIVE_URL + "/live/feedback";
    //举报
    public static final String LIVE_REPORT = LIVE_BASE_LIVE_URL + "/live/report";
    //标签
    public static final String LIVE_LABEL = LIVE_BASE_LIVE_URL + "/live/label";
    //设置直播保存
    public static final String LIVE_SAVE = LIVE_BASE_LIVE_URL + "/live/save";
    //更多直播
    public static final String LIVE_MORE = LIVE_BASE_LIVE_URL + "/live/more";
    //热门直播
    public static final String LIVE_HOT = LIVE_BASE_LIVE_URL + "/live/hot";
    //结束直播
    public static final String LIVE_DOWN = LIVE_BASE_LIVE_URL + "/live/down";
    //发送语音
    public static final String BAG_SEND_VOICE = LIVE_BASE_LIVE_URL + "/bag/use_voice";
    //1v1 背包
    public static final String BAG_SEND_GIFT = LIVE_BASE_LIVE_URL + "/bag/sendout";
    //推荐贵族
    public static final String NOBLE_RECOMMEND = LIVE_BASE_LIVE_URL + "/noble/noble_recommend";
    //获取直播间信息
    public static final String LIVE_INFO = LIVE_BASE_LIVE_URL + "/live/get_info";

    //常规直播 进入直播房间接口
    public static final String JOIN_ROOM = GROUP_CHAT_BASE_URL + "/group/join";
    //家族直播 进入直播间，房主进直播间
    public static final String JOIN_FAMILY_ROOM = getLiveUrl() + "/family/enter";
    //常规直播退出直播间接口
    public static final String OUT_ROOM = GROUP_CHAT_BASE_URL + "/group/out";
    //家族直播退出直播间接口
    public static final String OUT_FAMILY_ROOM = getLiveUrl() + "/family/member/out";
    //群成员列表
    public static final String USER_LIST_ROOM = GROUP_CHAT_BASE_URL + "/group/userlist";
    //群组列表
    public static final String GROUP_LIST = GROUP_CHAT_BASE_URL + "/group/index";
    //群主发送消息
    public static final String SEND_GROUP_MSG = LIVE_BASE_API_URL + "/sendmsg";
    //创建家族前校验
    public static final String CREATE_FAMILY_CHECK = getLiveUrl() + "/family/createcheck";
    //创建家族的接口
    public static final String CREATE_FAMILY = getLiveUrl() + "/family/create";
    //申请加入家族的接口
    public static final String APPLY_CENTER_FAMILY = getLiveUrl() + "/family/apply";
    //撤销加入家族的接口
    public static final String REVOKE_APPLY_FAMILY = getLiveUrl() + "/family/revoke";
    //获取家族列表
    public static final String GET_FAMILY_LIST = getLiveUrl() + "/family/flist";
    //搜索家族
    public static final String SEARCH_FAMILY_LIST = getLiveUrl() + "/family/search";
    //家族详情
    public static final String FAMILY_INFO = getLiveUrl() + "/family/info";
    //修改家族信息
    public static final String UPDATE_FAMILY_INFO = getLiveUrl() + "/family/update";
    //发送家族邀请
    public static final String SEND_FAMILY_INVITE = getLiveUrl() + "/family/invite";
    //发送家族全局消息（分享）
    public static final String SEND_FAMILY_SHARE = getLiveUrl() + "/family/sharecard";
    //退出家族
    public static final String EXIT_FAMILY = getLiveUrl() + "/family/out";
    //家族申请列表
    public static final String FAMILY_APPLY_LIST = getLiveUrl() + "/family/alist";
    //空投产品列表
    public static final String AIR_DROP_PRODUCT = getLiveUrl() + "/family/airdrop";
    //购买空投
    public static final String BUY_AIR_DROP = getLiveUrl() + "/family/airdrop/buy";
    //领取空投
    public static final String RECEIVER_AIR_DROP = getLiveUrl() + "/family/airdrop/receive";
    //空投领取详情
    public static final String RAIR_DROP_DETAIL = getLiveUrl() + "/family/airdrop/detail";
    //获取表情包列表接口
    public static final String EMOTICON_LIST = LIVE_BASE_API_URL + "/emoticon";
    //获取黑名单列表
    public static final String GROUP_BLACK_LIST = LIVE_BASE_API_URL + "/black/list";
    //拉黑和移除拉黑
    public static final String DEL_GROUP_BLACK = LIVE_BASE_API_URL + "/black/operate";
    public static final String AGREE_FAMILY_APPLY = getLiveUrl() + "/family/agree";
    public static final String REFUSE_FAMILY_APPLY = getLiveUrl() + "/family/refuse";
    public static final String GET_MY_FAMILY_LIST = getLiveUrl() + "/family/myFamily";
    //群成员接口
    public static final String FAMILY_MEMBER_LIST = getLiveUrl() + "/family/mlist";
    //踢出家族，设置家族管理
    public static final String FAMILY_MEMBER_UPDATE = getLiveUrl() + "/family/mupdate";
    //全员/获取全员禁言状态
    public static final String FAMILY_ALL_MUTED = getLiveUrl() + "/family/muteall";
    //魅力等级
    public static final String GET_CHARM_LEVEL_LIST = getLiveUrl() + "/family/rclevellist";
    //游戏列表接口
    public static final String GROUP_GAME_LIST = LIVE_BASE_API_URL + "/game";
    //获取贵族等级列表
    public static final String GET_NODLE_LEVEL_LIST = getLiveUrl() + "/family/noblelist";
    //家族成员 分享 禁言
    public static final String SET_CONF_FAMILY = getLiveUrl() + "/family/setconf";
    //权限列表
    public static final String GET_POWER_LIST = getLiveUrl() + "/family/power";
    //权限设置
    public static final String SET_FAMILY_SETROLE = getLiveUrl() + "/family/setrole";
    //家族签到
    public static final String FAMILY_SIGN = getLiveUrl() + "/family/sign";
    //家族封禁
    public static final String FAMILY_BAN_CHAT = getLiveUrl() + "/family/chat";
    //查看家族封禁状态
    public static final String GET_FAMILY_BAN_STATUS = getLiveUrl() + "/family/getchat";
    //家族踢出直播间
    public static final String KICH_FAMILY = getLiveUrl() + "/family/kick";
    //解散家族接口
    public static final String DISSOLVE_FAMILY = getLiveUrl() + "/family/dissolve";
    //移交家族族长
    public static final String TRANSFER_FAMILY = getLiveUrl() + "/family/transfer";
    //举报家族
    public static final String REPORT_FAMILY = getLiveUrl() + "/family/report";
    //排名类别
    public static final String RANK_TYPE_LIST = getLiveUrl() + "/family/ranking";
    public static final String REDPACKET_SEND = GROUP_CHAT_BASE_URL + "/packet/send";
    public static final String REDPACKET_RECEIVE = GROUP_CHAT_BASE_URL + "/packet/receive";
    public static final String REDPACKET_RECORD = GROUP_CHAT_BASE_URL + "/packet/details";
    public static final String REDPACKET_STATUS = GROUP_CHAT_BASE_URL + "/packet/sniff";
    public static final String TX_SETPROFILE = LIVE_BASE_API_URL + "/tx/setprofile";
    //////////////////////////直播结束///////////////////////////////////////////////////////////
    //////////////////////////直播结束///////////////////////////////////////////////////////////
}
