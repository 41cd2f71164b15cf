/*
 * Central navigation helper. Each nested group wraps ARouter so callers open a page or dialog by
 * its path from ARouterConfig, passing arguments as typed extras under RouterIntentName keys or
 * literal strings; several groups also look up a module's service provider through ARouter. Most
 * methods build a Postcard and call navigation() without a context, so ARouter starts the target
 * itself. The exceptions pass an Activity or Context, or turn the Postcard into an Intent via
 * intentOf so a Fragment can start it for a result. Login.provider is the only value kept, and the
 * extra keys written here must match what each target page reads.
 */
package com.mm.framework.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.framework.data.call.CallInvateEvent;
import com.mm.framework.data.call.SpeeddatingInvateBean;
import com.mm.framework.data.dynamic.TrendsModel;
import com.mm.framework.data.home.AdBean;
import com.mm.framework.data.login.LoginOutAppBean;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.data.personal.RobotVerificationBean;
import com.mm.framework.data.user.PicturesBean;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.router.provider.ChatProvider;
import com.mm.framework.router.provider.CommonProvider;
import com.mm.framework.router.provider.DynamicProvider;
import com.mm.framework.router.provider.LiveProvider;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.router.provider.PayProvider;
import com.mm.framework.utils.PaseJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由跳转统一入口，按模块分组
 */
public class RouterUtil {

    /**
     * 路由对应的 Intent（带上参数），给自己启动页面的地方用
     */
    public static Intent intentOf(Context context, Postcard postcard) {
        // A freshly built Postcard has only a path. completion fills in its destination class from
        // ARouter's route table; without it getDestination would be null and the Intent would have
        // no target.
        LogisticsCenter.completion(postcard);
        // Only the extras Bundle is copied into the Intent, so values added with withString and
        // similar calls reach the page. Flags and transition options set on the Postcard are not
        // carried over.
        return new Intent(context, postcard.getDestination()).putExtras(postcard.getExtras());
    }

    /**
     * 登录
     */
    public static class Login {
        /**
         * 登录服务（Kotlin 以属性方式读取）
         */
        public static final LoginProvider provider = getProvider();

        /**
         * Also runs once, when Login is first loaded, to fill the provider field, so ARouter must
         * be initialised before any Login member is touched. Each direct call performs a fresh
         * lookup rather than returning that field.
         */
        public static LoginProvider getProvider() {
            return ARouter.getInstance().navigation(LoginProvider.class);
        }

        public static void navToLoginFastActivity() {
            // A path-only navigation with no extras. With no context given, ARouter starts the
            // page from its application context, as do the other plain navigation() calls in this
            // class.
            ARouter.getInstance().build(ARouterConfig.Login.LOGIN_FAST).navigation();
        }

        public static void navToLoginCodeActivity() {
            ARouter.getInstance().build(ARouterConfig.Login.LOGIN_CODE).navigation();
        }

        public static void navToRegisterActivity() {
            ARouter.getInstance().build(ARouterConfig.Login.REGISTER).navigation();
        }

        public static void navToLoginResetPwdActivity() {
            ARouter.getInstance().build(ARouterConfig.Login.RESET_PWD).navigation();
        }

        /**
         * 绑定手机号
         */
        public static void navBindPhone() {
            ARouter.getInstance().build(ARouterConfig.Login.BIND_PHONE).navigation();
        }

        /**
         * 快速完善资料
         */
        public static void navToQuickSetUserInfo(boolean judge) {
            // The flag is written under RouterIntentName.JUDGE, the same key navSetUserInfo uses,
            // so the target must read it from there.
            ARouter.getInstance().build(ARouterConfig.Login.QUICK_SET_INFO)
                    .withBoolean(RouterIntentName.JUDGE, judge)
                    .navigation();
        }

        /**
         * 下线提示弹窗
         */
        public static void navLoginOutDialog(LoginOutAppBean bean) {
            // The bean is written as a Parcelable extra under DATA. A null bean becomes a null
            // extra rather than an error here.
            ARouter.getInstance().build(ARouterConfig.Login.LOGIN_OUT_DIALOG)
                    .withParcelable(RouterIntentName.DATA, bean)
                    .navigation();
        }
    }

    /**
     * 主工程
     */
    public static class App {

