/*
 * Implements the router-exposed chat provider by forwarding each call to the module's singletons,
 * mostly TecentIMService, plus local dialogs and EventBus notices. Most methods are thin
 * pass-throughs; the conversation-count check, the two cleanup methods and gift sending add logic
 * of their own. Cleanup completion is broadcast as a CommonEvent named
 * event_chat_clean_all_message so any subscriber can refresh its list.
 */
package com.mm.chat.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;
import android.content.Context;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mm.chat.ui.dialog.AddFriendSendGiftDialog;
import com.mm.chat.ui.dialog.SessionListBottomDialog;
import com.mm.chat.util.ChatMessageReceiveManager;
import com.mm.chat.util.IntelligentCleanUtil;
import com.mm.chat.util.MichatPushManager;
import com.mm.chat.util.QqEmoticonsUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.CustomDescBean;
import com.mm.framework.data.chat.MsgCustomGiftBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.router.provider.ChatProvider;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.app.AppManager;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 聊天模块对外服务，交给 TecentIMService 和聊天模块自己的页面、弹窗
 */
@Route(path = ARouterConfig.Chat.PROVIDER_CHAT)
public class ChatProviderImpl implements ChatProvider {

    /**
     * Does nothing; IM setup happens only when initTencentIM is called.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void initTencentIM(int sdkAppId) {
        TecentIMService.getInstance().initTencentIM(sdkAppId);
    }

    @Override
    public void loginTencentIM() {
        // Passes a null callback, so callers of this method get no login result.
        TecentIMService.getInstance().loginTencentIM(null);
    }

    @Override
    public void unInitSDK(int sdkAppId) {
        TecentIMService.getInstance().unInitSDK(sdkAppId);
    }

    @Override
    public void loginOut() {
        TecentIMService.getInstance().loginOut();
    }

    @Override
    public void unRegisterPush() {
        MichatPushManager.getInstance().unRegisterPush();
    }

    /**
     * 用户主动清理（isCheck 为 true）时单聊会话数超过 OVER_SIZE 才需要清理；
     * 自动提醒时与提醒门槛比较（"下次再说"会提高门槛）
     */
    @Override
    public void checkConvasationList(boolean isCheck, Consumer<Boolean> callback) {
        // The comparison below is strictly greater: with a threshold of 50, 51 C2C conversations
        // report true and exactly 50 report false.
        int maxSize = isCheck ? IntelligentCleanUtil.OVER_SIZE
                : AppSetUtil.getMessageConvasationCleanSize(IntelligentCleanUtil.REMIND_INTERVAL_START_NUMBER);
        // Only C2C conversations are counted, and at most TecentIMService.MAX_COUNT of them are
        // requested.
        TecentIMService.getInstance().getConvasationListByType(V2TIMConversation.V2TIM_C2C, TecentIMService.MAX_COUNT, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                if (callback != null) {
                    // A null list counts as nothing to clean.
                    callback.accept(v2TIMConversations != null && v2TIMConversations.size() > maxSize);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    // A fetch error is reported as false, the same answer as "no cleanup needed",
                    // so the caller cannot tell the two apart.
                    callback.accept(false);
                }
            }
        });
    }

    /**
     * 智能清理：好友和密友（消息页拉取后缓存在 UserConfig）的会话保留，其余清除
     */
    @Override
    public void clearConvasationList(Consumer<Boolean> callback) {
        // The refresh event is posted before the callback runs and whatever the result value is.
        TecentIMService.getInstance().deleteNoFriendC2CConversationAndLocalMsgs(UserConfig.getFriendList(), UserConfig.getInmateList(), result -> {
            EventBus.getDefault().post(new CommonEvent("event_chat_clean_all_message"));
            if (callback != null) {
                callback.accept(result);
            }
        });
    }

    @Override
    public void deleteAllC2CConversation() {
        // This method itself posts no refresh event, unlike deleteAllC2CConversationAndLocalMsgs
        // below.
        TecentIMService.getInstance().deleteAllC2CConversation();
    }

    @Override
    public void deleteAllC2CConversationAndLocalMsgs() {
        // The completion result is ignored; the refresh event is posted whether or not deletion
        // succeeded.
        TecentIMService.getInstance().deleteAllC2CConversationAndLocalMsgs(result -> {
            //清除完成后刷新会话列表
            EventBus.getDefault().post(new CommonEvent("event_chat_clean_all_message"));
        });
    }

    @Override
    public void finichChatActivity() {
        // ChatActivity 还不在构建里（缺表情键盘、列表适配器等），按类名关闭
        AppManager.getInstance().finishActivity("com.mm.chat.ui.activity.ChatActivity");
    }

    @Override
    public BottomSheetDialogFragment getBottomSessionList(Context context) {
        // context is not used; a new dialog instance is returned on every call and the caller must
        // show it.
        return new SessionListBottomDialog();
    }

    @Override
    public void showAddFriendSengGiftDialog(Context context, String userId, OtherUserInfoReqParam.GiftInfo giftInfo) {
        // The dialog is shown at once, so context must be one that can host a dialog window.
        new AddFriendSendGiftDialog(context, userId, giftInfo).show();
    }

    /**
     * 送礼成功后本地播放送出动画；isClientSendGiftMsg 为 true 时服务端不发消息，由客户端发单聊礼物消息
     */
    @Override
    public void sendGiftMessage(boolean isClientSendGiftMsg, String userId, String giftImg, int count, String giftId, String giftName, String giftSvg) {
        // The local animation plays first and on every call, whether or not a message is then
        // sent.
        ChatMessageReceiveManager.getInstance().msgGift(true, giftImg, giftSvg, String.valueOf(count));
        if (isClientSendGiftMsg) {
            // 0 is passed as the default when parsing the session user id; the two null arguments
            // leave those fields empty.
            MsgCustomGiftBean msgCustomGiftBean = new MsgCustomGiftBean(giftId, StringUtil.parseInteger(UserSession.getUserid(), 0), null, UserSession.getSelfHeadpho(), null);
            msgCustomGiftBean.setGiftUrl(giftImg);
            msgCustomGiftBean.setGiftAnimal(giftSvg);
            msgCustomGiftBean.setCount(count);
            // The gift JSON is nested: it becomes the content string of the description bean,
            // which is serialized again below.
            CustomDescBean customDescBean = new CustomDescBean(CustomDescBean.CustomDescEmum.CHAT_MSG_GIFT.value(), GsonUtil.toJson(msgCustomGiftBean));
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(GsonUtil.toJson(customDescBean).getBytes());
            // Sent with a null callback, so send failures are not reported back to this method's
            // caller.
            TecentIMService.getInstance().sendC2CMsg(true, userId, message, null);
        }
    }

    @Override
    public void spannableEmoticonFilter(TextView textView, String content) {
        QqEmoticonsUtil.spannableEmoticonFilter(textView, content);
    }
}
