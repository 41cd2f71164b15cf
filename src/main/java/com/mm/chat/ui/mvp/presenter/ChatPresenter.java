/*
 * Drives a one-to-one chat screen: each method passes a request to the ChatModel it owns, and the
 * callbacks turn model or IM SDK results into calls on the attached view. The model holds the chat
 * partner's state, so getUserInfo returns whatever setUserInfo or a successful getHttpUserInfo
 * last stored. Outgoing messages take two stages: sending puts the new message at the start of the
 * view's list, and a later success or error refreshes its status or swaps it for a reply message.
 * A few calls skip the model and go to the IM service singleton, EventBus, the UserSession cache
 * or the HTTP service.
 */
package com.mm.chat.ui.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mm.chat.listener.OnMsgSendChangener;
import com.mm.chat.listener.OnTextMsgSendChangener;
import com.mm.chat.ui.mvp.contract.IChatContract;
import com.mm.chat.ui.mvp.model.ChatModel;
import com.mm.chat.util.IntelligentCleanUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.mvp.BaseMvpPresenter;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatPresenter extends BaseMvpPresenter<IChatContract.IChatView> implements IChatContract.IChatPresenter {
    /**
     * Holds the partner state for this conversation, such as the id set by setUserId and the
     * profile stored by setUserInfo and getHttpUserInfo.
     */
    private ChatModel model = new ChatModel();

    /**
     * Fetches the partner profile through the model and refreshes the IM profile cache when the
     * avatar has changed. It then stores the result and hands it to the view. A failure passes
     * only the message text to getUserInfoFail.
     */
    @Override
    public void getHttpUserInfo(String userId) {
        WriteLogFileUtil.writeFileToSD(TAG, "getHttpUserInfo userId = " + userId);
        model.getUserInfo(new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParams) {
                if (otherUserInfoReqParams != null) {
                    WriteLogFileUtil.writeFileToSD(TAG, "getHttpUserInfo onSuccess ");
                    String headpho = otherUserInfoReqParams.headpho;
                    //判断头像是否为空且不是已缓存的头像，更新该头像的缓存
                    String faceUrl = model.getFaceUrl();
                    // The profile refresh runs only when the server avatar is non-empty and
                    // differs from the model's cached face URL. For example, cached "a.jpg"
                    // against server "b.jpg" triggers it, while an empty headpho or an identical
                    // URL skips it.
                    if (!TextUtils.isEmpty(headpho) && !StringUtil.equals(faceUrl, headpho)) {
                        TecentIMService.getInstance().getUsersProfile(userId, true, null);
                    }
                    // The view redraws with the new avatar whether or not the IM refresh was
                    // requested.
                    getView().adapterNotifyAll(headpho);
                }
                // This runs outside the null check, so a null response is still stored in the
                // model and reported to the view as success.
                model.setUserInfo(otherUserInfoReqParams);
                getView().getUserInfoSuccess(otherUserInfoReqParams);
            }

            @Override
            public void onFail(int code, String msg) {
                getView().getUserInfoFail(msg);
            }
        });
    }

    /**
     * Returns the last stored profile without making any request.
     */
    @Override
    public OtherUserInfoReqParam getUserInfo() {
        return model.getUserInfo();
    }

    /**
     * Passes the gift list straight to the view; on failure the view is not called.
     */
    @Override
    public void getGiftList() {
        model.getGiftList(new ReqCallback<GiftsListsInfo>() {


            @Override
            public void onSuccess(GiftsListsInfo bean) {
                getView().getGiftListSuccess(bean);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Follow, unfollow, add-to-blacklist and remove-from-blacklist go to the model with no
     * callback, so the presenter reports nothing back to the view for them.
     */
    @Override
    public void followFriend() {
        model.followFriend();
    }


    @Override
    public void addBlack() {
        model.addBlack();
    }


    @Override
    public void removeBlack() {
        model.removeBlack();
    }

    /**
     * Clears this conversation's locally stored messages through the model; only success reaches
     * the view, through cleanAllMessageSuccess.
     */
    @Override
    public void deleteLocalMessage() {
        model.deleteLocalMessage(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                //清空消息成功
                getView().cleanAllMessageSuccess();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    @Override
    public void unFollowFriend() {
        model.unFollowFriend();
    }

    @Override
    public boolean isSystemUser() {
        return model.isSystemUser();
    }

    /**
     * The photo list goes to the view unchanged; a failure reaches no view method.
     */
    @Override
    public void getPhotoList() {
        model.getPhotoList(new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> photoModels) {
                getView().getPhotoListSuccess(photoModels);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Forwards the status string returned by the model's request to the view under the same method
     * name.
     */
    @Override
    public void postPersonalInfoByWechat(PersonalInfo personalInfo) {
        model.postPersonalInfoByWechat(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String wechatstates) {
                getView().postPersonalInfoByWechat(wechatstates);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void getOtherUserWechat() {
        model.getOtherUserWechat(new ReqCallback<CommonResponse<WechatReturn2>>() {
            @Override
            public void onSuccess(CommonResponse<WechatReturn2> response) {
                // Only a non-null response is forwarded, so the view never receives null from this
                // request.
                if (response != null) {
                    getView().getOtherUserWechatSuccess(response);
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Stores the partner id on the model this presenter owns.
     */
    @Override
    public void setUserId(String userId) {
        model.setUserId(userId);
    }

    /**
     * Applies a profile obtained elsewhere, using the same avatar check as getHttpUserInfo but
     * without a request and without calling getUserInfoSuccess. The argument must be non-null
     * because headpho is read from it at once.
     */
    @Override
    public void setUserInfo(OtherUserInfoReqParam userInfoReqParams) {
        String headpho = userInfoReqParams.headpho;
        String faceUrl = model.getFaceUrl();
        if (!TextUtils.isEmpty(headpho) && !StringUtil.equals(faceUrl, headpho)) {
            TecentIMService.getInstance().getUsersProfile(userInfoReqParams.userid, true, null);
        }
        getView().adapterNotifyAll(headpho);
        model.setUserInfo(userInfoReqParams);
    }

    /**
     * Loads local history relative to lastMsg through the model; null marks an initial load rather
     * than a refresh.
     */
    @Override
    public void getLocalMessage(V2TIMMessage lastMsg) {
        // The intelligent-clean dialog appears once for each time the flag is raised. The check
        // time is recorded and the flag is cleared before the dialog shows, so the next history
        // load skips this block.
        if (IntelligentCleanUtil.isIsShowIntelligentDialog()) {
            AppSetUtil.setMessageConvasationCheckTime(System.currentTimeMillis());
            IntelligentCleanUtil.setIsShowIntelligentDialog(false);
            getView().showIntelligentDialog();
        }
        model.getLocalMessage(lastMsg, new ReqCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                // For example, the first load with lastMsg null reports isRefresh false, and a
                // later call that passes a message reports true.
                boolean isRefresh = lastMsg != null;//刷新否，刷新则为true，没有刷新则是lastMsg==null
                getView().getMessageSuccess(isRefresh, list);
            }

            @Override
            public void onFail(int code, String msg) {
                getView().getMessageFail(code, msg);
            }
        });
    }

    @Override
    public ArrayList<String> getEduList() {
        return model.getListEdu();
    }

    @Override
    public ArrayList<String> getIncomeList() {
        return model.getListIncome();
    }

    /**
     * Sends text through the model, which reports four stages: sending, IM failure, gateway HTTP
     * failure and success.
     */
    @Override
    public void sendTextMsg(String content) {
        model.sendTextMsg(content, new OnTextMsgSendChangener() {

            @Override
            public void sending(V2TIMMessage message) {
                // The new message is placed at the start of the view's list before its outcome is
                // known; the later callbacks update or replace it.
                getView().addToStartMessage(message);
            }

            @Override
            public void sendIMError(int code, String desc, boolean isReplyMsg, V2TIMMessage message, V2TIMMessage replyMessage) {
                // When the model marks the result as a reply, the pending message is replaced by
                // replyMessage. Otherwise only replyMessage, not message, has its status
                // refreshed.
                if (isReplyMsg) {
                    getView().replaceMessage(message, replyMessage);
                } else {
                    //IM消息发送失败
                    getView().updateMessageStates(replyMessage);
                }
            }

            // The HTTP failure carries a single message, and the view redraws that message's
            // status.
            @Override
            public void sendHttpError(int code, String desc, V2TIMMessage message) {
                //消息发回网络请求网关失败
                getView().updateMessageStates(message);
            }

            @Override
            public void sendSuccess(boolean isReplyMsg, V2TIMMessage message, V2TIMMessage replyMessage) {
                // Success uses the same reply-or-update split as sendIMError.
                if (isReplyMsg) {
                    getView().replaceMessage(message, replyMessage);
                } else {
                    getView().updateMessageStates(replyMessage);
                }
            }
        });
    }

    /**
     * Voice sends use the three-stage listener: the message is shown at once, and then both error
     * and success only refresh its status.
     */
    @Override
    public void sendVoiceMsg(int time, String voicePath) {
        model.sendVoiceMsg(time, voicePath, new OnMsgSendChangener() {
            @Override
            public void sending(V2TIMMessage message) {
                getView().addToStartMessage(message);
            }

            @Override
            public void sendError(int code, String desc, V2TIMMessage message) {
                //失败信息
                getView().updateMessageStates(message);
            }

            @Override
            public void sendSuccess(V2TIMMessage message) {
                getView().updateMessageStates(message);
            }
        });
    }

    /**
     * isCompare is passed to the model unchanged; image sends follow the same show-then-update
     * sequence as voice sends.
     */
    @Override
    public void sendImageMsg(String imgPath, boolean isCompare) {
        model.sendImageMsg(imgPath, isCompare, new OnMsgSendChangener() {
            @Override
            public void sending(V2TIMMessage message) {
                getView().addToStartMessage(message);
            }

            @Override
            public void sendError(int code, String desc, V2TIMMessage message) {
                //失败信息
                getView().updateMessageStates(message);
            }

            @Override
            public void sendSuccess(V2TIMMessage message) {
                getView().updateMessageStates(message);
            }
        });
    }


    /**
     * Resends an existing message by handing the model two listeners and the message itself; the
     * model decides which listener reports.
     */
    @Override
    public void resendMsg(V2TIMMessage message) {
        model.reSendMessage(new OnTextMsgSendChangener() {
            // This listener's sending callback does not touch the view.
            @Override
            public void sending(V2TIMMessage message) {

            }

            // Here the parameter named message shadows the argument, so the status update targets
            // the message the model reports.
            @Override
            public void sendHttpError(int code, String desc, V2TIMMessage message) {
                getView().updateMessageStates(message);
            }

            // In these callbacks the parameters are named sendMessage and replyMessage, so message
            // still means the original passed to resendMsg. For a reply result, that original is
            // deleted from local storage before the view swaps sendMessage for replyMessage.
            @Override
            public void sendIMError(int code, String desc, boolean isReplyMsg, V2TIMMessage sendMessage, V2TIMMessage replyMessage) {
                if (isReplyMsg){
                    TecentIMService.getInstance().deleteLocalMessage(message,null);
                    getView().replaceMessage(sendMessage,replyMessage);
                }else {
                    getView().updateMessageStates(replyMessage);
                }
            }

            @Override
            public void sendSuccess(boolean isReplyMsg, V2TIMMessage sendMessage, V2TIMMessage replyMessage) {
                if (isReplyMsg){
                    TecentIMService.getInstance().deleteLocalMessage(message,null);
                    getView().replaceMessage(sendMessage,replyMessage);
                }else {
                    getView().updateMessageStates(replyMessage);
                }
            }
        }, new OnMsgSendChangener() {

            // In the second listener, sending refreshes the reported message's status instead of
            // inserting it, unlike a first-time send.
            @Override
            public void sending(V2TIMMessage message) {
                getView().updateMessageStates(message);
            }

            @Override
            public void sendError(int code, String desc, V2TIMMessage message) {
                getView().updateMessageStates(message);
            }

            // The status is refreshed first. Then the original argument message, which stays
            // visible because the parameter is named sendMessage, is deleted from local storage.
            @Override
            public void sendSuccess(V2TIMMessage sendMessage) {
                getView().updateMessageStates(sendMessage);
                TecentIMService.getInstance().deleteLocalMessage(message,null);
            }
        }, message);

    }

    /**
     * Deletes a message through the model. On success the view removes that same object; on
     * failure a centred toast says the delete failed.
     */
    @Override
    public void deleteMessage(V2TIMMessage message) {
        model.deleteMessage(message, new ReqCallback() {
            @Override
            public void onSuccess(Object data) {
                getView().deleteMessageSuccess(message);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter("删除失败");
            }
        });
    }

    /**
     * Copying is left entirely to the model, with no view callback.
     */
    @Override
    public void clipboard(V2TIMMessage message) {
        model.copy(message);
    }

    /**
     * After a successful revoke, the same message object goes to updateMessageStates so the view
     * redraws its status. On failure a centred toast says the revoke failed.
     */
    @Override
    public void revokeMessage(V2TIMMessage message) {
        model.revokeMessage(message, new ReqCallback() {
            @Override
            public void onSuccess(Object data) {
                getView().updateMessageStates(message);
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter("撤回失败");
            }
        });
    }

    /**
     * Marks a message as read directly through the IM service rather than the model. message must
     * be non-null because its nick name is logged first.
     */
    @Override
    public void setReadMessage(V2TIMMessage message, final String userId) {
        KLog.d(TAG, "setReadMessage " + message.getNickName());
        // On success a CommonEvent keyed event_chat_receive_message_read carrying userId is posted
        // to the default EventBus, so every subscriber to that key is told; on error nothing is
        // posted.
        TecentIMService.getInstance().setReadMessage(message, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                //通知该用户的消息已读
                EventBus.getDefault().post(new CommonEvent("event_chat_receive_message_read", userId));
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Requests the partner profile again but, unlike getHttpUserInfo, neither stores it in the
     * model nor refreshes the avatar; the fresh data only reaches updateIntimacySuccess.
     */
    @Override
    public void updateIntimacy() {
        model.getUserInfo(new ReqCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam otherUserInfoReqParams) {
                getView().updateIntimacySuccess(otherUserInfoReqParams);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Sends read receipts for the list through the model; messageReceiptSuccess receives only the
     * signal and none of the returned data.
     */
    @Override
    public void messageReceipt(List<V2TIMMessage> list) {
        model.messageReceipt(list, new ReqCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> data) {
                getView().messageReceiptSuccess();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Loads the chat screen's floating activity entries, preferring the JSON cached in UserSession
     * over a network request.
     */
    @Override
    public void getActivityFloatView() {
        // Nothing is loaded while BaseAppLication.isAppExamine() returns true.
        if (BaseAppLication.isAppExamine()) {
            return;
        }
        // Any exception inside, such as a parse error from a malformed cached string, ends the
        // method without a view call.
        try {
            //第一步，先取本地缓存
            String activityUserInfo = UserSession.getFloatActivityChat();
            // While the cache holds a non-empty string, the server is not contacted at all.
            if (!TextUtils.isEmpty(activityUserInfo)) {
                KLog.d(TAG, "getActivityFloatView 本地获取 = " + activityUserInfo);
                // The TypeToken subclass keeps the List<ActivityFloatBean> element type at
                // runtime, which Gson needs in order to build ActivityFloatBean objects instead of
                // generic maps.
                Type type = new TypeToken<List<ActivityFloatBean>>() {
                }.getType();
                List<ActivityFloatBean> list = GsonUtil.fromJson(activityUserInfo, type);
                getView().getActivityFloatViewSuccess(list);
            } else {
                HttpServiceManager.getInstance().getActivityFloatView("chat", new ReqCallback<List<ActivityFloatBean>>() {
                    @Override
                    public void onSuccess(List<ActivityFloatBean> list) {
                        // Only a non-null list is cached, but the view is called even with null,
                        // so getActivityFloatViewSuccess has to accept a null list.
                        if (list != null) {
                            String json = GsonUtil.toJson(list);
                            KLog.d(TAG, "getActivityFloatView onSuccess  json = " + json);
                            UserSession.setFloatActivityChat(json);
                        }
                        getView().getActivityFloatViewSuccess(list);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }
}
