/*
 * Routes each incoming Tencent IM V2TIMMessage to the part of the app that consumes it. Group
 * messages become live-room and family/group events on the EventBus. One-to-one messages of a type
 * known to TecentIMService.getMsgType are treated as chat content, which triggers the floating
 * window, sound, vibration and list-refresh events. Messages of unknown type are treated as
 * commands: they are marked read and deleted locally, then dispatched by the CustomDescBean "type"
 * string in their UTF-8 JSON payload or by the numeric code from ChatMessageTypeUtil.parse. One
 * shared instance holds the timestamps that throttle refresh events and notification sounds, so
 * all callers must go through getInstance.
 */
package com.mm.chat.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mm.chat.event.IntimacyUpgradeEvent;
import com.mm.chat.event.MessageBalanceChangesEvent;
import com.mm.chat.event.MessageCallBalanceHint;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.event.MissCallEvent;
import com.mm.chat.event.PaySuccessEvent;
import com.mm.chat.event.VideoCardNumberChangeEvent;
import com.mm.chat.ui.widget.ChatFlowWindowView;
import com.mm.extension.util.QudaoUtil;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallHeartEvent;
import com.mm.framework.data.call.CallInvateEvent;
import com.mm.framework.data.call.CallMessageType;
import com.mm.framework.data.call.CallTimeChangeBean;
import com.mm.framework.data.call.SpeeddatingInvateBean;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.chat.CommonMsgBean;
import com.mm.framework.data.chat.CustomDescBean;
import com.mm.framework.data.chat.GiftMessageInfo;
import com.mm.framework.data.chat.GuideAccostCallBean;
import com.mm.framework.data.chat.IntimacyChangeBean;
import com.mm.framework.data.chat.IntimacyFriendBean;
import com.mm.framework.data.chat.MissCallRecordBean;
import com.mm.framework.data.chat.MsgCustomCallBean;
import com.mm.framework.data.chat.MsgCustomGiftBean;
import com.mm.framework.data.chat.MsgGroupCustomGiftBean;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.mm.framework.data.chat.SharedPreferencesBean;
import com.mm.framework.data.chat.event.SendGiftsEvent;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.db.dynamicNotice.DynamicNoticeBean;
import com.mm.framework.data.db.dynamicNotice.DynamicNoticeDBManager;
import com.mm.framework.data.home.AdBean;
import com.mm.framework.data.home.RandSendUserBean;
import com.mm.framework.data.home.event.OpenVipSuccessEvent;
import com.mm.framework.data.home.event.RefreshPriceEvent;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.data.login.LoginOutAppBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.MineConfig;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.router.provider.LoginProvider;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.Foreground;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.MyVibrator;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.PlayMedia;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息接收、分类管理
 */
public class ChatMessageReceiveManager {

    /**
     * Tag for both KLog output and the entries written by WriteLogFileUtil.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Private, so the only instance is the one created in the holder class and the throttle
     * timestamps are shared by every caller.
     */
    private ChatMessageReceiveManager() {
    }

    private static class ChatMessageReceiveManagerHolder {
        /**
         * The JVM initialises this nested class on the first getInstance call, so the instance is
         * created lazily and its construction is thread-safe without explicit locking.
         */
        static ChatMessageReceiveManager tencentIMService = new ChatMessageReceiveManager();
    }

    /**
     * Returns the same instance on every call; lastNotifyTime and lastPlayTime live on it.
     */
    public static ChatMessageReceiveManager getInstance() {
        return ChatMessageReceiveManager.ChatMessageReceiveManagerHolder.tencentIMService;
    }