        /**
         * 首页
         *
         * @param location 选中的 tab
         * @param type     是否处理通知点击
         */
        public static void navMain(int location, boolean type) {
            // location and type use literal keys, not RouterIntentName constants, so the main page
            // must read exactly "location" (int) and "type" (boolean).
            ARouter.getInstance().build(ARouterConfig.App.MAIN)
                    .withInt("location", location)
                    .withBoolean("type", type)
                    .navigation();
        }

        /**
         * 服务端下发的跳转：应用内地址（in://）按标签跳转，其余打开网页
         *
         * @param isIntermal CheckValidUtil.isIntermal(url)
         * @param name       网页标题
         * @param rightName  网页右上角文字
         * @param rightUrl   网页右上角跳转地址
         */
        public static void navToIntermalActivity(Context context, boolean isIntermal, String url, String name, String rightName, String rightUrl) {
            // The branch follows the caller's flag and does not inspect url here. When it is true,
            // the url and context go to PaseJsonData.parseWebViewTag; when it is false, context is
            // unused.
            if (isIntermal) {
                PaseJsonData.parseWebViewTag(url, context);
            } else {
                // Arguments are reordered for navWeb(tabTitle, title, url, tabUrl). For example,
                // name "Help" and rightName "Rules" become title "Help" and tabtitle "Rules",
                // while url and rightUrl fill the url and taburl extras.
                Common.navWeb(rightName, name, url, rightUrl);
            }
        }
    }

    /**
     * 支付
     */
    public static class Pay {

        /**
         * Looks the pay service up anew on each call; nothing is stored.
         */
        public static PayProvider getProvider() {
            return ARouter.getInstance().navigation(PayProvider.class);
        }

        /**
         * 快捷充值
         *
         * @param type  充值类型
         * @param scene 支付场景
         */
        public static void navFastPay(String type, String scene) {
            // scene is stored under the literal key "tab", not RouterIntentName.SCENE. No giftId
            // or title extra is set in this overload.
            ARouter.getInstance().build(ARouterConfig.Pay.FAST_PAY)
                    .withString("type", type)
                    .withString("tab", scene)
                    .navigation();
        }

        /**
         * 快捷充值
         *
         * @param type   充值类型
         * @param giftId 礼物 id，没有为 "-1"
         * @param title  标题
         */
        public static void navFastPay(String type, String giftId, String title) {
            // giftId goes under DATA and title under "title". No "tab" extra is set, unlike the
            // two- and four-argument forms.
            ARouter.getInstance().build(ARouterConfig.Pay.FAST_PAY)
                    .withString("type", type)
                    .withString(RouterIntentName.DATA, giftId)
                    .withString("title", title)
                    .navigation();
        }

        /**
         * 快捷充值
         *
         * @param scene 支付场景
         */
        public static void navFastPay(String type, String giftId, String title, String scene) {
            // Sets all four values, combining the two shorter overloads; scene again goes under
            // "tab", so every FAST_PAY caller uses the same keys.
            ARouter.getInstance().build(ARouterConfig.Pay.FAST_PAY)
                    .withString("type", type)
                    .withString(RouterIntentName.DATA, giftId)
                    .withString("title", title)
                    .withString("tab", scene)
                    .navigation();
        }

        /**
         * 快捷开通会员
         */
        public static void navFastVip(String type, int modeRequest, String giftId) {
            // modeRequest is an int stored under RouterIntentName.NAME and giftId a string under
            // DATA, so the receiving page must read the mode as an int from the NAME key.
            ARouter.getInstance().build(ARouterConfig.Pay.FAST_VIP)
                    .withString("type", type)
                    .withInt(RouterIntentName.NAME, modeRequest)
                    .withString(RouterIntentName.DATA, giftId)
                    .navigation();
        }

        /**
         * 充值中心
         */
        public static void navPayCenter() {
            ARouter.getInstance().build(ARouterConfig.Pay.PAY_CENTER).navigation();
        }

        /**
         * 会员中心，按自己的性别进男 / 女会员充值
         */
        public static void navVipCenter() {
            // The literal comes first in "1".equals(...), so a null sex does not throw. Null, like
            // any value other than "1", routes to GRIL_VIP_CENTER; only "1" opens BOY_VIP_CENTER.
            ARouter.getInstance().build("1".equals(com.mm.framework.data.login.UserSession.getUserSex())
                    ? ARouterConfig.Pay.BOY_VIP_CENTER : ARouterConfig.Pay.GRIL_VIP_CENTER).navigation();
        }

