/*
 * Two-layer envelope for custom messages: type names the kind, and data carries that kind's
 * payload as a raw JSON string. Reading is therefore a two-step job: first this wrapper, then data
 * into the bean that matches type. The constructor sets both fields once and nothing changes them
 * afterwards. The nested enum lists the known type strings, and callers compare an incoming type
 * against value(), not name().
 */
package com.mm.framework.data.chat;

/**
 * 自定义消息外层：type 区分消息，data 是该类消息的 JSON
 */
public class CustomDescBean {
    private String type;
    /**
     * Kept as a string rather than a parsed object, so the wrapper keeps one shape for every
     * message kind; whoever parses it has to handle a null or empty data.
     */
    private String data;

    public CustomDescBean(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    /**
     * 自定义消息的 type 值
     */
    public enum CustomDescEmum {
        /**
         * 单聊礼物
         */
        CHAT_MSG_GIFT("chat_msg_gift"),
        /**
         * 通话话单
         */
        CHAT_MSG_CALL("chat_msg_call"),
        /**
         * 通话提示
         */
        CHAT_MSG_CALL_TIPS("chat_msg_call_tips"),
        /**
         * 基础用户信息
         */
        CHAT_MSG_HEAD_USER_INFO("chat_msg_head_user_info"),
        /**
         * 图片卡片
         */
        CHAT_CARD("chat_card"),
        /**
         * 家族邀请
         */
        FAMILY_INVITE("family_invite"),
        /**
         * 群/直播间消息外层
         */
        LIVE("live"),
        /**
         * 群礼物
         */
        GROUP_GIFT("group_gift"),
        /**
         * 群游戏
         */
        GROUP_GAME("group_game"),
        /**
         * 表情
         */
        EMOTICON("emoticon"),
        /**
         * 空投
         */
        AIR_DROP("air_drop"),
        /**
         * 群提示
         */
        GROUP_TIPS("group_tips"),
        /**
         * 群红包
         */
        GROUP_RED_PACKET("group_red_packet"),
        /**
         * 群内家族邀请
         */
        GROUP_FAMILY_INVITE("group_family_invite"),
        /**
         * 新成员进群
         */
        GROUP_FAMILY_ADD_USER("group_family_add_user"),
        /**
         * 禁言
         */
        GROUP_MUTE("group_mute"),
        /**
         * 群公告
         */
        GROUP_NOTICE("group_notice"),
        /**
         * 成员管理
         */
        MEMBER_CONTROL("member_control"),
        /**
         * 移出成员
         */
        REMOVE_MEMBER("remove_member"),
        /**
         * 视频卡
         */
        TASK_REWARD_GET_SUCCESS("task_reward_get_success"),
        /**
         * 余额变更
         */
        BALANCE_CHANGES("balance_changes"),
        /**
         * 更新余额
         */
        NOTIFY_BALANCE("notify_balance"),
        /**
         * 通话时间变更
         */
        CALL_TIME_CHANGE("call_time_change"),
        /**
         * 通话中余额不足提醒
         */
        CALL_BALANCE_HINT("call_balance_hint"),
        /**
         * vip支付成功
         */
        VIP_PAY_SUCCESS("vip_pay_success"),
        /**
         * 广告活动
         */
        ADACTIVITY("adactivity"),
        /**
         * 异地登录 退出登录下线
         */
        LOGIN_OUT("login_out"),
        /**
         * 亲密度变化通知
         */
        INTIMACY_CHANGE("intimacy_change"),
        /**
         * 亲密度好友
         */
        INTIMACY_FRIEND("intimacy_friend"),
        /**
         * 引导搭讪通话
         */
        GUIDE_ACCOST_CALL("guide_accost_call"),
        /**
         * 上传本地日志
         */
        UPLOAD_LOCAL_LOG("upload_local_log"),
        /**
         * 支付成功
         */
        PAY_SUCCESS("pay_success"),
        /**
         * 领取权限
         */
        RECEIVE_JURISDICTION("receive_jurisdiction"),
        /**
         * 动态通知
         */
        DYNAMIC_NOTICE("dynamic_notice"),
        /**
         * 亲密度升级
         */
        INTIMACY_UPGRADE("intimacy_upgrade"),
        /**
         * 快捷跳转
         */
        QUICK_JUMP("quick_jump"),
        /**
         * 通话邀请
         */
        CALL_INVITE("call_invite"),
        /**
         * SharedPreferences
         */
        SHARED_PREFERENCES("shared_preferences"),
        /**
         * 退出IM登录
         */
        IM_LOGIN_OUT("im_login_out"),
        /**
         * 速配
         */
        SPEED_MATCHING("speed_matching"),
        /**
         * 关闭页面
         */
        CLOSE_ACTIVITY("close_activity");

        /**
         * Wire string for each constant. In the listed constants it equals the constant name in
         * lower case (for example, CHAT_CARD holds "chat_card"), and no two constants share a
         * value.
         */
        private final String value;

        CustomDescEmum(String value) {
            this.value = value;
        }

        /**
         * Use this, not name() or valueOf, when matching incoming types: valueOf("chat_card")
         * throws IllegalArgumentException because the constant names are upper case. Because the
         * string is stored explicitly, renaming a constant leaves the wire value unchanged.
         */
        public String value() {
            return value;
        }
    }
}