    /**
     * 收到消息
     *
     * @param msg
     */
    public void receiveMsg(V2TIMMessage msg) {
        // Null messages are ignored. Every other path below runs inside one try block, so a parse
        // or runtime failure anywhere ends in the catch, which marks the message read and deletes
        // it locally.
        if (msg == null) {
            return;
        }
        try {
            // In examine mode, a message only gets past this check if its sender is empty or
            // equals one of the two account IDs stored in the sys_setting preferences. Any other
            // sender is dropped here and is neither marked read nor deleted.
            if (BaseAppLication.isAppExamine()) {//审核的时候
                String fromId = msg.getSender();
                //系统对象
                String billSystemUser = new SPUtil("sys_setting").getString("systembill", "");
                String chatSystemUser = new SPUtil("sys_setting").getString("systemuser", "");
                if (!TextUtils.isEmpty(fromId) && !StringUtil.equals(billSystemUser, fromId) && !StringUtil.equals(chatSystemUser, fromId)) {
                    return;
                }
            }
            int elemType = msg.getElemType();
            // Server timestamp in seconds. Later age checks either multiply it by 1000 to compare
            // with currentTimeMillis, or compare it with currentTimeMillis / 1000.
            long time = msg.getTimestamp();
            // Sender ID. It is the conversation key for refresh events, call records and
            // missed-call records below.
            String userId = msg.getSender();
            String groupId = msg.getGroupID();
            boolean isSelf = msg.isSelf();
            //群聊消息
            if (!TextUtils.isEmpty(groupId)) {
                // A non-empty group ID sends the message down this branch only, so group messages
                // never reach the single-chat notification or command handling.
                MsgTypeEnum msgTypeEnum = TecentIMService.getInstance().getMsgType(msg);
                LiveRoomBean.DataBean dataBean = TecentIMService.getInstance().parseGroupData(msg);
                // Live-room listeners only hear about messages that parseGroupData could turn into
                // a payload. That payload is enriched with the self flag, group ID and sender
                // before posting.
                if (dataBean != null) {
                    dataBean.setSelf(msg.isSelf());
                    dataBean.setGroupId(msg.getGroupID());
                    dataBean.setSendUserId(msg.getSender());
                    EventBus.getDefault().post(new CommonEvent("event_live_group", dataBean));
                }
                //家族或群组
                if (FamilyUtil.getGroupType(groupId) == FamilyUtil.GroupType.FAMILY) {
                    // FamilyUtil.getGroupType decides which listener gets the raw message. A group
                    // of neither type receives no message event here, though gift handling below
                    // still runs.
                    EventBus.getDefault().post(new CommonEvent("event_family_receive_message", new MessageNotifyBean(groupId, msg)));
                } else if (FamilyUtil.getGroupType(groupId) == FamilyUtil.GroupType.GROUP) {
                    EventBus.getDefault().post(new CommonEvent("event_group_receive_message", new MessageNotifyBean(groupId, msg)));
                }
                //处理 群组礼物
                if (msgTypeEnum == MsgTypeEnum.GIFT) {
                    // Group gifts use their own bean. Its svga field plays the role that
                    // giftAnimal plays for single-chat gifts in msgGift.
                    MsgGroupCustomGiftBean msgGroupCustomGiftBean = TecentIMService.getInstance().parseGroupGift(msg);
                    if (msgGroupCustomGiftBean != null) {
                        msgGift(isSelf, msgGroupCustomGiftBean.getGifturl(), msgGroupCustomGiftBean.getSvga(), String.valueOf(msgGroupCustomGiftBean.getGiftnum()));
                    }
                }
            } else {
                // One-to-one messages with an empty user ID get no handling at all.
                if (!TextUtils.isEmpty(msg.getUserID())) {
                    String desc = null;
                    // Only custom elements carry a payload. desc stays null for other element
                    // types; the command branch also requires a custom element, so it never sees a
                    // null desc from here.
                    if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        V2TIMCustomElem elem = msg.getCustomElem();
                        // The payload is decoded as UTF-8. A null custom element would throw and
                        // land in the outer catch, removing the message locally.
                        desc = new String(elem.getData(), "UTF-8");
                        KLog.d(TAG, "接收单聊消息 desc ： " +desc);
                        WriteLogFileUtil.writeFileToSD(TAG, "接收单聊消息 desc ： " +desc);
                    }
                    MsgTypeEnum msgTypeEnum = TecentIMService.getInstance().getMsgType(msg);
                    // Any recognised type counts as displayable chat content. UN_KNOW is what
                    // routes a message to the command branch below.
                    if (msgTypeEnum != MsgTypeEnum.UN_KNOW) {
                        KLog.d(TAG, "接收单聊消息类型 msgType = " + msgTypeEnum);
                        WriteLogFileUtil.writeFileToSD(TAG, "接收单聊消息类型 msgType = " +msgTypeEnum);
                        //有效消息处理，弹窗、提示音
                        valid_message_dispose(msg);
                        // While ChatConfig.isConvasationPrepare is true, every message is posted
                        // to chat listeners at once. Otherwise only a delayed read-refresh is
                        // scheduled, at most one per notifyInterval. Example: arrivals at 0, 100
                        // and 350 ms schedule refreshes at 300 and 650 ms, and the 100 ms arrival
                        // is dropped.
                        if (ChatConfig.isConvasationPrepare) {
                            EventBus.getDefault().post(new CommonEvent("event_chat_receive_message", new MessageNotifyBean(userId, msg)));
                        } else {
                            long interval = System.currentTimeMillis() - lastNotifyTime;
                            if (interval < notifyInterval) {
                                KLog.d(TAG, " 拦截刷新 lastNotifyTime = " + lastNotifyTime);
                            } else {
                                lastNotifyTime = System.currentTimeMillis();

                                // The delay equals the throttle window, so the one event posted
                                // covers messages dropped during that window. It carries only the
                                // userId captured when it was scheduled.
                                BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new CommonEvent("event_chat_receive_message_read", userId));
                                    }
                                }, notifyInterval);
                            }
                        }