        /**
         * 男会员中心
         */
        public static void navBoyVipCenter() {
            // Skips the sex check and always opens the BOY_VIP_CENTER path.
            ARouter.getInstance().build(ARouterConfig.Pay.BOY_VIP_CENTER).navigation();
        }

        /**
         * 贵族中心，roomId 为所在直播间
         */
        public static void navNobleCenterActivity(String roomId, String scene) {
            // roomId and scene go under ROOMID and SCENE; null values are written as null extras.
            ARouter.getInstance().build(ARouterConfig.Pay.NOBLE_CENTER)
                    .withString(RouterIntentName.ROOMID, roomId)
                    .withString(RouterIntentName.SCENE, scene)
                    .navigation();
        }
    }

    /**
     * 聊天
     */
    public static class Chat {

        /**
         * Looks the chat service up anew on each call.
         */
        public static ChatProvider getProvider() {
            return ARouter.getInstance().navigation(ChatProvider.class);
        }

        /**
         * 家族详情
         */
        public static void navFamilyDetail(String familyId, String inviteMsgId) {
            // familyId goes under ID and inviteMsgId under a literal key. The one-argument
            // overload below passes an empty inviteMsgId, so the extra is always present.
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_DETAIL)
                    .withString(RouterIntentName.ID, familyId)
                    .withString("inviteMsgId", inviteMsgId)
                    .navigation();
        }

        /**
         * 私聊
         */
        public static void navChat(String userId) {
            // All three navChat overloads open CHAT_ACTIVITY with the user id under USERID; they
            // differ only in which other extras they add.
            ARouter.getInstance().build(ARouterConfig.Chat.CHAT_ACTIVITY)
                    .withString(RouterIntentName.USERID, userId)
                    .navigation();
        }

        /**
         * 私聊，json 为对方资料（OtherUserInfoReqParam）
         */
        public static void navChat(String userId, String json) {
            // The other user's profile goes as raw JSON text under DATA; it is not parsed here.
            ARouter.getInstance().build(ARouterConfig.Chat.CHAT_ACTIVITY)
                    .withString(RouterIntentName.USERID, userId)
                    .withString(RouterIntentName.DATA, json)
                    .navigation();
        }

        /**
         * 私聊，带对方昵称和头像
         */
        public static void navChat(String userId, String nickname, String headpho) {
            // nickname goes under NAME and headpho under HEAD; no DATA extra is set in this form.
            ARouter.getInstance().build(ARouterConfig.Chat.CHAT_ACTIVITY)
                    .withString(RouterIntentName.USERID, userId)
                    .withString(RouterIntentName.NAME, nickname)
                    .withString(RouterIntentName.HEAD, headpho)
                    .navigation();
        }

        /**
         * 系统通知聊天
         */
        public static void navSystemChat(String userId) {
            // Uses its own SYSTEM_CHAT path but the same USERID key as navChat.
            ARouter.getInstance().build(ARouterConfig.Chat.SYSTEM_CHAT)
                    .withString(RouterIntentName.USERID, userId)
                    .navigation();
        }

        /**
         * 谁是舔狗（陌生人会话）
         */
        public static void navLoveChat() {
            // No extras; the page opens on its own path alone.
            ARouter.getInstance().build(ARouterConfig.Chat.LOVE).navigation();
        }

        /**
         * 群聊列表
         */
        public static void navGroupChatList() {
            ARouter.getInstance().build(ARouterConfig.Chat.GROUP_CHAT_LIST_ACTIVITY).navigation();
        }

