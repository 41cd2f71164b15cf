/*
 * Service contract of the chat module, obtained through ARouter as an IProvider. It covers the IM
 * lifecycle: init with an app id, login, re-init when the app id changes, logout and push
 * unregistering. It also covers conversation checks and cleanup reported through
 * Consumer<Boolean>, closing the chat screen, a bottom-sheet session list, gift dialogs and gift
 * messages, and rendering emoticons into a TextView.
 */
package com.mm.framework.router.provider;

import android.content.Context;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mm.framework.data.home.OtherUserInfoReqParam;

/**
 * 聊天模块对外服务
 */
public interface ChatProvider extends IProvider {

    /**
     * 初始化腾讯 IM
     */
    void initTencentIM(int sdkAppId);

    /**
     * 登录腾讯 IM
     */
    void loginTencentIM();

    /**
     * IM appId 变化时反初始化后用新 appId 初始化
     */
    void unInitSDK(int sdkAppId);

    /**
     * 退出 IM
     */
    void loginOut();

    /**
     * 注销推送
     */
    void unRegisterPush();

    /**
     * 检查会话是否需要清理，isCheck 为 true 时立即检查
     */
    void checkConvasationList(boolean isCheck, Consumer<Boolean> callback);

    /**
     * 清理会话
     */
    void clearConvasationList(Consumer<Boolean> callback);

    /**
     * Both bulk-delete methods are void and take no callback, so callers get no completion or
     * failure signal from this contract.
     */
    void deleteAllC2CConversation();

    void deleteAllC2CConversationAndLocalMsgs();

    /**
     * 关闭聊天页
     */
    void finichChatActivity();

    /**
     * 底部会话列表弹窗
     */
    BottomSheetDialogFragment getBottomSessionList(Context context);

    /**
     * 加好友送礼弹窗
     */
    void showAddFriendSengGiftDialog(Context context, String userId, OtherUserInfoReqParam.GiftInfo giftInfo);

    /**
     * 发送礼物消息，isClientSendGiftMsg 为 true 时由客户端发送
     */
    void sendGiftMessage(boolean isClientSendGiftMsg, String userId, String giftImg, int count, String giftId, String giftName, String giftSvg);

    /**
     * 把 content 里的表情符号显示成表情图片
     */
    void spannableEmoticonFilter(TextView textView, String content);
}