                        //处理 消息分类
                        if (msgTypeEnum == MsgTypeEnum.GIFT) {//礼物
                            // Single-chat gifts take their image URL, animation name and count
                            // from the bean returned by parseGift.
                            MsgCustomGiftBean msgCustomGiftBean = TecentIMService.getInstance().parseGift(msg);
                            if (msgCustomGiftBean != null) {
                                msgGift(isSelf, msgCustomGiftBean.getGiftUrl(), msgCustomGiftBean.getGiftAnimal(), String.valueOf(msgCustomGiftBean.getCount()));
                            }
                        } else if (msgTypeEnum == MsgTypeEnum.CALL_VIDEO || msgTypeEnum == MsgTypeEnum.CALL_AUDIO) {//话单消息
                            // Call records are parsed in two steps. The payload must be a
                            // CustomDescBean of type CHAT_MSG_CALL, and its data string is a
                            // second JSON document holding MsgCustomCallBean, which
                            // insertCallConvasation files under the sender.
                            if (!TextUtils.isEmpty(desc)) {
                                CustomDescBean customDescBean = GsonUtil.fromJson(desc, CustomDescBean.class);
                                if (customDescBean != null && StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_MSG_CALL.value())) {
                                    MsgCustomCallBean msgCustomCallBean = GsonUtil.fromJson(customDescBean.getData(), MsgCustomCallBean.class);
                                    if (msgCustomCallBean != null) {
                                        TecentIMService.getInstance().insertCallConvasation(msgCustomCallBean, userId);
                                    }
                                }
                            }
                        }
                    } else {
                        // Messages of unknown type that are not custom elements fall through with
                        // no action. Custom ones are first marked read and deleted locally, so no
                        // command appears in a conversation even when a branch below returns
                        // early.
                        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                            handleNoSaveMessage(msg);
                            KLog.d("receiveMsg", desc + "");
                            // When fromJson yields null or no type, the typed dispatch is skipped
                            // and only the numeric-code and heartbeat checks below run.
                            CustomDescBean customDescBean = GsonUtil.fromJson(desc, CustomDescBean.class);
                            if (customDescBean != null && customDescBean.getType() != null) {
                                // data is itself a JSON string; each branch parses it into the
                                // bean it expects.
                                String data = customDescBean.getData();
                                // Most matched types return after handling, which skips the
                                // numeric-code checks. ADACTIVITY falls through when its AdBean is
                                // null, SPEED_MATCHING when its bean is null after all its guards
                                // pass, and CLOSE_ACTIVITY after posting its event.
                                if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.TASK_REWARD_GET_SUCCESS.value())) {//视频卡
                                    EventBus.getDefault().post(new VideoCardNumberChangeEvent());
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.BALANCE_CHANGES.value())) {//余额变更
                                    MessageBalanceChangesEvent messageBalanceChangesEvent = GsonUtil.fromJson(data, MessageBalanceChangesEvent.class);
                                    if (messageBalanceChangesEvent != null) {
                                        EventBus.getDefault().post(messageBalanceChangesEvent);
                                        //余额变更事件
                                        EventBus.getDefault().post(new RefreshPriceEvent(messageBalanceChangesEvent.getBalance()));
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.NOTIFY_BALANCE.value())) {//更新余额
                                    MessageBalanceChangesEvent messageBalanceChangesEvent = GsonUtil.fromJson(data, MessageBalanceChangesEvent.class);
                                    if (messageBalanceChangesEvent != null) {
                                        //余额变更事件
                                        EventBus.getDefault().post(new RefreshPriceEvent(messageBalanceChangesEvent.getBalance()));
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CALL_TIME_CHANGE.value())) {//通话时间变更
                                    CallTimeChangeBean callTimeChangeBean = GsonUtil.fromJson(data, CallTimeChangeBean.class);
                                    if (callTimeChangeBean != null) {
                                        //通话时间变化
                                        EventBus.getDefault().post(callTimeChangeBean);
                                        //不为空 更新主播扣费余额
                                        if (!TextUtils.isEmpty(callTimeChangeBean.getBalance())) {
                                            //余额变更事件
                                            EventBus.getDefault().post(new RefreshPriceEvent(callTimeChangeBean.getBalance()));
                                        }
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CALL_BALANCE_HINT.value())) {//通话中余额不足提醒
                                    MessageCallBalanceHint messageCallBalanceHint = GsonUtil.fromJson(data, MessageCallBalanceHint.class);
                                    if (messageCallBalanceHint != null) {
                                        EventBus.getDefault().post(messageCallBalanceHint);
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.VIP_PAY_SUCCESS.value())) {//vip支付成功
                                    //开通vip
                                    UserSession.setVip(1);
                                    // UserSession is set to VIP just before this event, so its
                                    // listeners already read the new state.
                                    EventBus.getDefault().post(new OpenVipSuccessEvent());
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.ADACTIVITY.value())) {//广告活动
                                    AdBean adBean = GsonUtil.fromJson(data, AdBean.class);
                                    if (adBean != null) {
                                        RouterUtil.Common.navAd(adBean);
                                        return;
                                    }
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.LOGIN_OUT.value())) {//异地登录 退出登录下线
                                    LoginOutAppBean loginOutAppBean = GsonUtil.fromJson(data, LoginOutAppBean.class);
                                    if (loginOutAppBean != null) {
                                        RouterUtil.Login.navLoginOutDialog(loginOutAppBean);
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.INTIMACY_CHANGE.value())) {//亲密度变化通知
                                    IntimacyChangeBean intimacyChangeBean = GsonUtil.fromJson(data, IntimacyChangeBean.class);
                                    if (intimacyChangeBean != null) {
                                        EventBus.getDefault().post(intimacyChangeBean);
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.INTIMACY_FRIEND.value())) {//亲密度好友
                                    IntimacyFriendBean intimacyFriendBean = GsonUtil.fromJson(data, IntimacyFriendBean.class);
                                    if (intimacyFriendBean != null) {
                                        EventBus.getDefault().post(intimacyFriendBean);
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.GUIDE_ACCOST_CALL.value())) {//引导搭讪通话
                                    GuideAccostCallBean guideAccostCallBean = GsonUtil.fromJson(data, GuideAccostCallBean.class);
                                    if (guideAccostCallBean != null) {
                                        EventBus.getDefault().post(guideAccostCallBean);
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.UPLOAD_LOCAL_LOG.value())) {
                                    // Uploads both the IM SDK's local log and the app's own log
                                    // file on the server's request.
                                    TecentIMService.getInstance().uploadIMLocalLog();
                                    WriteLogFileUtil.uploadLocalLog();
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.PAY_SUCCESS.value())) {
                                    // A PAY_SUCCESS arriving within 10 s of the last accepted one
                                    // is ignored. The stamp lives in the static
                                    // Config.lastPayRechargeTime. Example: accepted at 0 s, a
                                    // repeat at 6 s is dropped, and one at 11 s is handled. An
                                    // unparseable event leaves the stamp untouched.
                                    PaySuccessEvent paySuccessEvent = GsonUtil.fromJson(data, PaySuccessEvent.class);
                                    //10秒内只处理一次充值成功
                                    long PAY_RECHARGE_INTERVAL = 10 * 1000;
                                    boolean isCanPayRecharge = System.currentTimeMillis() - Config.lastPayRechargeTime > PAY_RECHARGE_INTERVAL;
                                    if (null != paySuccessEvent && isCanPayRecharge) {
                                        //记录上次充值时间
                                        Config.lastPayRechargeTime = System.currentTimeMillis();
                                        String rechargeWay = "recharge_mode_other";
                                        if (StringUtil.equals(rechargeWay, "alipay")) {
                                            rechargeWay = "recharge_mode_ali";
                                        } else if (StringUtil.equals(rechargeWay, "wxpay")) {
                                            rechargeWay = "recharge_mode_wechat";
                                        }
                                        String chargeType = paySuccessEvent.getType();
                                        if (!TextUtils.isEmpty(chargeType)) {
                                            // Only a charge type equal to "vip" (ignoring case),
                                            // and only with video cards enabled, posts the
                                            // card-count refresh. It is delayed by 2 s.
                                            if (StringUtil.equals(chargeType.toLowerCase(), "vip")//包含vip充值，充值成功事件
                                                    && CallConfig.enableCard) {//配置视频卡 显示
                                                BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        EventBus.getDefault().post(new CommonEvent("event_video_card_number_change"));
                                                    }
                                                }, 2000);
                                            }
                                        }

                                        // The success event is labelled VIP or amount according to
                                        // UmengUtil.payState, not according to the incoming charge
                                        // type.
                                        UmengUtil.postUmeng("recharge_result_success", rechargeWay, UmengUtil.payState == UmengUtil.PayState.Vip ? "recharge_result_vip_success" : "recharge_result_amount_success");
                                        // The channel extension report runs only while the
                                        // AppSetUtil flag is unset. The first accepted payment
                                        // sets it, and later payments skip the report.
                                        if (!AppSetUtil.getPayRecharge()) {
                                            AppSetUtil.setPayRecharge(true);
                                            QudaoUtil.extension(3, paySuccessEvent.getAmount());
                                        }
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.RECEIVE_JURISDICTION.value())) {
                                    // The raw data string is handed to the welfare dialog
                                    // unparsed.
                                    RouterUtil.Home.navWelfareDialog(data);
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.DYNAMIC_NOTICE.value())) {//动态通知消息
                                    DynamicNoticeBean dynamicNoticeBean = GsonUtil.fromJson(data, DynamicNoticeBean.class);
                                    if (dynamicNoticeBean != null) {
                                        // Notices are inserted under the logged-in user's ID.
                                        DynamicNoticeDBManager.getInstance().insert(UserSession.getUserid(), dynamicNoticeBean);
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.INTIMACY_UPGRADE.value())) {//用户升级变更
                                    IntimacyUpgradeEvent upgradeEvent = GsonUtil.fromJson(data, IntimacyUpgradeEvent.class);
                                    // Upgrade events reach listeners only when they concern the
                                    // user whose chat is currently open, as held in
                                    // Config.currentChatId.
                                    if (upgradeEvent != null && StringUtil.equals(upgradeEvent.getUserid(), Config.currentChatId)) {
                                        EventBus.getDefault().post(upgradeEvent);
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.QUICK_JUMP.value())) {
                                    PaseJsonData.parseWebViewTag(data, BaseAppLication.getContext());
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CALL_INVITE.value())) {//通话邀请
                                    // An invite opens a dialog only outside examine mode, only
                                    // when callState is Leave, and only when the message is at
                                    // most 60 s old.
                                    if (BaseAppLication.isAppExamine()) {
                                        return;
                                    }
                                    if (CallConfig.callState != CallConfig.CallState.Leave) {
                                        return;
                                    }
                                    // Age in ms. Example: sent at 1000 s, read at 1,050,000 ms
                                    // gives 50,000, so the dialog shows; read at 1,070,000 ms
                                    // gives 70,000, so it is dropped.
                                    long timeInterval = System.currentTimeMillis() - time * 1000L;
                                    long CALL_INVITE_TIME_INTERVAL = 60 * 1000;
                                    if (timeInterval > CALL_INVITE_TIME_INTERVAL) {//配置60秒内的消息才拉起弹窗
                                        return;
                                    }
                                    CallInvateEvent callInvateEvent = GsonUtil.fromJson(data, CallInvateEvent.class);
                                    if (callInvateEvent != null) {
                                        RouterUtil.Call.navInviteDialog(callInvateEvent);
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.SHARED_PREFERENCES.value())) {//SharedPreferences
                                    // Writes a server-supplied value into the named
                                    // SharedPreferences file. Name and key must both be non-empty;
                                    // type and value are passed as given.
                                    SharedPreferencesBean sharedPreferencesBean = GsonUtil.fromJson(data, SharedPreferencesBean.class);
                                    if (sharedPreferencesBean != null) {
                                        if (!TextUtils.isEmpty(sharedPreferencesBean.getName()) && !TextUtils.isEmpty(sharedPreferencesBean.getKey())) {
                                            CommonUtils.putSharedPreferences(sharedPreferencesBean.getName(), sharedPreferencesBean.getType(), sharedPreferencesBean.getKey(), sharedPreferencesBean.getValue());
                                        }
                                    }
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.IM_LOGIN_OUT.value())) {
                                    //退出登陆
                                    ARouter.getInstance().navigation(LoginProvider.class).loginOut();
                                    return;
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.SPEED_MATCHING.value())) {//速配
                                    // Speed-match invites reuse the call-invite guards, add a
                                    // live-room check and use a shorter 15 s limit compared in
                                    // seconds. Example: sent at 1000 s, read at 1016 s gives 16 >
                                    // 15, so it is dropped.
                                    if (BaseAppLication.isAppExamine()) {
                                        return;
                                    }
                                    if (CallConfig.callState != CallConfig.CallState.Leave) {
                                        return;
                                    }
                                    if (LiveConfig.isRoomOpen()) {
                                        return;
                                    }
                                    if (System.currentTimeMillis() / 1000 - time > 15) {
                                        return;
                                    }
                                    SpeeddatingInvateBean speeddatingInvateBean = GsonUtil.fromJson(data, SpeeddatingInvateBean.class);
                                    if (speeddatingInvateBean != null) {
                                        if (StringUtil.isTrue(speeddatingInvateBean.getIs_video())) {
                                            UmengUtil.postUmeng("chat_speeddating_receive_video");
                                        } else {
                                            UmengUtil.postUmeng("chat_speeddating_receive_audio");
                                        }
                                        // Any open speed-dating view is told to close before the
                                        // invite page opens.
                                        EventBus.getDefault().post(new CommonEvent("event_live_speeddating_close"));
                                        RouterUtil.Call.navSpeedDatingInvate(speeddatingInvateBean);
                                        return;
                                    }
                                } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CLOSE_ACTIVITY.value())) {
                                    // Clears the stored floating activity, then re-posts the data
                                    // under the same type string. Execution continues to the
                                    // numeric checks.
                                    UserSession.setFloatActivityChat("");
                                    EventBus.getDefault().post(new CommonEvent(CustomDescBean.CustomDescEmum.CLOSE_ACTIVITY.value(), data));
                                }
                            }

                            // The same payload is mapped to a numeric action code, and -1 skips
                            // this block. 128–139 go to callMessage, 800 shows a gift, 802 opens a
                            // system dialog and 818 fetches greeting users. Other codes fall
                            // through to the heartbeat check.
                            int conditions = ChatMessageTypeUtil.parse(desc);
                            if (conditions != -1) {
                                if (conditions >= 128 && conditions <= 139) {
                                    // The sender is passed as both userId and fromId. callMessage
                                    // uses the second for the self-check and for code 132's
                                    // record.
                                    callMessage(msg, time, userId, userId, desc, conditions);
                                } else if (conditions == 800) {
                                    GiftMessageInfo giftMessageInfo = getGiftMessageInfo(desc);
                                    if (giftMessageInfo != null) {
                                        msgGift(isSelf, giftMessageInfo.getGifturl(), giftMessageInfo.getGiftAnimal(), String.valueOf(giftMessageInfo.getCount()));
                                    }
                                } else if (conditions == 802) {//系统弹窗消息
                                    // The system dialog opens only when the payload has non-empty
                                    // text. It receives the whole desc string, not the parsed
                                    // bean.
                                    CommonMsgBean commonMsgBean = GsonUtil.parseJsonWithGson(desc, CommonMsgBean.class);
                                    if (!TextUtils.isEmpty(commonMsgBean.getText())) {
                                        RouterUtil.Common.navSystemDialog(desc);
                                    }
                                    return;
                                } else if (conditions == 818) {//拉取打招呼用户列表
                                    // The request is asynchronous, so receiveMsg returns at once.
                                    // Failures are ignored.
                                    HttpServiceManager.getInstance().getRandsendUsers(0, new ReqCallback<RandSendUserBean>() {
                                        @Override
                                        public void onSuccess(RandSendUserBean result) {
                                            if (result != null && result.data != null) {
                                                // The greeting dialog opens only with at least three
                                                // users. The result is posted sticky, so subscribers
                                                // that register after this point still receive it.
                                                if (result.data.size() >= 3) {
                                                    EventBus.getDefault().postSticky(result);
                                                    RouterUtil.Home.sayHiDialog();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFail(int ret, String errorMsg) {
                                        }
                                    });
                                    return;
                                }
                            }
                            //通话心跳消息
                            if (isCallHeart(desc)) {
                                // Heartbeats are detected from the raw JSON independently of the
                                // code above, so any custom command that reaches this point is
                                // also checked.
                                EventBus.getDefault().post(new CallHeartEvent(true));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception above, in group or single-chat handling, marks the message read and
            // deletes it locally before logging the error to the log file.
            handleNoSaveMessage(msg);
            WriteLogFileUtil.writeFileToSD(getClass().getSimpleName(), "catch  接收消息  e = " + e.toString());
        }
    }

    /**
     * 处理 本地保存消息失败的情况，
     * 不展示 且不保存的
     *
     * @param msg
     */
    private void handleNoSaveMessage(V2TIMMessage msg) {
        //处理本地已读
        TecentIMService.getInstance().setReadMessage(msg, null);
        //删除本地消息
        TecentIMService.getInstance().deleteLocalMessage(msg, null);
    }

    /**
     * 处理 单聊 群聊 消息礼物
     *
     * @param gifturl
     * @param giftAnimal
     * @param giftCount
     */
    public void msgGift(boolean isSelf, String gifturl, String giftAnimal, String giftCount) {
        // A non-empty animation name takes priority. It is posted at once with no bitmap and the
        // value 2 whatever isSelf is. Only without it is the static image loaded by
        // showGiftAnimal, which does use isSelf.
        if (!TextUtils.isEmpty(giftAnimal)) {
            // The top activity is resolved when the event is posted and travels with it.
            String activity = AppUtil.getTopActivity(BaseAppLication.getContext());
            EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(activity, giftCount, null, 2, giftAnimal));
        } else {
            showGiftAnimal(isSelf, gifturl, giftCount);
        }
    }

    /**
     * Time in ms of the last scheduled read-refresh. It starts at 0, so the first message after
     * startup always schedules one.
     */
    private long lastNotifyTime;
    /**
     * Used both as the throttle window and as the delay of the read-refresh event, in ms.
     */
    private final int notifyInterval = 300;//event 通知 延迟时间

    /**
     * Acts on call signalling codes 128–139 by parsing the same desc into CallMessageType.
     * Messages more than 60 s old by server time are ignored. Codes 136–139 and 128 have no case
     * here and do nothing.
     */
    private void callMessage(V2TIMMessage msg, long time, String userId, String fromId, String desc, int conditions) {
        KLog.d(TAG, "话单状态码 callMessage: filter = " + conditions);
        if (conditions >= 128 && conditions <= 139) {
            CallMessageType callMessageType = GsonUtil.fromJson(desc, CallMessageType.class);
            if (null != callMessageType) {
                WriteLogFileUtil.writeFileToSD(TAG, "话单 filter = " + conditions);
                // Strict comparison. Example: sent at 2000 s, read at 2,059,000 ms gives 59,000 <
                // 60,000, so it is handled; at 2,060,000 ms it is ignored.
                if (System.currentTimeMillis() - time * 1000L < 60 * 1000L) {//误差60秒内
                    // 129 is an incoming call.
                    if (conditions == 129) {
                        //如果设置自动接听，判断是否在速配，否则取消
                        if (callMessageType.isAutoAnswer() && !ARouter.getInstance().navigation(CallProvider.class).isSpeedDating()) {
                            // Auto-answer is honoured only while the call provider reports speed
                            // dating; otherwise the flag is cleared before the call page sees it.
                            callMessageType.setAutoAnswer(false);
                        }
                        // Any speed-dating view is closed before the incoming call is shown.
                        EventBus.getDefault().post(new CommonEvent("event_live_speeddating_close"));
                        //美颜设置页面时，先关闭页面再延迟拉起来电
                        try {
                            // While robot verification is showing, the incoming call is dropped
                            // entirely and never reaches the provider.
                            if (MineConfig.isShowRobotVerification) return;
                            // If the beauty settings page is open, it is closed first and the call
                            // page is opened 1 s later, so the two pages do not overlap.
                            if (ARouter.getInstance().navigation(CallProvider.class).isSetBeauty()) {
                                EventBus.getDefault().post(new CommonEvent("event_finish_set_beauty"));
                                BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ARouter.getInstance().navigation(CallProvider.class).onNewIncomingCall(callMessageType);
                                    }
                                }, 1000L);
                                return;
                            }
                        } catch (Exception e) {
                        }
                        // Also reached if the provider lookup above threw, since that exception is
                        // swallowed.
                        ARouter.getInstance().navigation(CallProvider.class).onNewIncomingCall(callMessageType);
                    } else if (conditions == 130) {
                        EventBus.getDefault().post(new CommonEvent("event_live_speeddating_close"));
                        // Only the call whose room ID matches CallConfig.callId is marked
                        // established.
                        if (CallConfig.callId == callMessageType.getAVRoomID()) {
                            int maxSeconds = 0;
                            if (callMessageType.getCustomer() != null) {
                                // The maximum duration comes from customer.maxSeconds, with 0
                                // passed as the fallback. A missing customer also leaves it at 0.
                                maxSeconds = StringUtil.parseInteger(callMessageType.getCustomer().maxSeconds, 0);
                            }
                            ARouter.getInstance().navigation(CallProvider.class).onCallEstablish(callMessageType.getAVRoomID(), callMessageType.getCallType(), callMessageType.getSender(), 1, maxSeconds);
                        }
                    } else if (conditions == 139) {
                    } else if (conditions == 131) {
                        // 131 ends the call and records a missed call keyed by userId, with the
                        // call type derived by getCallType.
                        ARouter.getInstance().navigation(CallProvider.class).onCallEnd(callMessageType.getAVRoomID(), callMessageType.getCallType(), callMessageType.getSender(), 131);
                        //记录未接
                        MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
                        missCallRecordBean.setUserId(userId);
                        missCallRecordBean.setTime(time);
                        missCallRecordBean.setCallType(getCallType(desc));
                        missCallRecordBean.setNum(1);
                        // A record is added only when the list exists and the sender is not the
                        // current user.
                        if (CallConfig.missCallRecordBeanList != null && !StringUtil.equals(fromId, UserSession.getUserid())) {
                            CallConfig.missCallRecordBeanList.add(missCallRecordBean);
                        }
                        // The missed-call page and event fire whenever the list is non-empty,
                        // which includes entries kept from earlier calls.
                        if (CallConfig.missCallRecordBeanList != null && CallConfig.missCallRecordBeanList.size() > 0) {
                            RouterUtil.Call.navMissCall();
                            EventBus.getDefault().post(new MissCallEvent());
                        }
                    } else if (conditions == 132) {
                        // 132 also ends the call and records a miss. Unlike 131, its prompt below
                        // is suppressed for a live anchor or a spectator on mic, though the record
                        // is still kept.
                        ARouter.getInstance().navigation(CallProvider.class).onCallEnd(callMessageType.getAVRoomID(), callMessageType.getCallType(), callMessageType.getSender(), 132);
                        //记录未接
                        MissCallRecordBean missCallRecordBean = new MissCallRecordBean();
                        missCallRecordBean.setUserId(fromId);
                        missCallRecordBean.setTime(time);
                        missCallRecordBean.setCallType(getCallType(desc));
                        missCallRecordBean.setNum(1);
                        if (CallConfig.missCallRecordBeanList != null && !StringUtil.equals(fromId, UserSession.getUserid())) {
                            CallConfig.missCallRecordBeanList.add(missCallRecordBean);
                        }
                        //主播或连麦中不弹未接提示
                        if (LiveConfig.getLiveRole() == LiveConfig.LiveRole.ANCHOR || LiveConfig.getLiveRole() == LiveConfig.LiveRole.SPECTATOR_MIC) {
                            // Returning here skips the page and event, but the record added above
                            // stays in the list for a later prompt.
                            return;
                        }
                        if (CallConfig.missCallRecordBeanList != null && CallConfig.missCallRecordBeanList.size() > 0) {
                            RouterUtil.Call.navMissCall();
                            EventBus.getDefault().post(new MissCallEvent());
                        }
                    } else if (conditions == 133) {
                        // 133 and 134 only end the call, passing their code through to the
                        // provider.
                        ARouter.getInstance().navigation(CallProvider.class).onCallEnd(callMessageType.getAVRoomID(), callMessageType.getCallType(), callMessageType.getSender(), 133);
                    } else if (conditions == 134) {
                        ARouter.getInstance().navigation(CallProvider.class).onCallEnd(callMessageType.getAVRoomID(), callMessageType.getCallType(), callMessageType.getSender(), 134);
                    } else if (conditions == 135) {
                        // 135 shows a busy toast before ending the call.
                        ToastUtil.showShortToastCenter("对方忙线中");
                        ARouter.getInstance().navigation(CallProvider.class).onCallEnd(callMessageType.getAVRoomID(), callMessageType.getCallType(), callMessageType.getSender(), 135);
                    }
                }
            }
        }
    }

    /**
     * 展示礼物动画
     *
     * @param url
     */
    private void showGiftAnimal(boolean isSelf, String url, String count) {
        // Glide loads the URL as a bitmap asynchronously. The event is posted from the ready
        // callback, with 1 for one's own gifts and 2 for others'. A failed load posts nothing, and
        // the catch only covers errors thrown while starting the request.
        try {
            Glide.with(BaseAppLication.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The top activity is resolved when the image is ready, which may differ from
                    // the screen shown when the message arrived.
                    String activity = AppUtil.getTopActivity(BaseAppLication.getContext());
                    if (isSelf) {
                        EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(activity, count, resource, 1));
                    } else {
                        EventBus.getDefault().post(new SendGiftsEvent.GiftsAnimation(activity, count, resource, 2));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断，返回是否携带心跳数据
     *
     * @param msg
     * @return
     */
    private boolean isCallHeart(String msg) {
        // Returns true only for a JSON object whose UserAction reads as 136 through getInt.
        // Invalid JSON or a non-numeric UserAction returns false after printing the stack trace.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("UserAction") && jsonObject.getInt("UserAction") == 136) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time of the last notification pass that cleared the throttle. It is updated for one's own
     * messages too, so sending also delays the next sound. It is not updated while a live room is
     * open.
     */
    private long lastPlayTime = 0;
    /**
     * Minimum gap in ms between sound and vibration passes.
     */
    private final int playInterval = 300;//提示音、震动 最小间隔

    //有效消息处理
    public void valid_message_dispose(V2TIMMessage msg) {
        try {
            //App在前台且开启了悬浮窗权限时，弹出消息浮窗
            if (!Foreground.isAppBackground && CommonUtils.isCanDrawOverlays()) {
                // The floating view is shown for every valid message while the app is in the
                // foreground with overlay permission, including one's own messages and those
                // inside the throttle window.
                new ChatFlowWindowView().showChatFlowView(msg);
            }

            // Example: messages at 0 and 200 ms; the second gets the floating view but no sound,
            // lastPlayTime stays at 0, and a third at 320 ms plays again.
            long interval = System.currentTimeMillis() - lastPlayTime;
            //间隔过短或在直播间时不提示
            if (interval < playInterval || LiveConfig.isRoomOpen()) {
                // Returning here also skips the lastPlayTime update, so leaving the room does not
                // start a fresh window.
                return;
            }

            // Only messages from others make sound or vibrate.
            if (!msg.isSelf()) {
                //有效消息提示音
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VOICE) == 1 &&
                        !PlayMedia.isPlaying()) {//正在播放时 不重复播放
                    // Plays only when the new-message sound setting is 1 and nothing is already
                    // playing, so bursts do not overlap.
                    PlayMedia.play(BaseAppLication.getContext(), PlayMedia.NEW_MESSAGE);
                }

                //有效消息震动
                if (SPUtil.readSystemSettingSP(SPUtil.NEW_MESSAGE_VIRBRATOR) == 1) {
                    // Vibration depends only on its own setting, not on whether the sound played.
                    MyVibrator.getInstance().startVibrator(BaseAppLication.getContext(), false);
                }
            }
            // Set after the checks, so the next window starts from this pass.
            lastPlayTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据消息类型解析接通类型，用于消息列表是视频提示还是语音提示
     * 内容为空返回1，CallType为1返回1001，其余返回1000
     */
    public static int getCallType(String content) {
        // Empty content gives 1. Non-empty content starts at 1000, so invalid JSON or a missing
        // CallType also gives 1000. Example: {"CallType":1} gives 1001 and {"CallType":2} gives
        // 1000.
        int callType = 1;
        if (!StringUtil.isEmpty(content)) {
            callType = 1000;
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("CallType")) {
                    callType = jsonObject.getInt("CallType") == 1 ? 1001 : 1000;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return callType;
    }

    /**
     * 字符转对象
     *
     * @param content
     * @return
     */
    public static GiftMessageInfo getGiftMessageInfo(String content) {
        // Returns null for empty content or when any required field fails. Otherwise it returns a
        // GiftMessageInfo filled from the top-level JSON and its nested custom-info string.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        GiftMessageInfo giftMessageInfo;
        try {
            giftMessageInfo = new GiftMessageInfo();
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("UserAction")) {
                giftMessageInfo.setUserAction(jsonObject.getString("UserAction"));
            }
            if (jsonObject.has("Ext")) {
                giftMessageInfo.setUserAction(jsonObject.getString("Ext"));
            }
            // ActionParam is required: if it is absent, getString throws and the whole result
            // becomes null.
            giftMessageInfo.setActionParam(jsonObject.getString("ActionParam"));
            //支持customInfo和CustomInfo两种字段
            if (jsonObject.has("CustomInfo")) {
                // CustomInfo holds a second JSON string that is parsed on its own. gifturl,
                // userid, count, giftid and name are required; giftAnimal is optional; animaltype
                // defaults to "0".
                String customInfo = jsonObject.getString("CustomInfo");
                if (customInfo != null) {
                    JSONObject jsonCustomInfo = new JSONObject(customInfo);
                    giftMessageInfo.setGifturl(jsonCustomInfo.getString("gifturl"));
                    giftMessageInfo.setUserid(jsonCustomInfo.getString("userid"));
                    giftMessageInfo.setCount(jsonCustomInfo.getInt("count"));
                    giftMessageInfo.setgiftid(jsonCustomInfo.getString("giftid"));
                    giftMessageInfo.setName(jsonCustomInfo.getString("name"));
                    if (jsonCustomInfo.has("giftAnimal")) {
                        giftMessageInfo.setGiftAnimal(jsonCustomInfo.getString("giftAnimal"));
                    }
                    if (jsonCustomInfo.has("animaltype")) {
                        //高端礼物大动画类型
                        giftMessageInfo.setAnimType(jsonCustomInfo.getString("animaltype"));
                    } else {
                        giftMessageInfo.setAnimType("0");
                    }
                }
            }
            // When both spellings are present, the lower-case customInfo is read second and its
            // values overwrite those from CustomInfo.
            if (jsonObject.has("customInfo")) {
                String customInfo = jsonObject.getString("customInfo");
                if (customInfo != null) {
                    JSONObject jsonCustomInfo = new JSONObject(customInfo);
                    giftMessageInfo.setGifturl(jsonCustomInfo.getString("gifturl"));
                    giftMessageInfo.setUserid(jsonCustomInfo.getString("userid"));
                    giftMessageInfo.setCount(jsonCustomInfo.getInt("count"));
                    giftMessageInfo.setgiftid(jsonCustomInfo.getString("giftid"));
                    giftMessageInfo.setName(jsonCustomInfo.getString("name"));
                    if (jsonCustomInfo.has("giftAnimal")) {
                        giftMessageInfo.setGiftAnimal(jsonCustomInfo.getString("giftAnimal"));
                    }
                    if (jsonCustomInfo.has("animaltype")) {
                        //高端礼物大动画类型
                        giftMessageInfo.setAnimType(jsonCustomInfo.getString("animaltype"));
                    } else {
                        giftMessageInfo.setAnimType("0");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure discards the partly filled object, so callers such as the code-800
            // branch see null and show no gift.
            giftMessageInfo = null;
            e.printStackTrace();
        }
        return giftMessageInfo;
    }

}
