/*
 * Collects the route path strings used to open pages and services, with one nested static class
 * per feature area. In each class a private NAME prefix is joined to a slash-led segment, so every
 * path has two segments and editing a prefix moves the whole group. All values are compile-time
 * constants, which Java copies into each class that reads them, so a changed path takes effect in
 * callers only once they are recompiled.
 */
package com.mm.framework.router;

/**
 * ARouter 组件配置文件类
 */
public class ARouterConfig {

    /**
     * 通用的
     */
    public static class Common {
        /**
         * Declared before the paths because Java rejects a simple-name forward reference to a
         * static field inside an initializer; being private, it cannot be used to build paths
         * outside Common.
         */
        private static final String NAME = "/common";
        /**
         * Resolves to "/common/web_browser"; field names and segments do not always match, so
         * trace a route by its value rather than its name.
         */
        public static final String WEB_BROWSER = NAME + "/web_browser";
        public static final String PREVIEW_IMAGE = NAME + "/preview_image";
        /**
         * Resolves to "/common/system_dialog"; a page is found only by this full two-segment
         * string, prefix included.
         */
        public static final String SYSTEM_DIALOG = NAME + "/system_dialog";
        /**
         * AD_ACTIVITY resolves to "/common/ad_activity"; BASE_VIDEO, TASK_WEB and PROVIDER_COMMON
         * below follow the same prefix-plus-segment form.
         */
        public static final String AD_ACTIVITY = NAME + "/ad_activity";

        /**
         * 广告播放视频
         */
        public static final String BASE_VIDEO = NAME + "/base_video";

        /**
         * 底部任务弹出WebUrl
         */
        public static final String TASK_WEB = NAME + "/task_web";
        /**
         * 公共区业务工程
         */
        public static final String PROVIDER_COMMON = NAME + "/provider_common";
    }

    /**
     * 登录
     */
    public static class Login {
        /**
         * Every Login path starts with "/login"; REGISTER resolves to "/login/registor", and a
         * page registered for it must use that exact spelling, since the route is the whole
         * string.
         */
        private static final String NAME = "/login";

        /**
         * 密码登录界面
         */
        public static final String LOGIN_FAST = NAME + "/login_fast";
        /**
         * 验证登录界面
         */
        public static final String LOGIN_CODE = NAME + "/login_code";

        /**
         * 注册
         */
        public static final String REGISTER = NAME + "/registor";

        /**
         * 重置密码
         */
        public static final String RESET_PWD = NAME + "/reset_pwd";

        /**
         * 绑定手机
         */
        public static final String BIND_PHONE = NAME + "/bind_phone";

        /**
         * 快速设置信息
         */
        public static final String QUICK_SET_INFO = NAME + "/quick_set_info";

        /**
         * 登录业务工程
         */
        public static final String PROVIDER_LOGIN = NAME + "/provider_login";
        /**
         * 登出弹框
         */
        public static final String LOGIN_OUT_DIALOG = NAME + "/login_out_dialog";

    }

    /**
     * 推送
     */
    public static class Push {
        /**
         * Push holds only its private prefix and no public path, so nothing outside the class can
         * read it; a push route would be added here as NAME plus a segment.
         */
        private static final String NAME = "/push";
    }

    /**
     * 直播
     */
    public static class Live {
        /**
         * Live.FEEDBACK resolves to "/live/feedback" while Mine.FEEDBACK is "/mine/feed_back", so
         * the shared field name stands for two different routes and must always be qualified by
         * its class.
         */
        private static final String NAME = "/live";
        /**
         * 举报
         */
        public static final String REPORT = NAME + "/report";

        /**
         * 反馈
         */
        public static final String FEEDBACK = NAME + "/feedback";

        /**
         * 搜索
         */
        public static final String SEARCH = NAME + "/search";
        /**
         * 直播广场
         */
        public static final String LIVE_SQUARE = NAME + "/livesquare";

        /**
         * 贵族特权
         */
        public static final String EFFECT = NAME + "/effect";

        /**
         * 观众列表
         */
        public static final String SPECTATORLIST = NAME + "/spectator_list";
        /**
         * 直播业务工程
         */
        public static final String PROVIDER_LIVE = NAME + "/provider_live";

    }

