package com.mm.framework.https.callback.response;

/**
 * These are server errno values. ACCOUNT_INTIMACY_1004 and LIVE_ANCHOR_REAL are both 1004, so they
 * cannot be separate cases in one switch.
 */
public class ApiCode {
    public static final int ACCOUNT_50002 = 50002;//  Session异常
    public static final int ACCOUNT_BAN = 612;// 账号禁用
    public static final int ACCOUNT_BALANCE = 50003;// 余额不足
    public static final int ACCOUNT_VIP = 50004;// 需要vip 权限
    public static final int ACCOUNT_TOKEN = 886;// token 过期或失效
    public static final int ACCOUNT_URL = 70001;// 后台返回url 路径 这里需要处理跳转

    /*同 errno 走公用toCommonException 吐司*/
    public static final int CODE_50006 = 50006;// 每天被女神撩的次数达到上限。（代码中忽略处理）
    public static final int CODE_50007 = 50007;// 回复留言间隔时间过短
    public static final int CODE_50008 = 50008;// 每天回复留言的次数达到上限(免费版)

    public static final int ACCOUNT_INTIMACY_1003 = 1003;// 亲密等级不足
    public static final int ACCOUNT_INTIMACY_1004 = 1004;// 需实名认证

    /**
     * This is the only errno for which JsonCallback returns typed data instead of throwing.
     */
    public static final int SUCCESS = 0;// 成功

    public static final int LIVE_ANCHOR_REAL = 1004;// 需要实名认证
    public static final int LIVE_ANCHOR_AUTH = 1005;
    public static final int LIVE_ANCHOR_ROOM_CLOSE = 1009;// 房间不存在或者已关播

    public static final int RESOLUTION = 60001;    // 支付成功，刷新页面用户信息


}