        /**
         * 家族广场
         */
        public static void navFamilySquare() {
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_SQUARE).navigation();
        }

        /**
         * 家族搜索
         */
        public static void navFamilySearch() {
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_SEARCH).navigation();
        }

        /**
         * 创建家族，protocol 为家族协议地址
         */
        public static void navCreateFamily(String protocol) {
            // The protocol address is passed under NAME rather than a url key.
            ARouter.getInstance().build(ARouterConfig.Chat.CREATE_FAMILY)
                    .withString(RouterIntentName.NAME, protocol)
                    .navigation();
        }

        /**
         * 群聊
         */
        public static void navGroupChat(String name, String roomId) {
            // roomId is written under USERID, the key private chat uses for a user id, so the
            // group page must take the room from there.
            ARouter.getInstance().build(ARouterConfig.Chat.GROUP_CHAT_ACTIVITY)
                    .withString(RouterIntentName.NAME, name)
                    .withString(RouterIntentName.USERID, roomId)
                    .navigation();
        }

        /**
         * 家族聊天（名称由进入家族后取得）
         */
        public static void navFamilyChat(String familyId) {
            // familyId goes under USERID with no NAME extra; the two-argument overload below adds
            // the family name.
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_CHAT_ACTIVITY)
                    .withString(RouterIntentName.USERID, familyId)
                    .navigation();
        }

        /**
         * 家族详情
         */
        public static void navFamilyDetail(String familyId) {
            // Delegates with an empty inviteMsgId, so the extra is blank but never null.
            navFamilyDetail(familyId, "");
        }

        /**
         * 家族聊天
         */
        public static void navFamilyChat(String name, String familyId) {
            // Same path and USERID key as the one-argument form, plus the family name under NAME.
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_CHAT_ACTIVITY)
                    .withString(RouterIntentName.NAME, name)
                    .withString(RouterIntentName.USERID, familyId)
                    .navigation();
        }

        /**
         * 家族设置
         */
        public static void navFamilySetting(String familyId) {
            // familyId goes under ID here, whereas the family chat pages receive it under USERID.
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_SETTING)
                    .withString(RouterIntentName.ID, familyId)
                    .navigation();
        }

        /**
         * 修改家族名称
         */
        public static void navFamilyNameSetting() {
            // The three family edit pages get no extras, so the family being edited is not passed
            // by these methods.
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_NAME_SETTING).navigation();
        }

        /**
         * 修改家族公告
         */
        public static void navFamilyNoticeSetting() {
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_NOTICE_SETTING).navigation();
        }

        /**
         * 修改家族简介
         */
        public static void navFamilySynopsisSetting() {
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_SYNOPSIS_SETTING).navigation();
        }

        /**
         * 家族黑名单
         */
        public static void navFamilyBlackList(String familyId) {
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_BLACK_LIST)
                    .withString(RouterIntentName.ID, familyId)
                    .navigation();
        }

        /**
         * 家族入群审核
         */
        public static void navFamilyVerify(String familyId) {
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_VERIFY)
                    .withString(RouterIntentName.ID, familyId)
                    .navigation();
        }

        /**
         * 家族成员
         */
        public static void navFamilyMemberList(String familyId) {
            // Defaults isChooseUser to false, opening the list for browsing rather than picking.
            navFamilyMemberList(familyId, false);
        }

        /**
         * 家族成员，isChooseUser 为选人（@ 或送礼）
         */
        public static void navFamilyMemberList(String familyId, boolean isChooseUser) {
            // familyId goes under ROOMID here, while the setting, blacklist, verify and invite
            // pages receive it under ID.
            ARouter.getInstance().build(ARouterConfig.Chat.FAMILY_MEMBER_LIST)
                    .withString(RouterIntentName.ROOMID, familyId)
                    .withBoolean("isChooseUser", isChooseUser)
                    .navigation();
        }

        /**
         * 群成员，isChooseUser 为选人（@ 或送礼）
         */
        public static void navGroupChatMailList(String roomId, boolean isChooseUser) {
            // roomId goes under USERID, matching navGroupChat, with the same literal
            // "isChooseUser" flag as the family member list.
            ARouter.getInstance().build(ARouterConfig.Chat.GROUP_CHAT_MAIL_LIST)
                    .withString(RouterIntentName.USERID, roomId)
                    .withBoolean("isChooseUser", isChooseUser)
                    .navigation();
        }

        /**
         * 邀请好友加入家族
         */
        public static void navInviteEnterGroup(String familyId) {
            // familyId goes under ID, as on the other family management pages.
            ARouter.getInstance().build(ARouterConfig.Chat.INVITE_ENTER_GROUP)
                    .withString(RouterIntentName.ID, familyId)
                    .navigation();
        }

        /**
         * 红包领取详情
         */
        public static void navRedPacketDetail(String packetId, String roomId) {
            // packetId goes under ID and roomId under ROOMID.
            ARouter.getInstance().build(ARouterConfig.Chat.RED_PACKET_DETAIL)
                    .withString(RouterIntentName.ID, packetId)
                    .withString(RouterIntentName.ROOMID, roomId)
                    .navigation();
        }

        /**
         * 空投领取详情
         */
        public static void navAirDropDetail(int airDropId) {
            // Unlike the other id extras, airDropId is an int, so the page must read ID with
            // getIntExtra.
            ARouter.getInstance().build(ARouterConfig.Chat.AIR_DROP_DETAIL)
                    .withInt(RouterIntentName.ID, airDropId)
                    .navigation();
        }
    }

    /**
     * 通话
     */
    public static class Call {

        /**
         * Looks the call service up anew on each call.
         */
        public static CallProvider getProvider() {
            return ARouter.getInstance().navigation(CallProvider.class);
        }

        /**
         * 未接来电
         */
        public static void navMissCall() {
            ARouter.getInstance().build(ARouterConfig.Call.MISS_CALL).navigation();
        }

        /**
         * 我的视频卡
         */
        public static void navMyVideoCard() {
            ARouter.getInstance().build(ARouterConfig.Call.MY_VIDEO_CARD).navigation();
        }

        /**
         * 通话邀请弹窗
         */
        public static void navInviteDialog(CallInvateEvent event) {
            // The event goes as a Serializable extra under DATA, so the dialog receives a copy
            // built from the extras, not the caller's object.
            ARouter.getInstance().build(ARouterConfig.Call.INVITE_DIALOG)
                    .withSerializable(RouterIntentName.DATA, event)
                    .navigation();
        }

        /**
         * 速配邀请
         */
        public static void navSpeedDatingInvate(SpeeddatingInvateBean bean) {
            // Goes as a Parcelable under DATA, whereas navInviteDialog uses a Serializable for its
            // event.
            ARouter.getInstance().build(ARouterConfig.Call.SPEEDDATING_INVATE)
                    .withParcelable(RouterIntentName.DATA, bean)
                    .navigation();
        }
    }

    /**
     * 公共
     */
    public static class Common {

        /**
         * Looks the common service up anew on each call.
         */
        public static CommonProvider getProvider() {
            return ARouter.getInstance().navigation(CommonProvider.class);
        }

        /**
         * 底部弹出的任务网页，由 fragment 自己打开（ARouter 从 activity 打开时结果回不到 fragment），
         * 关闭后回到 fragment 的 onActivityResult(requestCode)
         */
        public static void navTaskWeb(Fragment fragment, String title, String url, int requestCode) {
            // The Postcard is only built here, never navigated. intentOf resolves it into an
            // explicit Intent that the fragment starts itself, so fragment.getContext() must be
            // non-null, meaning the fragment is attached.
            fragment.startActivityForResult(intentOf(fragment.getContext(), ARouter.getInstance()
                    .build(ARouterConfig.Common.TASK_WEB)
                    .withString("title", title)
                    .withString("url", url)), requestCode);
        }

        /**
         * 播放视频，cover 为封面图（extra 名为 "title"）
         */
        public static void navBaseVideoActivity(String url, String cover) {
            // cover is stored under "title", so the video page must read the cover image from that
            // key.
            ARouter.getInstance().build(ARouterConfig.Common.BASE_VIDEO)
                    .withString("url", url)
                    .withString("title", cover)
                    .navigation();
        }

        /**
         * 图片预览
         */
        public static void navPreViewImage(ArrayList<String> images) {
            // images is an ArrayList<String>, which is Serializable, so it is passed through
            // withSerializable under DATA.
            ARouter.getInstance().build(ARouterConfig.Common.PREVIEW_IMAGE)
                    .withSerializable(RouterIntentName.DATA, images)
                    .navigation();
        }

        /**
         * 网页
         */
        public static void navWeb(String url) {
            // Only url is set; the tabtitle, title and taburl extras stay absent.
            ARouter.getInstance().build(ARouterConfig.Common.WEB_BROWSER)
                    .withString("url", url)
                    .navigation();
        }

        /**
         * 网页，带右上角按钮
         *
         * @param tabTitle 右上角文字
         * @param title    标题
         * @param url      地址
         * @param tabUrl   右上角跳转地址
         */
        public static void navWeb(String tabTitle, String title, String url, String tabUrl) {
            // All four keys are literal lowercase strings, "tabtitle", "title", "url" and
            // "taburl", which the web page must read by those names.
            ARouter.getInstance().build(ARouterConfig.Common.WEB_BROWSER)
                    .withString("tabtitle", tabTitle)
                    .withString("title", title)
                    .withString("url", url)
                    .withString("taburl", tabUrl)
                    .navigation();
        }

        /**
         * 广告活动弹窗
         */
        public static void navAd(AdBean adBean) {
            // adBean is written as a Parcelable under DATA.
            ARouter.getInstance().build(ARouterConfig.Common.AD_ACTIVITY)
                    .withParcelable(RouterIntentName.DATA, adBean)
                    .navigation();
        }

        /**
         * 系统弹窗消息，json 为 CommonMsgBean
         */
        public static void navSystemDialog(String json) {
            // The JSON goes as raw text under DATA; it is not parsed here.
            ARouter.getInstance().build(ARouterConfig.Common.SYSTEM_DIALOG)
                    .withString(RouterIntentName.DATA, json)
                    .navigation();
        }
    }

    /**
     * 首页
     */
    public static class Home {

        /**
         * 每日打招呼弹窗（用户列表由粘性 RandSendUserBean 传入）
         */
        public static void sayHiDialog() {
            // No extras are attached by this call.
            ARouter.getInstance().build(ARouterConfig.Home.EVERYDAY_RECOMMEND).navigation();
        }

        /**
         * 通话结束后的评价弹窗
         */
        public static void navCommentDialog(String friendId, String callId) {
            // friendId and callId go under FRIEND_ID and CALL_ID.
            ARouter.getInstance().build(ARouterConfig.Home.CommentDialog)
                    .withString(RouterIntentName.FRIEND_ID, friendId)
                    .withString(RouterIntentName.CALL_ID, callId)
                    .navigation();
        }

        /**
         * 福利领取弹窗
         */
        public static void navWelfareDialog(String data) {
            // data is passed as a plain string under DATA.
            ARouter.getInstance().build(ARouterConfig.Home.WELFARE_DIALOG)
                    .withString(RouterIntentName.DATA, data)
                    .navigation();
        }

        /**
         * 等级页，json 为用户资料（OtherUserInfoReqParam），index 0 财富 / 1 魅力
         */
        public static void navLevelActivity(String json, int index) {
            // The user JSON goes under ID rather than DATA, and index is an int under INDEX.
            ARouter.getInstance().build(ARouterConfig.Home.LEVEL)
                    .withString(RouterIntentName.ID, json)
                    .withInt(RouterIntentName.INDEX, index)
                    .navigation();
        }

        /**
         * 头像审核说明，auth 为真人认证照片
         */
        public static void navUserHeadAuth(String name, String head, String auth) {
            // name goes under NAME, head under HEAD and auth under DATA.
            ARouter.getInstance().build(ARouterConfig.Home.USER_HEAD_AUTH)
                    .withString(RouterIntentName.NAME, name)
                    .withString(RouterIntentName.HEAD, head)
                    .withString(RouterIntentName.DATA, auth)
                    .navigation();
        }
    }

    /**
     * 我的
     */
    public static class Mine {

        /**
         * 看过我的人
         */
        public static void navMyAccess() {
            // No extras; the page opens on its own path alone.
            ARouter.getInstance().build(ARouterConfig.Mine.LOOK_ME).navigation();
        }

        /**
         * 提现认证（拍照上传），完成后回到 activity 的 onActivityResult(requestCode)
         *
         * @param url       认证结果提交地址
         * @param verifyImg 认证头像
         */
        public static void navToCashOutAuth(Activity activity, int requestCode, String url, String verifyImg) {
            // navigation(activity, requestCode) makes ARouter start the page for a result from
            // that activity, which is why this method takes an Activity. url goes under "url" and
            // verifyImg under DATA.
            ARouter.getInstance().build(ARouterConfig.Mine.CASHOUT_AUTH)
                    .withString("url", url)
                    .withString(RouterIntentName.DATA, verifyImg)
                    .navigation(activity, requestCode);
        }

        /**
         * 用户详情
         */
        public static void navUserInfoDetail(String userId) {
            // userId goes under ID.
            ARouter.getInstance().build(ARouterConfig.Mine.USERINFODETAIL)
                    .withString(RouterIntentName.ID, userId)
                    .navigation();
        }

        /**
         * 我的相册
         */
        public static void navMyPhoto() {
            ARouter.getInstance().build(ARouterConfig.Mine.PHOTO).navigation();
        }

        /**
         * 头像预览
         */
        public static void navToHeadphoPreviewActivity(ArrayList<String> headUrlList, int currentItem, String sex, String userId, String praise, String verify) {
            // headUrlList goes as a Serializable under "userHeadphoUrl" and currentItem as an int.
            // sex, praise and verify use literal keys, while userId uses USERID.
            ARouter.getInstance().build(ARouterConfig.Mine.HEADPHO_PRE)
                    .withSerializable("userHeadphoUrl", headUrlList)
                    .withInt("currentItem", currentItem)
                    .withString("sex", sex)
                    .withString(RouterIntentName.USERID, userId)
                    .withString("praise", praise)
                    .withString("verify", verify)
                    .navigation();
        }

        /**
         * 编辑资料，needReturn 为 true 时保存后返回上一页
         */
        public static void navSetUserInfo(boolean needReturn) {
            // needReturn goes under JUDGE, the same key navToQuickSetUserInfo uses.
            ARouter.getInstance().build(ARouterConfig.Mine.SET_USERINFO)
                    .withBoolean(RouterIntentName.JUDGE, needReturn)
                    .navigation();
        }

        /**
         * 语音介绍
         */
        public static void navSetVoice() {
            ARouter.getInstance().build(ARouterConfig.Mine.SET_VOICE).navigation();
        }

        /**
         * 微信认证，wxImg 为已上传的微信图片
         */
        public static void navToAddWxActivity(String wxImg) {
            // wxImg goes under the literal key "img".
            ARouter.getInstance().build(ARouterConfig.Mine.ADD_WECHAT)
                    .withString("img", wxImg)
                    .navigation();
        }

        /**
         * 实名认证
         */
        public static void navtoAddRealActivity() {
            ARouter.getInstance().build(ARouterConfig.Mine.ADD_REAL).navigation();
        }

        /**
         * 真人认证，已认证或审核中时直接看结果
         */
        public static void navToFaceAuthActivity(Context context) {
            // Defaults check to true.
            navToFaceAuthActivity(context, true);
        }

        /**
         * 真人认证，check 为 false 时不看认证状态，直接进入认证页
         */
        public static void navToFaceAuthActivity(Context context, boolean check) {
            // check is a boolean under DATA. navigation(context) starts the page from the caller's
            // context instead of ARouter's application context.
            ARouter.getInstance().build(ARouterConfig.Mine.FACE_AUTH_CENTER)
                    .withBoolean(RouterIntentName.DATA, check)
                    .navigation(context);
        }

        /**
         * 礼物墙，data 为礼物墙 json（UserGiftWallBean）
         */
        public static void navToUserGiftWall(String userId, String headpho, String nickname, String sex, String data) {
            // userId uses USERID and data uses DATA, while headpho, nickname and sex use literal
            // keys.
            ARouter.getInstance().build(ARouterConfig.Mine.USERGIFTWALL)
                    .withString(RouterIntentName.USERID, userId)
                    .withString("headpho", headpho)
                    .withString("nickname", nickname)
                    .withString("sex", sex)
                    .withString(RouterIntentName.DATA, data)
                    .navigation();
        }

        /**
         * 滑动验证
         */
        public static void navSlidingVerification(RobotVerificationBean data) {
            // The verification data goes as a Parcelable under DATA.
            ARouter.getInstance().build(ARouterConfig.Mine.SLIDING_VERIFICATION)
                    .withParcelable(RouterIntentName.DATA, data)
                    .navigation();
        }

        /**
         * 关于我们
         */
        public static void navAbout() {
            ARouter.getInstance().build(ARouterConfig.Mine.ABOUT).navigation();
        }

        /**
         * 搭讪设置
         */
        public static void navAccostSet() {
            ARouter.getInstance().build(ARouterConfig.Mine.ACCOST_SET).navigation();
        }

        /**
         * 选择搭讪照片
         */
        public static void navPhotoAccoast() {
            ARouter.getInstance().build(ARouterConfig.Mine.PHOTO_ACCOST).navigation();
        }
    }

    /**
     * 直播
     */
    public static class Live {

        /**
         * Looks the live service up anew on each call.
         */
        public static LiveProvider getProvider() {
            return ARouter.getInstance().navigation(LiveProvider.class);
        }

        /**
         * 印象标签
         */
        public static void navEffect(String userId) {
            // userId goes under ID.
            ARouter.getInstance().build(ARouterConfig.Live.EFFECT)
                    .withString(RouterIntentName.ID, userId)
                    .navigation();
        }

        /**
         * 举报
         */
        public static void navReport(String userId) {
            // Passes an empty scene, so SCENE is present but blank.
            navReport(userId, "");
        }

        public static void navReport(String userId, String scene) {
            // userId goes under ID and scene under SCENE.
            ARouter.getInstance().build(ARouterConfig.Live.REPORT)
                    .withString(RouterIntentName.ID, userId)
                    .withString(RouterIntentName.SCENE, scene)
                    .navigation();
        }

        /**
         * 搜索
         */
        public static void navLiveSearch() {
            ARouter.getInstance().build(ARouterConfig.Live.SEARCH).navigation();
        }
    }

    /**
     * 动态
     */
    public static class Dynamic {

        /**
         * Looks the dynamic service up anew on each call.
         */
        public static DynamicProvider getProvider() {
            return ARouter.getInstance().navigation(DynamicProvider.class);
        }

        /**
         * 发布动态，isVideo 为发视频
         */
        public static void navAddDynamic(boolean isVideo) {
            // isVideo goes under its literal key.
            ARouter.getInstance().build(ARouterConfig.Dynamic.ADD_DYNAMIC)
                    .withBoolean("isVideo", isVideo)
                    .navigation();
        }

        /**
         * 动态详情
         */
        public static void navDetail(TrendsModel model) {
            // model goes as a Parcelable under DATA.
            ARouter.getInstance().build(ARouterConfig.Dynamic.DYNAMIC_DETAIL)
                    .withParcelable(RouterIntentName.DATA, model)
                    .navigation();
        }

        /**
         * 某个用户的动态
         */
        public static void navUserDynamic(String userId) {
            // userId goes under ID.
            ARouter.getInstance().build(ARouterConfig.Dynamic.USER_DYNAMIC)
                    .withString(RouterIntentName.ID, userId)
                    .navigation();
        }

        /**
         * 视频列表，从第 position 条开始播放
         */
        public static void navToVideoList(List<TrendsModel> list, int position, boolean isTrends) {
            // new ArrayList<>(list) copies the list because withParcelableArrayList needs an
            // ArrayList, so a null list throws NullPointerException before navigating. position is
            // not checked against the list size here.
            ARouter.getInstance().build(ARouterConfig.Dynamic.VIDEO_LIST)
                    .withParcelableArrayList(RouterIntentName.DATA, new ArrayList<>(list))
                    .withInt(RouterIntentName.INDEX, position)
                    .withBoolean("isTrends", isTrends)
                    .navigation();
        }

        /**
         * 动态图片预览，从第 position 张开始
         */
        public static void navToPhotoPreview(List<PicturesBean> list, int position, boolean isSelf) {
            // Copies the list into an ArrayList for withParcelableArrayList, as navToVideoList
            // does; a null list throws the same way, and isSelf uses a literal key.
            ARouter.getInstance().build(ARouterConfig.Dynamic.PHOTOPRE)
                    .withParcelableArrayList(RouterIntentName.DATA, new ArrayList<>(list))
                    .withInt(RouterIntentName.INDEX, position)
                    .withBoolean("isSelf", isSelf)
                    .navigation();
        }

        /**
         * 相册图片预览，从第 position 张开始
         */
        public static void navToPhotoPreview2(String userId, List<PhotoModel> list, int position, boolean isSelf) {
            // Unlike navToPhotoPreview, the copied PhotoModel list goes through withSerializable,
            // and the owner's userId is added under USERID.
            ARouter.getInstance().build(ARouterConfig.Dynamic.PHOTOPRE2)
                    .withString(RouterIntentName.USERID, userId)
                    .withSerializable(RouterIntentName.DATA, new ArrayList<>(list))
                    .withInt(RouterIntentName.INDEX, position)
                    .withBoolean("isSelf", isSelf)
                    .navigation();
        }

        /**
         * 播放一个视频，带上发布者资料（打电话、私信用）
         */
        public static void navToVideoPreview(String url, String cover, String userId, String userSex, String userIcon, String nickname, String type) {
            // All seven values use literal keys, "userId" included rather than the USERID
            // constant; null values are written as null extras.
            ARouter.getInstance().build(ARouterConfig.Dynamic.VIDEO_PRE)
                    .withString("url", url)
                    .withString("cover", cover)
                    .withString("userId", userId)
                    .withString("userSex", userSex)
                    .withString("userIcon", userIcon)
                    .withString("nickname", nickname)
                    .withString("type", type)
                    .navigation();
        }
    }
}