    /**
     * Pay groups recharge and VIP pages; GRIL_VIP_CENTER resolves to "/pay/gril_vip_center", and
     * NOBLE_CENTER is "/pay/noble_center", a different string from Live.EFFECT "/live/effect" even
     * though both carry the same description.
     */
    public static class Pay {
        /**
         * FAST_PAY becomes "/pay/fast_pay" and FAST_VIP becomes "/pay/fast_vip"; both share this
         * prefix with the VIP and recharge centers.
         */
        private static final String NAME = "/pay";
        /*女 会员充值*/
        public static final String GRIL_VIP_CENTER = NAME + "/gril_vip_center";
        /*男 会员充值*/
        public static final String BOY_VIP_CENTER = NAME + "/boy_vip_center";
        /*充值中心*/
        public static final String PAY_CENTER = NAME + "/pay_center";
        /*快捷充值*/
        public static final String FAST_PAY = NAME + "/fast_pay";
        /**
         * 充值中心快捷VIP支付
         */
        public static final String FAST_VIP = NAME + "/fast_vip";
        /**
         * 贵族特权
         */
        public static final String NOBLE_CENTER = NAME + "/noble_center";

        /**
         * 支付业务工程
         */
        public static final String PROVIDER_PAY = NAME + "/provider_pay";
    }

    /**
     * 礼物
     */
    public static class Gift {
        /**
         * Gift has a single path, "/gift/provider_gift"; most groups include such a provider_
         * entry, but Push and App do not.
         */
        private static final String NAME = "/gift";
        /**
         * 礼物业务工程
         */
        public static final String PROVIDER_GIFT = NAME + "/provider_gift";
    }

    /**
     * 动态模块
     */
    public static class Dynamic {
        /**
         * Some Dynamic segments differ from their field names: DYNAMIC_DETAIL is
         * "/dynamic/detail", DYNAMIC_NOTICE is "/dynamic/notice", and TREDN_STORY is
         * "/dynamic/trend_story".
         */
        private static final String NAME = "/dynamic";

        /**
         * 添加动态
         */
        public static final String ADD_DYNAMIC = NAME + "/add_dynamic";
        /**
         * 用户动态列表
         */
        public static final String USER_DYNAMIC = NAME + "/user_dynamic";
        /**
         * 动态详情
         */
        public static final String DYNAMIC_DETAIL = NAME + "/detail";
        /**
         * 视频播放页
         */
        public static final String VIDEO_PRE = NAME + "/video_pre";
        /**
         * 视频列表
         */
        public static final String VIDEO_LIST = NAME + "/video_list";
        /**
         * 动态图片预览
         */
        public static final String PHOTOPRE = NAME + "/photopre";
        /**
         * 动态图片预览2
         */
        public static final String PHOTOPRE2 = NAME + "/photopre2";
        /**
         * 动态故事
         */
        public static final String TREDN_STORY = NAME + "/trend_story";

        /**
         * 动态业务工程
         */
        public static final String PROVIDER_DYNAMIC = NAME + "/provider_dynamic";

        /**
         * 个人动态消息
         */
        public static final String DYNAMIC_NOTICE = NAME + "/notice";

    }

    /**
     * 通话
     */
    public static class Call {
        /**
         * Segments here keep their mixed case as written; for example, SPEEDDATING_AUDIO is
         * "/call/speeddatingAudio" and SPEEDDATING_INVATE is "/call/speeddatingInvate", so any
         * comparison against them must match that exact text.
         */
        private static final String NAME = "/call";

        /**
         * 设置视讯费
         */
        public static final String SET_VIDEO = NAME + "/set_video";
        /**
         * 我的视讯卡
         */
        public static final String MY_VIDEO_CARD = NAME + "/my_video_card";
        /**
         * 预约视频通话
         */
        public static final String INVITE_DIALOG = NAME + "/invite_dialog";

        /**
         * 未接来电
         */
        public static final String MISS_CALL = NAME + "/miss_call";
        /**
         * 通话业务模块
         */
        public static final String PROVIDER_CALL = NAME + "/provider_call";
        /**
         * 豪享女神语音
         */
        public static final String SPEEDDATING_AUDIO = NAME + "/speeddatingAudio";
        /**
         * 豪享女神视频
         */
        public static final String SPEEDDATING_VIDEO = NAME + "/speeddatingVideo";
        /**
         * 豪享女神邀请
         */
        public static final String SPEEDDATING_INVATE = NAME + "/speeddatingInvate";

    }

