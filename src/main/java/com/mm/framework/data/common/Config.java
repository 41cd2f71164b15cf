/*
 * Process-wide settings held in plain static fields with no persistence, so values last only for
 * the running process and any code can read or write them directly. Channel-name constants come
 * first, then device and location fields, then the startup parameters, and finally page and update
 * state.
 */
package com.mm.framework.data.common;

import com.mm.framework.data.call.BeautyEnum;
import com.mm.framework.data.dynamic.SquareTaskBean;

/**
 * 全局配置，大部分由启动页的初始化参数写入
 */
public class Config {

    // region 渠道标识（BaseAppLication.qudao 中包含即命中）
    public static final String QUDAO_PIN_DUO_DUO = "pinduoduo";
    public static final String QUDAO_JIN_RI_TOU_TIAO_SDK = "jinritoutiao_sdk";
    public static final String QUDAO_JIN_RI_TOU_TIAO_API = "jinritoutiao_api";
    public static final String QUDAO_GDT_SDK = "gdt_sdk";
    public static final String QUDAO_GDT = "gdt";
    public static final String QUDAO_GUANG_DIAN_TONG = "guangdiantong";
    public static final String QUDAO_KUAI_SHOU_SDK = "kuaishou_sdk";
    public static final String QUDAO_KUAI_SHOU_XIAKEXING_SDK = "kuaishou_xiakexing_sdk";
    public static final String QUDAO_KUAI_SHOU = "kuaishou";
    public static final String QUDAO_KUAI_SHOU_XIAKEXING = "kuaishou_xiakexing";
    public static final String QUDAO_BAIDU_SDK = "baidu_sdk";
    public static final String QUDAO_BAIDU_API = "baidu_api";
    public static final String QUDAO_VIVO = "vivo";
    /**
     * Some vendors have both a name constant and a numeric-looking code constant, so a check for
     * one vendor may need to test both.
     */
    public static final String QUDAO_VIVO_12007 = "12007";
    public static final String QUDAO_HUAWEI = "huawei";
    public static final String QUDAO_HUAWEI_12005 = "12005";
    public static final String QUDAO_OPPO = "oppo";
    public static final String QUDAO_OPPO_12006 = "12006";
    // endregion

    /**
     * 设备 OAID，异步获取
     */
    public static String oaid = "";
    /**
     * 定位的纬度 / 经度（首页列表设置）
     */
    public static String strLatitude = "";
    /**
     * Latitude and longitude are strings rather than doubles, and they stay empty until set, so an
     * empty value means no location has been recorded yet.
     */
    public static String strLongitude = "";
    /**
     * 定位的城市
     */
    public static String strCity = "";
    /**
     * 审核中的新头像，不在审核时为 null
     */
    public static String examineHead;
    /**
     * 今日头条分包
     */
    public static boolean isJrttSubpackage = false;

    // region 初始化参数
    public static String isNewUserAct;
    /**
     * Like the other unassigned booleans below, this reads false until the startup parameters are
     * written.
     */
    public static boolean isOpenNotify;
    /**
     * 注销页地址，不为空时走网页注销
     */
    public static String isUseWebZhuXiao;
    /**
     * 协议链接是否可点击
     */
    public static boolean verticalIsClick;
    /**
     * Stays null until it is assigned, so reading it before the startup parameters arrive gives
     * null.
     */
    public static SquareTaskBean squareTaskBean;
    /**
     * 登录页协议默认勾选
     */
    public static boolean isSelectAgreement;
    /**
     * 注册页协议默认勾选
     */
    public static boolean registerIsSelectAgreement;
    public static boolean showDetailAudio;
    public static boolean enableDynamicLock;
    public static String dynamicLockHint;
    public static int freeMaxCallTime;
    public static boolean enableClosePush;
    /**
     * 短信验证方式
     */
    public static int smsMode;
    public static boolean startForegroundService;
    public static int seq = 1;
    public static int callImmunity;
    /**
     * One of the few startup parameters with a non-default initial value, so it is already true
     * before the parameters arrive.
     */
    public static boolean useMessageCodeHint = true;
    /**
     * Null until it is set, so reading it early gives null rather than a BeautyEnum constant.
     */
    public static BeautyEnum openBeauty;
    public static boolean callRecharge;
    public static boolean showSquareGift;
    public static boolean showCallCamera;
    public static boolean showSessionLook;
    public static boolean showSessionLike;
    public static boolean payMode;
    public static boolean payMethod;
    public static int callVideoPosition;
    /**
     * 为 true 时 IM 在首页登录，否则登录成功后立即登录
     */
    public static boolean isHomeLogin;
    /**
     * 首页当前是否在消息 tab
     */
    public static boolean isHomeTabChat;
    // endregion

    /**
     * 当前聊天页的对方 ID
     */
    public static String currentChatId;
    /**
     * 上次处理充值成功通知的时间（毫秒）
     */
    public static long lastPayRechargeTime;
    /**
     * 当前版本更新是否强制，"1" 为强制
     */
    public static String isForced;
    /**
     * 正在更新的安装包地址
     */
    public static String UPDATAURL;
}