    /**
     * 聊天（单聊/群聊）
     */
    public static class Chat {
        /**
         * Most Chat segments end in _activity and some use camel case; for example,
         * FAMILY_NAME_SETTING is "/chat/familyName_setting_activity", while FAMILY_BLACK_LIST is
         * "/chat/family_black_list" with no suffix.
         */
        private static final String NAME = "/chat";

        /**
         * 单聊
         */
        public static final String CHAT_ACTIVITY = NAME + "/chat_activity";
        /**
         * 群聊
         */
        public static final String GROUP_CHAT_ACTIVITY = NAME + "/group_chat_activity";
        /**
         * 个人群聊（朋友群）
         */
        public static final String GROUP_CHAT_MAIL_LIST = NAME + "/group_chat_mail_list";
        /**
         * 群聊列表
         */
        public static final String GROUP_CHAT_LIST_ACTIVITY = NAME + "/group_chat_list_activity";
        /**
         * 邀请好友加群
         */
        public static final String INVITE_ENTER_GROUP = NAME + "/invite_enter_group_activity";

        /**
         * 空投详情
         */
        public static final String AIR_DROP_DETAIL = NAME + "/air_drop_detail";
        /**
         * 红包详情
         */
        public static final String RED_PACKET_DETAIL = NAME + "/red_packet_detail";
        /**
         * 系统通知聊天
         */
        public static final String SYSTEM_CHAT = NAME + "/system_chat";

        /**
         * 社群广场
         */
        public static final String FAMILY_SQUARE = NAME + "/family_square_activity";

        /**
         * 创建社群广场
         */
        public static final String CREATE_FAMILY = NAME + "/create_family_activity";
        /**
         * 社群认证
         */
        public static final String FAMILY_VERIFY = NAME + "/family_verify_activity";

        /**
         * 社群聊天详情
         */
        public static final String FAMILY_CHAT_ACTIVITY = NAME + "/family_chat_activity";

        /**
         * 谁是舔狗
         */
        public static final String LOVE = NAME + "/love";
        /**
         * 社群聊天详情设置
         */
        public static final String FAMILY_SETTING = NAME + "/family_setting_activity";
        /**
         * 社群名字设置
         */
        public static final String FAMILY_NAME_SETTING = NAME + "/familyName_setting_activity";
        /**
         * 社群简介设置
         */
        public static final String FAMILY_SYNOPSIS_SETTING = NAME + "/familySynopsis_setting_activity";
        /**
         * 社群公告设置
         */
        public static final String FAMILY_NOTICE_SETTING = NAME + "/familyNotice_setting_activity";
        /**
         * 社群入群条件设置
         */
        public static final String FAMILY_ENTERTERMS_SETTING = NAME + "/family_enterterms_setting_activity";
        /**
         * 社群入群黑名单
         */
        public static final String FAMILY_BLACK_LIST = NAME + "/family_black_list";
        /**
         * 社群成员列表
         */
        public static final String FAMILY_MEMBER_LIST = NAME + "/family_member_list";

        /**
         * 聊天模块业务工程
         */
        public static final String PROVIDER_CHAT = NAME + "/provider_chat";
        /**
         * 社群搜索
         */
        public static final String FAMILY_SEARCH = NAME + "/family_search";
        /**
         * 社群详情
         */
        public static final String FAMILY_DETAIL = NAME + "/family_detail";
    }

    /**
     * 我的模块
     */
    public static class Mine {
        /**
         * Several Mine fields share a description but map to distinct routes. SYSTEM_SETTING is
         * "/mine/system_setting" and SET_USERINFO is "/mine/set_userinfo"; USERINFODETAIL is
         * "/mine/userinfo_detail" and OLDUSERINFODETAIL is "/mine/old_userinfo_detail";
         * SECURE_SETTING is "/mine/set_secure".
         */
        private static final String NAME = "/mine";

        /**
         * 设置
         */
        public static final String SYSTEM_SETTING = NAME + "/system_setting";
        /**
         * 意见反馈
         */
        public static final String FEEDBACK = NAME + "/feed_back";
        /**
         * 实名认证
         */
        public static final String AUTHENTICATION_CENTER = NAME + "/authentication_center";
        /**
         * vip男豪享认证
         */
        public static final String ADD_REAL = NAME + "/add_real";
        /**
         * vip男豪享添加微信
         */
        public static final String ADD_WECHAT = NAME + "/add_wechat";
        /**
         * 我的收入
         */
        public static final String INCOME = NAME + "/income";

        /**
         * 设置价格
         */
        public static final String SET_PRICE = NAME + "/set_price";

        /**
         * 提现认证
         */
        public static final String CASHOUT_AUTH = NAME + "/cashout_auth";
        /**
         * 设置
         */
        public static final String SET_USERINFO = NAME + "/set_userinfo";
        /**
         * 查看其他用户信息
         */
        public static final String USERINFODETAIL = NAME + "/userinfo_detail";
        /**
         * 查看其他用户信息
         */
        public static final String OLDUSERINFODETAIL = NAME + "/old_userinfo_detail";
        /**
         * 相册列表
         */
        public static final String PHOTO = NAME + "/photo";
        /**
         * 打招呼照片预览
         */
        public static final String PHOTO_ACCOST = NAME + "/photo_accost";

        /**
         * 谁看过我
         */
        public static final String LOOK_ME = NAME + "/look_me";
        /**
         * 用户礼物墙
         */
        public static final String USERGIFTWALL = NAME + "/user_giftwall";

        /**
         * 我的问答
         */
        public static final String MY_ACCESS = NAME + "/my_access";
        /**
         * 关于我们
         */
        public static final String ABOUT = NAME + "/about";

        /**
         * 头像预览
         */
        public static final String HEADPHO_PRE = NAME + "/headpho_pre";
        /**
         * 设置开场白
         */
        public static final String SET_SAYHI_TIP = NAME + "/set_say_hi_tip";
        /**
         * 我的模块业务工程
         */
        public static final String PROVIDER_MINE = NAME + "/provider_mine";
        /**
         * 好友、关注、粉丝界面
         */
        public static final String FRIEND_FANS_FOLLOW = NAME + "/friend_fans_follow";

        /**
         * 设置打招呼语音
         */
        public static final String SET_ACCOST_VOICE = NAME + "/set_accost_voice";
        /**
         * 添加打招呼语音
         */
        public static final String ADD_ACCOST_VOICE = NAME + "/add_accost_voice";
        /**
         * 安全中心
         */
        public static final String SECURE_SETTING = NAME + "/set_secure";
        /**
         * 头像审核
         */
        public static final String FACE_AUTH_CENTER = NAME + "/face_auth_center";
        /**
         * 头像审核结果
         */
        public static final String FACE_AUTH_RESULT = NAME + "/face_auth_result";
        /**
         * 打招呼设置
         */
        public static final String ACCOST_SET = NAME + "/accost_set";
        /**
         * 滑动验证
         */
        public static final String SLIDING_VERIFICATION = NAME + "/sliding_verification";
        /**
         * 联系客服
         */
        public static final String CUSTOMER_DIALOG = NAME + "/customer_dialog";
        /**
         * 设置语音
         */
        public static final String SET_VOICE = NAME + "/set_voice";
        /**
         * 红娘认证
         */
        public static final String MATCHMAKER_APPLY = NAME + "/matchmaker_apply";
    }

    /**
     * 首页模块
     */
    public static class Home {

        /**
         * Capitalized, unlike most groups' lowercase prefixes, so EVERYDAY_RECOMMEND is
         * "/Home/everyday_recommend" and a lowercase "/home/..." string would not be the same
         * route.
         */
        private static final String NAME = "/Home";

        /**
         * 每日推荐
         */
        public static final String EVERYDAY_RECOMMEND = NAME + "/everyday_recommend";

        /**
         * 首页业务模块
         */
        public static final String PROVIDER_HOME = NAME + "/provider_home";

        /**
         * 等级图标列表
         */
        public static final String LEVEL = NAME + "/level";
        /**
         * 动态评论
         */
        public static final String CommentDialog = NAME + "/comment_dialog";
        /**
         * 头像审核提示框
         */
        public static final String USER_HEAD_AUTH = NAME + "/user_head_auth";

        /**
         * 破产福利
         */
        public static final String WELFARE_DIALOG = NAME + "/welfare_dialog";
    }

    /**
     * 主页模块
     */
    public static class App {
        /**
         * Also capitalized, so every App path starts with "/App".
         */
        private static final String NAME = "/App";
        /**
         * Resolves to "/App/main".
         */
        public static final String MAIN = NAME + "/main";

        /**
         * Both segments are capitalized, giving "/App/Splash", and the field name is mixed case,
         * unlike the other constants.
         */
        public static final String Splash = NAME + "/Splash";


    }
}
