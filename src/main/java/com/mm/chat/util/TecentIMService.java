/*
 * Wraps the Tencent IM V2 SDK in one lazily created singleton. It initialises the SDK and
 * registers connection and message listeners, then logs in with the session's user id and
 * signature. It also offers thin wrappers for read marking, history paging, listing and deleting
 * conversations, and sending. Nearly every SDK failure callback first goes through errorCode,
 * which picks a recovery based on the code: restarting the app, retrying login, fetching a new
 * signature, or showing the kicked-offline notice. Custom messages are JSON payloads, either a
 * CustomDescBean with type and data or a LiveRoomBean wrapping msg_type and msg_data, and the
 * parse and getMsgType methods read those same shapes back.
 */
package com.mm.chat.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Consumer;

import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.common.utils.CollectionUtils;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.MsgCustomImgCardBean;
import com.mm.framework.data.call.CallHeart;
import com.mm.framework.data.call.CallMessageType;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.data.chat.CloudCustomDataBean;
import com.mm.framework.data.chat.CustomDescBean;
import com.mm.framework.data.chat.GroupTipsBean;
import com.mm.framework.data.chat.MsgCustomAirDropBean;
import com.mm.framework.data.chat.MsgCustomCallBean;
import com.mm.framework.data.chat.MsgCustomEmoticonBean;
import com.mm.framework.data.chat.MsgCustomExtendBean;
import com.mm.framework.data.chat.MsgCustomGameBean;
import com.mm.framework.data.chat.MsgCustomGiftBean;
import com.mm.framework.data.chat.MsgCustomInviteBean;
import com.mm.framework.data.chat.MsgGroupCustomGiftBean;
import com.mm.framework.data.chat.MsgGroupNewUserBean;
import com.mm.framework.data.chat.MsgGroupRedPacketBean;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.mm.framework.data.chat.TxSetprofileBean;
import com.mm.framework.data.chat.event.IMLoginSuccessEvent;
import com.mm.framework.data.common.Config;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.db.convasation.CallConversationUtil;
import com.mm.framework.data.home.event.CloseHomeEvent;
import com.mm.framework.data.live.LiveMsgEnum;
import com.mm.framework.data.live.LiveRoomBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.user.BasicsUserInfoBean;
import com.mm.framework.entity.UploadYunBean;
import com.mm.framework.https.util.ErrorCodeUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.service.UserService;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.AppUtil;
import com.mm.framework.utils.DateUtils;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.asynctask.ThreadManager;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.io.FilenameFilter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only setAllReadMessage is synchronized; the other fields are plain and unguarded, and they are
 * written both from caller threads and from SDK callbacks.
 */
public class TecentIMService {

    /**
     * The tag comes from the runtime class's simple name. It is an instance field, so every read
     * goes through the singleton.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * This static flag is read only inside initTencentIM. It must be set before the first init to
     * raise the SDK log level, and later changes take effect only after unInitSDK runs init again.
     */
    public static boolean isWriteTecentLocalLog;

    /**
     * Private, so the holder class below is the only place an instance is created.
     */
    private TecentIMService() {
    }

    /**
     * Gates the error toast in sendC2CMsg. That toast shows only when this field and the per-call
     * isToast argument are both true.
     */
    private boolean showToastIMErrorCode = true;

    public boolean isShowToastIMErrorCode() {
        return showToastIMErrorCode;
    }

    public void setShowToastIMErrorCode(boolean showToastIMErrorCode) {
        this.showToastIMErrorCode = showToastIMErrorCode;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this nested class. Class
     * initialisation runs once, so exactly one instance exists without any locking.
     */
    private static class TencentIMServiceHolder {
        static TecentIMService tencentIMService = new TecentIMService();
    }

    public static TecentIMService getInstance() {
        return TencentIMServiceHolder.tencentIMService;
    }

    /**
     * Set by the first initTencentIM call and cleared only by unInitSDK, so repeated init calls
     * return early without touching the SDK.
     */
    private boolean isInit;

    public void reStartLoginIM() {
        // Logs in only when the SDK status is not logged in and the app session still has a user.
        // The callback is null, so the result surfaces only through IMLoginSuccessEvent or
        // errorCode.
        if (!isLoginTencentIM() && UserSession.getIsLoginUser()) {
            TecentIMService.getInstance().loginTencentIM(null);
        }
    }

    public boolean isLoginTencentIM() {
        // Any status other than logged in, including the in-progress login state, counts as false
        // here.
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    public void initTencentIM(final int sdkAppId) {
        // The guard makes this idempotent. The SDK listener and the message listener below are
        // registered only on the first call after start or after unInitSDK.
        if (isInit) return;
        isInit = true;
        KLog.d(TAG, "initTencentIM called with: sdkAppId = [" + sdkAppId + "]");
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        // Verbose SDK logging is opt-in through the static flag. Otherwise the config keeps the
        // SDK's default level.
        if (isWriteTecentLocalLog) {
            config.setLogLevel(4);
        }
        // Only two callbacks add behaviour: kick-off and signature expiry. The connection and
        // profile overrides just call super.
        V2TIMManager.getInstance().initSDK(BaseAppLication.getContext(), sdkAppId, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                super.onConnecting();
            }

            @Override
            public void onConnectSuccess() {
                super.onConnectSuccess();
            }

            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                // Kick-off shows the offline notice and posts CloseHomeEvent. No re-login is
                // attempted from here.
                onForceOfflineDialog();
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                // The notice is shown first, then a new signature is requested. On success
                // getUserSig stores it and calls reStartLoginIM, so the user can be logged back in
                // without re-entering credentials.
                onForceOfflineDialog();
                getUserSig();
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                super.onSelfInfoUpdated(info);
            }
        });

        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                // Every incoming message, one-to-one or group, is handed unchanged to
                // ChatMessageReceiveManager.
                ChatMessageReceiveManager.getInstance().receiveMsg(msg);
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                super.onRecvC2CReadReceipt(receiptList);
                // A null receipt list is ignored.
                if (receiptList == null) {
                    return;
                }
                for (V2TIMMessageReceipt receipt : receiptList) {
                    String userID = receipt.getUserID();
                    // Receipts without a user id are skipped. Each remaining receipt posts its own
                    // event, so three receipts covering two users post three events.
                    if (!TextUtils.isEmpty(userID)) {
                        EventBus.getDefault().post(new CommonEvent("event_chat_receive_message_receipt", userID));
                    }
                }
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);
                // Two events are posted in order: the revoke with the message id, then a
                // payload-less message event that tells listeners to refresh.
                EventBus.getDefault().post(new CommonEvent("event_chat_receive_revoke", msgID));
                EventBus.getDefault().post(new CommonEvent("event_chat_receive_message"));
            }
        });
    }

    public void unInitSDK(int sdkAppId) {
        // Clearing the flag first is what lets the guarded initTencentIM below run again. The new
        // app id is stored through AppSetUtil before re-initialising with it.
        isInit = false;
        V2TIMManager.getInstance().unInitSDK();
        AppSetUtil.setImAppid(sdkAppId);
        initTencentIM(sdkAppId);
    }

    private File getLogParentFile() {
        // The SDK's local log directory lives under the app-specific external files folder.
        return BaseAppLication.getContext().getExternalFilesDir("log/tencent/imsdk");
    }

    private File[] getLogFiles() {
        File file = getLogParentFile();
        // Returns null, not an empty array, when the directory is missing; listFiles itself can
        // also return null.
        if (FileUtil.isDir(file)) {
            return file.listFiles();
        }
        return null;
    }

    public void uploadIMLocalLog() {
        try {
            // Starts one upload per log file with no waiting between them. The returned URL is
            // only logged, and upload failures and exceptions are dropped, so the caller receives
            // no outcome.
            File[] files = getLogFiles();
            if (files != null) {
                for (File file : files) {
                    KLog.d(TAG, "uploadIMLocalLog Filelength = " + file.length());
                    HttpServiceManager.getInstance().uploadFileYun(UploadYunBean.TEMPORARY_LOG, file.getPath(), true, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String urlValue) {
                            KLog.d(TAG, "uploadIMLocalLog url = " + urlValue);
                        }

                        @Override
                        public void onFail(int code, String errorMsg) {
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清理腾讯IMlog日志(只留两天的日志)
     */
    public void cleanLogFile() {
        try {
            // Runs on the single-thread pool so listing and deleting files stays off the caller's
            // thread. The surrounding try only covers submitting the task.
            ThreadManager.getSinglePool().execute(new Runnable() {
                @Override
                public void run() {
                    // Builds the yyyyMMdd stamps for today and for 24 hours ago. Any file whose
                    // name contains either stamp survives, which keeps roughly two days of logs.
                    String todayLogName = DateUtils.transForDate(System.currentTimeMillis(), "yyyyMMdd");
                    String lastLogName = DateUtils.transForDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1), "yyyyMMdd");
                    File parent = getLogParentFile();
                    if (FileUtil.isDir(parent)) {
                        File[] files = parent.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String name) {
                                // Empty names are kept as well. Every other file whose name lacks
                                // both stamps is selected for deletion.
                                return !TextUtils.isEmpty(name) && !name.contains(todayLogName) && !name.contains(lastLogName);
                            }
                        });
                        // A null or empty result only logs that there is nothing to delete.
                        if (files != null && files.length != 0) {
                            for (File file : files) {
                                if (FileUtil.isFileExists(file)) {
                                    KLog.d(TAG, "删除本地日志文件 file = " + file.getName());
                                    FileUtil.deleteFile(file);
                                }
                            }
                        } else {
                            KLog.d(TAG, "没有可删除本地日志文件");
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 被踢下线弹框
     */
    private void onForceOfflineDialog() {
        // Reached from kick-off, signature expiry and some error codes. It shows a long centred
        // toast and then posts CloseHomeEvent(true).
        ToastUtil.showLongToastCenter("被踢下线！您的账号已在别的设备登录");
        EventBus.getDefault().post(new CloseHomeEvent(true));
    }

    private void getUserSig() {
        // Requests a new signature for the session user from the app server, stores it in
        // UserSession, then retries login. A failure is only logged, so the user stays logged out
        // of IM.
        new UserService().getNewUserSig(UserSession.getUserid(), new ReqCallback<String>() {
            @Override
            public void onSuccess(String userSig) {
                UserSession.setUsersig(userSig);
                TecentIMService.getInstance().reStartLoginIM();
            }

            @Override
            public void onFail(int code, String error) {
                KLog.d("ylol  从后台获取userSig失败 error = " + code);
            }
        });
    }

    /**
     * Time of the last login retry that errorCode triggered, used to ignore repeats within 3000
     * ms.
     */
    private long lastDealWithTime;
    //腾讯云错误码
    public void errorCode(int errCode, String errorContent) {
        // Central failure handler for SDK callbacks. It logs the code and text to logcat and to a
        // file, then picks a recovery from the code.
        KLog.e(TAG," IM消息错误码  errCode=" + errCode + ", errorContent=" + errorContent);
        WriteLogFileUtil.writeFileToSD(TAG, " IM消息错误码  errCode=" + errCode + ", errorContent=" + errorContent);
        // Each case below only routes to a recovery method. Codes not listed, and not in the 70000
        // to 80000 range, are logged and nothing else happens.
        switch (errCode) {
            case 6205:
            case 6017:
                // The app is restarted before the SDK's error text is shown as a long toast.
                AppUtil.restartApp();
                ToastUtil.showLongToastCenter(errorContent);
                break;
            case 6012:
            case 6014:
                // Throttle for login retries. With codes at 0, 2500 and 3100 ms after a first
                // handled one, the 2500 ms code returns early and the 3100 ms code retries again.
                if (System.currentTimeMillis() - lastDealWithTime < 3000) {
                    return;
                }
                lastDealWithTime = System.currentTimeMillis();
                reStartLoginIM();
                break;
            case 6206:
                // This code fetches a new signature, and getUserSig then retries login itself.
                getUserSig();
                break;
            case 6208:
            case 6023:
                // These codes only show the offline notice and close the home screen; no re-login
                // follows.
                onForceOfflineDialog();
                break;
            default:
                // The bounds are exclusive: 70001 to 79999 fetch a new signature, while 70000 and
                // 80000 themselves do nothing.
                if (errCode > 70000 && errCode < 80000) {
                    getUserSig();
                }
                break;
        }
    }

    /**
     * 登录腾讯IM
     */
    public void loginTencentIM(final V2TIMCallback callback) {
        String userId = UserSession.getUserid();
        String userSig = UserSession.getUsersig();
        // If either the id or the signature is empty, nothing is sent and the caller's callback is
        // never invoked.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userSig)) {
            V2TIMCallback cb = new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // On success the login event is posted and MichatPushManager is initialised
                    // before the caller is notified.
                    EventBus.getDefault().post(new IMLoginSuccessEvent());
                    MichatPushManager.getInstance().init();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String error) {
                    // Failures pass through errorCode first. For the retry codes, that calls
                    // reStartLoginIM, which re-enters this method with a null callback, while the
                    // original caller still receives this error.
                    errorCode(code, error);
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            };
            KLog.d(TAG, "loginTencentIM userid=" + userId);
            V2TIMManager.getInstance().login(userId, userSig, cb);
        }
    }

    /**
     * 退出腾讯IM
     */
    public void loginOut() {
        // Logout success is ignored; only failures reach errorCode.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
            }
        });
    }

    /**
     * 申请加群
     */
    public void applyJoinGroup(String groupID, String reason, final V2TIMCallback callback) {
        // Same wrapper shape as most methods below: success is forwarded, and failure runs
        // errorCode before the caller's onError. A null callback is allowed.
        V2TIMManager.getInstance().joinGroup(groupID, reason, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 退出群聊
     */
    public void quitGroup(String groupID, final V2TIMCallback callback) {
        // Leaves the group. Errors get the same errorCode routing before being forwarded.
        V2TIMManager.getInstance().quitGroup(groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 当前用户
     */
    private String currentUserId;

    public String getCurrentUserId() {
        // Holds whatever was last passed to setCurrentUserId, or null if nothing was set.
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        // The id is also mirrored into the static Config.currentChatId, so code reading that field
        // sees the same chat.
        this.currentUserId = currentUserId;
        Config.currentChatId = currentUserId;
    }

    //腾讯云获取草稿
    public String getDraft(String userId) {
        return null;
    }

    ///////////////////////////////////////////////消息已读///////////////////////////////////////////////////////////////////////////////

    //根据聊天信息的ID和聊天对象的id（或者群组id）,腾讯云设置 群消息 设置为已读
    public void setReadGroupMessage(String userId) {
        // Empty ids are ignored. The argument is passed as a group id, so this marks a whole group
        // conversation read; success is ignored.
        if (TextUtils.isEmpty(userId)) return;
        V2TIMManager.getMessageManager().markGroupMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    //根据聊天信息的ID和聊天对象的id（或者群组id）,腾讯云设置 为已读
    public void setReadMessage(V2TIMMessage item, final V2TIMCallback callback) {
        if (item == null) {
            return;
        }
        // Branches on whether the message carries a group id. Either way the SDK marks the whole
        // conversation read, not only this message.
        if (isGroupV2TIMMessage(item)) {  //群聊消息
            V2TIMManager.getMessageManager().markGroupMessageAsRead(item.getGroupID(), new V2TIMCallback() {
                @Override
                public void onError(int code, String error) {
                    errorCode(code, error);
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            // One-to-one branch: the peer is taken from the message's user id.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(item.getUserID(), new V2TIMCallback() {  //单聊消息
                @Override
                public void onError(int code, String error) {
                    errorCode(code, error);
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    //判断是否为群聊消息
    public boolean isGroupV2TIMMessage(V2TIMMessage item) {
        // The item must not be null. A non-empty group id is the only test, so a message with an
        // empty group id counts as one-to-one.
        if (!TextUtils.isEmpty(item.getGroupID())) {
            return true;
        }
        return false;
    }

    //腾讯云标记单聊消息已读
    public void updateMessage(V2TIMMessage item) {
        if (item == null) {
            return;
        }
        // Unlike setReadMessage, this always uses the one-to-one call, even for a group message,
        // and reports nothing back.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(item.getUserID(), new V2TIMCallback() {
            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 全部消息标记已读
     */
    private int convasationListSize;
    /**
     * convasationListSize counts conversations still awaiting a result in setAllReadMessage.
     * setAllReadMessageStatus stays true until the first error, which stops new mark calls and
     * lets only that error report.
     */
    private boolean setAllReadMessageStatus;

    /**
     * Lists conversations, then marks each one that has unread messages through setReadMessage,
     * counting completions down. The lock covers only starting the listing, because every
     * completion arrives later in callbacks.
     */
    @Deprecated
    public synchronized void setAllReadMessage(Consumer<Boolean> consumer) {
        setAllReadMessageStatus = true;
        getConvasationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                try {
                    // The count starts at the list size, and conversations with nothing to mark
                    // count down immediately. For three conversations where only one is unread,
                    // two instant successes and one SDK success bring the count to zero, and the
                    // consumer gets true.
                    convasationListSize = v2TIMConversations == null ? 0 : v2TIMConversations.size();
                    V2TIMCallback callback = new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            convasationListSize -= 1;
                            if (convasationListSize <= 0 && consumer != null) {
                                consumer.accept(true);
                            }
                        }

                        @Override
                        public void onError(int code, String error) {
                            // Only an error seen while the flag is set acts. Code 22006 schedules
                            // a complete retry of this method after 1000 ms; any other code
                            // reports false once.
                            if (setAllReadMessageStatus) {
                                if (code == 22006) {
                                    BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            TecentIMService.getInstance().setAllReadMessage(consumer);
                                        }
                                    }, 1000);
                                } else {
                                    if (consumer != null) {
                                        consumer.accept(false);
                                    }
                                }
                            }
                            // The flag is cleared after every error, so further errors from the
                            // same pass are ignored and later loop items stop issuing calls.
                            setAllReadMessageStatus = false;
                        }
                    };
                    if (v2TIMConversations != null && v2TIMConversations.size() > 0) {
                        for (V2TIMConversation item : v2TIMConversations) {
                            // This check only affects items reached after an error has already
                            // arrived. Calls issued earlier still complete and decrement the
                            // shared count.
                            if (item != null && setAllReadMessageStatus) {
                                V2TIMMessage v2TIMMessage = item.getLastMessage();
                                if (v2TIMMessage != null && item.getUnreadCount() > 0) {
                                    TecentIMService.getInstance().setReadMessage(v2TIMMessage, callback);
                                } else {
                                    callback.onSuccess();
                                }
                            }
                        }
                    } else {
                        // An empty or null list reports true right away without marking anything.
                        if (consumer != null) {
                            consumer.accept(true);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while building or issuing calls reports false and logs the
                    // message.
                    if (consumer != null) {
                        consumer.accept(false);
                    }
                    Log.e("SetRead", e.getMessage());
                }
            }

            @Override
            public void onError(int code, String error) {
                if (consumer != null) {
                    consumer.accept(false);
                }
            }
        });
    }

    /**
     * 全部消息标记已读
     */
    public void markAllMessageAsRead(Consumer<Boolean> consumer) {
        // Single SDK call that marks every conversation read. It reports true or false, with
        // errors also going through errorCode.
        V2TIMManager.getMessageManager().markAllMessageAsRead(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (consumer != null) {
                    consumer.accept(true);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (consumer != null) {
                    consumer.accept(false);
                }
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * @param userId 会话对方的id
     * @param item   插入的消息
     */
    public void insertMessage(String userId, V2TIMMessage item) {
        // Writes only to local storage: userId is the conversation peer and the session user is
        // the sender. Success is ignored and failures reach errorCode.
        V2TIMValueCallback<V2TIMMessage> cb = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
            }
        };
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(item, userId, UserSession.getUserid(), cb);
    }

//================本地消息删除===========================

    public void deleteLocalMessage(V2TIMMessage item, V2TIMCallback callBack) {
        // A null item returns early without calling back. Otherwise the message is removed from
        // local storage only.
        if (item == null) {
            return;
        }
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(item, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }
        });
    }

    /**
     * @param count  分页拉取，每页的个数
     */
    public void getC2CLocalMessage(String userId, int count, V2TIMMessage lastMsg, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Pages backwards through locally stored messages of one peer, count per page. Pass the
        // oldest message of the previous page as lastMsg to continue; null starts from the most
        // recent.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setUserID(userId);
        option.setCount(count);
        option.setLastMsg(lastMsg);
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (callback != null) {
                    callback.onSuccess(v2TIMMessages);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

//==============================================================================

    /**
     * 群组历史记录
     */

    public void getOldGroupMessage(String userId, int count, V2TIMMessage lastMsg, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Message-anchored cloud fetch of older messages. The 0 passed as sequence is ignored
        // because a non-null lastMsg takes precedence in getGroupMessage.
        getGroupMessage(userId, V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG, count, lastMsg, 0, callback);
    }

    public void getOldGroupMessage(String userId, int count, long lastMsgSeq, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Sequence-anchored variant: lastMsg is null, so getGroupMessage applies lastMsgSeq
        // instead.
        getGroupMessage(userId, V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG, count, null, lastMsgSeq, callback);
    }

    public void getBeforeGroupMessage(String userId, int count, V2TIMMessage lastMsg, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Uses the cloud newer-message direction, anchored on a message.
        getGroupMessage(userId, V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG, count, lastMsg, 0, callback);
    }

    public void getBeforeGroupMessage(String userId, int count, long lastMsgSeq, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Newer-message direction anchored on a sequence number rather than a message.
        getGroupMessage(userId, V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG, count, null, lastMsgSeq, callback);
    }

    public void getGroupMessage(String userId, int type, int count, V2TIMMessage lastMsg, long lastMsgSeq, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // userId is used as the group id. A non-null lastMsg wins over lastMsgSeq: (null, 120)
        // anchors at sequence 120, while (msg, 120) ignores the 120.
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGroupID(userId);
        option.setCount(count);
        if (lastMsg != null) {
            option.setLastMsg(lastMsg);
        } else {
            option.setLastMsgSeq(lastMsgSeq);
        }
        option.setGetType(type);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (callback != null) {
                    callback.onSuccess(v2TIMMessages);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

//=====================================会话列表获取==========================================================

    //会话列表最大拉取数
    public static final int MAX_COUNT = 5000;

    /**
     * 获取最近会话列表
     */
    public void getConvasationList(final V2TIMValueCallback<List<V2TIMConversation>> callback) {
        // Always requests the first page, sequence 0, up to MAX_COUNT, and forwards only the list.
        // The paging cursor is dropped, so nothing beyond that page is reached.
        V2TIMManager.getConversationManager().getConversationList(0, MAX_COUNT, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> v2TIMConversations = v2TIMConversationResult.getConversationList();
                if (callback != null) {
                    callback.onSuccess(v2TIMConversations);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    public void getConvasationListByType(final int type, int count, final V2TIMValueCallback<List<V2TIMConversation>> callback) {
        // Filtering by type happens after fetching, so count limits the page before filtering.
        // Asking for 10 C2C conversations from a mixed list can yield fewer than 10.
        V2TIMManager.getConversationManager().getConversationList(0, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> v2TIMConversations = v2TIMConversationResult.getConversationList();
                List<V2TIMConversation> list = new ArrayList<>();
                if (v2TIMConversations != null && v2TIMConversations.size() > 0) {
                    for (V2TIMConversation conversation : v2TIMConversations) {
                        if (conversation.getType() == type) {
                            list.add(conversation);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Static counter incremented on each paged getConvasationList call; it is used only in the
     * debug log.
     */
    public static int index;

    public void getConvasationList(final long nextSeq, final int count, final V2TIMValueCallback<V2TIMConversationResult> callback) {
        // The caller drives paging: pass 0 first, then the next sequence from the previous result.
        // The full result is forwarded so the caller can also read whether paging has finished.
        index++;
        Log.d(TAG, "getConvasationList: index = " + index);
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                if (callback != null) {
                    callback.onSuccess(v2TIMConversationResult);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 获取指定会话列表
     */
    public void getConvasationList(List<String> list, final V2TIMValueCallback<List<V2TIMConversation>> callback) {
        // Looks up conversations by the given conversation ids and forwards the SDK's list
        // unchanged.
        V2TIMManager.getConversationManager().getConversationList(list, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                if (callback != null) {
                    callback.onSuccess(v2TIMConversations);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 获取当前所有会话的总的未读数
     */
    public void getTotalUnreadMessageCount(final V2TIMValueCallback<Long> callback) {
        // Forwards the SDK's total unread count across all conversations as a Long.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                if (callback != null) {
                    callback.onSuccess(aLong);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 获取当前加入的群列表
     */
    public void getJoinedGroupList(final V2TIMSendCallback<List<V2TIMGroupInfo>> callback) {
        // Progress callbacks from the SDK are ignored, so the caller's onProgress is never invoked
        // here.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMSendCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupMemberFullInfos) {
                if (callback != null) {
                    callback.onSuccess(v2TIMGroupMemberFullInfos);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 删除会话
     */
    public void deleteConversation(String id) {
        // Empty ids are ignored. This is fire-and-forget: success is silent and failures only
        // reach errorCode.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        V2TIMManager.getConversationManager().deleteConversation(id, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
            }
        });
    }

    /**
     * 置顶会话
     */
    public void pinConversation(String id, boolean isPinned, final V2TIMCallback callback) {
        // Pins or unpins by conversation id and forwards the result.
        V2TIMManager.getConversationManager().pinConversation(id, isPinned, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * 删除最近会话列表中的所有会话
     */
    public void deleteAllC2CConversation() {
        // Deletes each conversation from the unfiltered first-page list, so group conversations
        // are included. The individual deletions report nothing back.
        getConvasationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                for (V2TIMConversation conversation : v2TIMConversations) {
                    if (conversation != null) {
                        TecentIMService.getInstance().deleteConversation(conversation.getConversationID());
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * 清除所有c2c会话的消息及消息
     */
    public void deleteAllC2CConversationAndLocalMsgs(Consumer<Boolean> consumer) {
        // Only C2C conversations are fetched. Each one is deleted and its history cleared as
        // fire-and-forget calls, and the consumer gets true once they are issued, not when they
        // finish.
        getConvasationListByType(V2TIMConversation.V2TIM_C2C, MAX_COUNT, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                // A null list is treated as nothing to delete and still reports true.
                if (v2TIMConversations == null) {
                    if (consumer != null) {
                        consumer.accept(true);
                    }
                    return;
                }
                for (V2TIMConversation conversation : v2TIMConversations) {
                    if (conversation != null) {
                        TecentIMService.getInstance().deleteConversation(conversation.getConversationID());
                        int type = conversation.getType();
                        if (type == V2TIMConversation.V2TIM_C2C) {
                            // History is cleared with a null callback, so its outcome is visible
                            // only through errorCode.
                            TecentIMService.getInstance().clearC2CHistoryMessage(conversation.getUserID(), null);
                        } else if (type == V2TIMConversation.V2TIM_GROUP) {
                            TecentIMService.getInstance().clearGroupHistoryMessage(conversation.getGroupID(), null);
                        }
                    }
                }
                if (consumer != null) {
                    consumer.accept(true);
                }
            }

            @Override
            public void onError(int code, String s) {
                if (consumer != null) {
                    consumer.accept(false);
                }
            }
        });
    }

    /**
     * 清除c2c除好友的和密友外的  会话的消息及消息
     */
    public void deleteNoFriendC2CConversationAndLocalMsgs(List<String> friendTencents, List<String> intimateTencents, Consumer<Boolean> consumer) {
        getConvasationListByType(V2TIMConversation.V2TIM_C2C, MAX_COUNT, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                // Null list means nothing to clear, and true is reported.
                if (v2TIMConversations == null) {
                    if (consumer != null) {
                        consumer.accept(true);
                    }
                    return;
                }
                for (V2TIMConversation conversation : v2TIMConversations) {
                    if (conversation != null) {
                        int type = conversation.getType();
                        // Only C2C conversations with a non-empty peer id are tested against the
                        // keep lists. Peers found in either list are left untouched.
                        if (type == V2TIMConversation.V2TIM_C2C && !TextUtils.isEmpty(conversation.getUserID())) {
                            // With friends [a] and intimates [b], conversations with a and b
                            // survive while one with c is cleared and deleted. A list for which
                            // CollectionUtils.isEmpty is true keeps nobody.
                            boolean isFriend = !CollectionUtils.isEmpty(friendTencents) && friendTencents.contains(conversation.getUserID());
                            boolean isIntimate = !CollectionUtils.isEmpty(intimateTencents) && intimateTencents.contains(conversation.getUserID());
                            if (isFriend || isIntimate) {
                                continue;
                            }
                            TecentIMService.getInstance().clearC2CHistoryMessage(conversation.getUserID(), null);
                        } else if (type == V2TIMConversation.V2TIM_GROUP) {
                            TecentIMService.getInstance().clearGroupHistoryMessage(conversation.getGroupID(), null);
                        }
                        // Runs for every non-null conversation not skipped above, including C2C
                        // ones with an empty peer id, whose history is not cleared first.
                        TecentIMService.getInstance().deleteConversation(conversation.getConversationID());
                    }
                }
                // True is reported once all calls are issued, before any SDK result arrives.
                if (consumer != null) {
                    consumer.accept(true);
                }
            }

            @Override
            public void onError(int code, String s) {
                if (consumer != null) {
                    consumer.accept(false);
                }
            }
        });
    }

    /**
     * 清除密友的 会话的消息及消息
     */
    public void deleteIntimateC2CConversationAndLocalMsgs(List<String> intimateTencents, Consumer<Boolean> consumer) {
        getConvasationListByType(V2TIMConversation.V2TIM_C2C, MAX_COUNT, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                // Null list means nothing to clear, and true is reported.
                if (v2TIMConversations == null) {
                    if (consumer != null) {
                        consumer.accept(true);
                    }
                    return;
                }
                for (V2TIMConversation conversation : v2TIMConversations) {
                    if (conversation != null) {
                        int type = conversation.getType();
                        if (type == V2TIMConversation.V2TIM_C2C && !TextUtils.isEmpty(conversation.getUserID())) {
                            // The inverse of the previous method's rule: only peers found in the
                            // intimate list are cleared and deleted, and everyone else is kept.
                            boolean bool = !CollectionUtils.isEmpty(intimateTencents) && intimateTencents.contains(conversation.getUserID());
                            if (bool) {
                                TecentIMService.getInstance().clearC2CHistoryMessage(conversation.getUserID(), null);
                                TecentIMService.getInstance().deleteConversation(conversation.getConversationID());
                            }
                        }
                    }
                }
                // As above, true means the calls were issued, not that they succeeded.
                if (consumer != null) {
                    consumer.accept(true);
                }
            }

            @Override
            public void onError(int code, String s) {
                if (consumer != null) {
                    consumer.accept(false);
                }
            }
        });
    }

    /**
     * 清除好友的 会话的消息及消息
     */
    public void deleteFriendC2CConversationAndLocalMsgs(List<String> friendTencents, Consumer<Boolean> consumer) {
        getConvasationListByType(V2TIMConversation.V2TIM_C2C, MAX_COUNT, new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                // Null list means nothing to clear, and true is reported.
                if (v2TIMConversations == null) {
                    if (consumer != null) {
                        consumer.accept(true);
                    }
                    return;
                }
                for (V2TIMConversation conversation : v2TIMConversations) {
                    if (conversation != null) {
                        int type = conversation.getType();
                        if (type == V2TIMConversation.V2TIM_C2C && !TextUtils.isEmpty(conversation.getUserID())) {
                            // Only peers found in the friend list are cleared and deleted. A list
                            // for which CollectionUtils.isEmpty is true touches nobody.
                            boolean bool = !CollectionUtils.isEmpty(friendTencents) && friendTencents.contains(conversation.getUserID());
                            if (bool) {
                                TecentIMService.getInstance().clearC2CHistoryMessage(conversation.getUserID(), null);
                                TecentIMService.getInstance().deleteConversation(conversation.getConversationID());
                            }
                        }
                    }
                }
                if (consumer != null) {
                    consumer.accept(true);
                }
            }

            @Override
            public void onError(int code, String s) {
                if (consumer != null) {
                    consumer.accept(false);
                }
            }
        });
    }

    /**
     * 清空一个会话的聊天消息
     */
    public void clearC2CHistoryMessage(String userId, final V2TIMCallback callBack) {
        // Empty peer ids return without calling back. Otherwise all one-to-one history with that
        // peer is cleared.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                errorCode(code, desc);
                if (callBack != null) {
                    callBack.onError(code, desc);
                }
            }
        });
    }

    /**
     * 清空群组消息
     */
    public void clearGroupHistoryMessage(String groupId, V2TIMCallback callBack) {
        // Empty group ids return without calling back, so a caller waiting on the callback gets
        // nothing.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        V2TIMManager.getMessageManager().clearGroupHistoryMessage(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                errorCode(code, desc);
                if (callBack != null) {
                    callBack.onError(code, desc);
                }
            }
        });
    }

    /**
     * 创建文本消息
     */
    public V2TIMMessage obatinMsgText(String content) {
        // Plain text message, built but not sent; pass it to one of the send methods.
        return V2TIMManager.getMessageManager().createTextMessage(content);
    }

    /**
     * 创建文本@消息
     */
    public V2TIMMessage obatinAtMsgText(String content, List<String> strings) {
        // The list holds the user ids to mention in the text.
        return V2TIMManager.getMessageManager().createTextAtMessage(content, strings);
    }

    public V2TIMMessage obtainCallMessage(CallMessageType callMessageType) {
        // Serialises the call object as the custom data, with a null description and
        // CallNotification as the extension. obatinCallHeart uses the same extension tag.
        return V2TIMManager.getMessageManager().createCustomMessage(GsonUtil.toJson(callMessageType).getBytes(), null, "CallNotification".getBytes());
    }

    /**
     * 创建图片消息
     */
    public V2TIMMessage obatinMsgImage(String imagePath) {
        return V2TIMManager.getMessageManager().createImageMessage(imagePath);
    }

    /**
     * 创建图片卡片消息
     */
    public V2TIMMessage obatinImgCardMessage(String giftId, int userId, String userName, String userHeadUrl, String userSignature) {
        // Two-level JSON: the bean is serialised, then placed as the data string of a
        // CustomDescBean, and that wrapper is serialised again into bytes.
        MsgCustomGiftBean msgCustomGiftBean = new MsgCustomGiftBean(giftId, userId, userName, userHeadUrl, userSignature);
        String dataJson = GsonUtil.toJson(msgCustomGiftBean);
        CustomDescBean customDescBean = new CustomDescBean(CustomDescBean.CustomDescEmum.CHAT_MSG_GIFT.value(), dataJson);
        String json = GsonUtil.toJson(customDescBean);
        return V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
    }

    /**
     * 创建礼物消息
     */
    public V2TIMMessage obatinMsgGift(String giftId, int userId, String userName, String userHeadUrl, String userSignature) {
        // The type is CHAT_MSG_GIFT; parseGift reverses both JSON levels. getBytes uses the
        // platform default charset, UTF-8 on Android, which matches the UTF-8 decoding used by the
        // parse methods.
        MsgCustomGiftBean msgCustomGiftBean = new MsgCustomGiftBean(giftId, userId, userName, userHeadUrl, userSignature);
        String dataJson = GsonUtil.toJson(msgCustomGiftBean);
        CustomDescBean customDescBean = new CustomDescBean(CustomDescBean.CustomDescEmum.CHAT_MSG_GIFT.value(), dataJson);
        String json = GsonUtil.toJson(customDescBean);
        return V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
    }

    /**
     * 创建Heart信息
     */
    public V2TIMMessage obatinCallHeart(CallHeart callMessageHeart) {
        // Only UserAction and AVRoomID are copied into a hand-built JSON object. Returns null if a
        // JSON put fails.
        V2TIMMessage item = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserAction", callMessageHeart.UserAction);
            jsonObject.put("AVRoomID", callMessageHeart.AVRoomID);
            item = V2TIMManager.getMessageManager().createCustomMessage(jsonObject.toString().getBytes(), null, "CallNotification".getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    //    { "type":"live","data":{ "msg_type":"GiftMessage/GiftEgg","msg_data":"","msg_extra":"" } }
    /**
     * 获取群组进入消息
     */
    public V2TIMMessage obtainGroupLiveEnterMsg(String event) {
        // Group-shaped payload: a LiveRoomBean whose msg_type is the live-enter event and whose
        // msg_data is the given event text. getMsgType classifies this msg_type as TIPS.
        LiveRoomBean liveRoomBean = LiveRoomBean.DataBean.createRoomMsg(LiveMsgEnum.LIVE_ENTER.getEvent(), event, "");
        return V2TIMManager.getMessageManager().createCustomMessage(GsonUtil.toJson(liveRoomBean).getBytes());
    }

    /**
     * 创建 游戏 消息
     */
    public V2TIMMessage obatinMsgGame(String animalUrl, String resultUrl) {
        // The map is serialised to JSON and stored as msg_data under type GROUP_GAME;
        // parseGroupGame decodes msg_data back into MsgCustomGameBean.
        Map<String, String> map = new HashMap<>();
        // The payload keys are animalUrl and resultUrl.
        map.put("animalUrl", animalUrl);
        map.put("resultUrl", resultUrl);
        LiveRoomBean liveRoomBean = LiveRoomBean.DataBean.createRoomMsg(CustomDescBean.CustomDescEmum.GROUP_GAME.value(), GsonUtil.toJson(map), "");
        return V2TIMManager.getMessageManager().createCustomMessage(GsonUtil.toJson(liveRoomBean).getBytes());
    }

    /**
     * 创建 表情 消息
     */
    public V2TIMMessage obatinMsgEmoticon(String url, String title) {
        // Title and URL go into an emoticon bean stored as msg_data under type EMOTICON, which
        // parseGroupEmoticon reads back.
        MsgCustomEmoticonBean msgCustomEmoticonBean = new MsgCustomEmoticonBean();
        msgCustomEmoticonBean.setUrl(url);
        msgCustomEmoticonBean.setTitle(title);
        LiveRoomBean liveRoomBean = LiveRoomBean.DataBean.createRoomMsg(CustomDescBean.CustomDescEmum.EMOTICON.value(), GsonUtil.toJson(msgCustomEmoticonBean), "");
        return V2TIMManager.getMessageManager().createCustomMessage(GsonUtil.toJson(liveRoomBean).getBytes());
    }

    public static V2TIMMessage createGroupRoomMsg(String msgType, String msgData) {
        // Static, so callers can use it without the singleton. The outer type is set to LIVE, the
        // value parseGroupData requires.
        LiveRoomBean liveRoomBean = new LiveRoomBean();
        LiveRoomBean.DataBean data = new LiveRoomBean.DataBean();
        data.setMsg_type(msgType);
        data.setMsg_data(msgData);
        liveRoomBean.setType(CustomDescBean.CustomDescEmum.LIVE.value());
        return V2TIMManager.getMessageManager().createCustomMessage(GsonUtil.toJson(liveRoomBean).getBytes());
    }

    /**
     * 创建基础用户信息
     */
    public V2TIMMessage obatinHeadUserInfo(String userInfoJson) {
        // The given JSON string is stored as the data field as is, not re-serialised, under type
        // CHAT_MSG_HEAD_USER_INFO.
        CustomDescBean customDescBean = new CustomDescBean(CustomDescBean.CustomDescEmum.CHAT_MSG_HEAD_USER_INFO.value(), userInfoJson);
        return V2TIMManager.getMessageManager().createCustomMessage(GsonUtil.toJson(customDescBean).getBytes());
    }

    /**
     * 判断是否是基础用户信息 type:CHAT_MSG_HEAD_USER_INFO
     */
    public boolean isMsgHeadUserInfo(V2TIMMessage message) {
        // False for null, non-custom messages, missing data or any parse exception. Only a
        // top-level type equal to CHAT_MSG_HEAD_USER_INFO gives true.
        if (message == null) return false;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = message.getCustomElem();
            byte[] data = customElem.getData();
            if (data != null) {
                try {
                    String s = new String(data, "UTF-8");
                    CustomDescBean customDescBean = GsonUtil.fromJson(s, CustomDescBean.class);
                    if (customDescBean != null) {
                        if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_MSG_HEAD_USER_INFO.value())) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 给系统消息打标记
     */
    public void signSystemMsg(V2TIMMessage message) {
        // Tags the message with a CloudCustomDataBean built from "system", serialised into the
        // cloud custom data field.
        CloudCustomDataBean dataBean = new CloudCustomDataBean("system");
        setCloudCustomData(message, dataBean);
    }

    /**
     * 标记消息信息
     */
    public void setCloudCustomData(V2TIMMessage message, CloudCustomDataBean cloudCustomDataBean) {
        // A null bean leaves the message as it is. Otherwise any existing cloud custom data is
        // replaced, and the message itself must be non-null.
        if (cloudCustomDataBean == null) {
            return;
        }
        String json = GsonUtil.toJson(cloudCustomDataBean);
        message.setCloudCustomData(json);
    }

    /**
     * 解析 图片卡片消息
     */
    public MsgCustomImgCardBean parseImgCard(V2TIMMessage item) {
        // Returns the card bean only when the top-level type is CHAT_CARD. Only the encoding
        // exception is caught, so other runtime failures from a malformed payload propagate.
        if (item == null) {
            return null;
        }
        V2TIMCustomElem customElem = item.getCustomElem();
        try {
            CustomDescBean customDescBean = GsonUtil.fromJson(new String(customElem.getData(), "UTF-8"), CustomDescBean.class);
            if (customDescBean != null) {
                if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_CARD.value())) {
                    MsgCustomImgCardBean msgCustomImgCardBean = GsonUtil.fromJson(customDescBean.getData(), MsgCustomImgCardBean.class);
                    if (msgCustomImgCardBean != null) {
                        return msgCustomImgCardBean;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析 礼物消息
     */
    public MsgCustomGiftBean parseGift(V2TIMMessage item) {
        // Mirror of obatinMsgGift: decodes the wrapper, checks for type CHAT_MSG_GIFT, then
        // decodes its data string into the gift bean.
        if (item == null) {
            return null;
        }
        V2TIMCustomElem customElem = item.getCustomElem();
        try {
            CustomDescBean customDescBean = GsonUtil.fromJson(new String(customElem.getData(), "UTF-8"), CustomDescBean.class);
            if (customDescBean != null) {
                if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_MSG_GIFT.value())) {
                    MsgCustomGiftBean msgCustomGiftBean = GsonUtil.fromJson(customDescBean.getData(), MsgCustomGiftBean.class);
                    if (msgCustomGiftBean != null) {
                        return msgCustomGiftBean;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析群 礼物消息
     */
    public MsgGroupCustomGiftBean parseGroupGift(V2TIMMessage msg) {
        // Each parseGroup method below shares parseGroupData and differs only in the msg_type
        // compared and the class msg_data is decoded into. Any mismatch returns null.
        LiveRoomBean.DataBean msgGroupData = parseGroupData(msg);
        if (msgGroupData != null) {
            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_GIFT.value())) {
                return GsonUtil.fromJson(msgGroupData.getMsg_data(), MsgGroupCustomGiftBean.class);
            }
        }
        return null;
    }

    /**
     * 解析群 游戏消息
     */
    public MsgCustomGameBean parseGroupGame(V2TIMMessage msg) {
        // Reads the payload written by obatinMsgGame.
        LiveRoomBean.DataBean msgGroupData = parseGroupData(msg);
        if (msgGroupData != null) {
            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_GAME.value())) {
                return GsonUtil.fromJson(msgGroupData.getMsg_data(), MsgCustomGameBean.class);
            }
        }
        return null;
    }

    /**
     * 解析群 表情消息
     */
    public MsgCustomEmoticonBean parseGroupEmoticon(V2TIMMessage msg) {
        // Reads the payload written by obatinMsgEmoticon.
        LiveRoomBean.DataBean msgGroupData = parseGroupData(msg);
        if (msgGroupData != null) {
            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.EMOTICON.value())) {
                return GsonUtil.fromJson(msgGroupData.getMsg_data(), MsgCustomEmoticonBean.class);
            }
        }
        return null;
    }

    /**
     * 解析群 air drop消息
     */
    public MsgCustomAirDropBean parseGroupAirDrop(V2TIMMessage msg) {
        // Matches msg_type AIR_DROP and decodes msg_data into MsgCustomAirDropBean.
        LiveRoomBean.DataBean msgGroupData = parseGroupData(msg);
        if (msgGroupData != null) {
            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.AIR_DROP.value())) {
                return GsonUtil.fromJson(msgGroupData.getMsg_data(), MsgCustomAirDropBean.class);
            }
        }
        return null;
    }

    /**
     * 解析群邀请消息
     */
    public MsgCustomInviteBean parseGroupInvite(V2TIMMessage msg) {
        // The family-invite type here is the group variant; one-to-one invites use FAMILY_INVITE
        // at the top level instead, which getMsgType handles.
        LiveRoomBean.DataBean msgGroupData = parseGroupData(msg);
        if (msgGroupData != null) {
            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_FAMILY_INVITE.value())) {
                return GsonUtil.fromJson(msgGroupData.getMsg_data(), MsgCustomInviteBean.class);
            }
        }
        return null;
    }

    /**
     * 解析群 红包消息
     */
    public MsgGroupRedPacketBean parseGroupRedPacket(V2TIMMessage msg) {
        // Matches msg_type GROUP_RED_PACKET, the same type getMsgType maps to RED_PACKET.
        LiveRoomBean.DataBean msgGroupData = parseGroupData(msg);
        if (msgGroupData != null) {
            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_RED_PACKET.value())) {
                return GsonUtil.fromJson(msgGroupData.getMsg_data(), MsgGroupRedPacketBean.class);
            }
        }
        return null;
    }

    /**
     * 解析群 新用户进群消息
     */
    public MsgGroupNewUserBean parseGroupNewUser(V2TIMMessage msg) {
        // Matches msg_type GROUP_FAMILY_ADD_USER, which getMsgType maps to ADD_USER.
        LiveRoomBean.DataBean msgGroupData = parseGroupData(msg);
        if (msgGroupData != null) {
            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_FAMILY_ADD_USER.value())) {
                return GsonUtil.fromJson(msgGroupData.getMsg_data(), MsgGroupNewUserBean.class);
            }
        }
        return null;
    }

    /**
     * 解析群系统消息
     */
    public String parseSystemGroupTips(V2TIMMessage msg) {
        // Works on native SDK group tips rather than custom JSON. Only tips type 7 produces text;
        // other types and messages without a tips elem return an empty string.
        if (msg.getGroupTipsElem() != null) {
            String nickName = msg.getGroupTipsElem().getOpMember().getNickName();
            // An operator without a nickname is shown with a fixed fallback label.
            if (TextUtils.isEmpty(nickName)) {
                nickName = "管理员";
            }
            switch (msg.getGroupTipsElem().getType()) {
                case 7:    //群资料发生变化
                    return nickName + "修改了群信息";
            }
        }
        return "";
    }

    public GroupTipsBean parseGroupTips(V2TIMMessage msg) {
        // Unlike the other group parsers, this decodes both msg_data and msg_extra and combines
        // them into one GroupTipsBean.
        LiveRoomBean.DataBean msgGroupData = parseGroupData(msg);
        if (msgGroupData != null) {
            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_TIPS.value())) {
                GroupTipsBean.MsgData msgData = GsonUtil.fromJson(msgGroupData.getMsg_data(), GroupTipsBean.MsgData.class);
                GroupTipsBean.MsgExtra msgExtra = GsonUtil.fromJson(msgGroupData.getMsg_extra(), GroupTipsBean.MsgExtra.class);
                return new GroupTipsBean(msgData, msgExtra);
            }
        }
        return null;
    }

    /**
     * 解析群 消息data
     */
    public LiveRoomBean.DataBean parseGroupData(V2TIMMessage item) {
        // The item must not be null. Inner data is returned only for a custom message that has a
        // group id and whose outer type is LIVE, so a one-to-one message with identical JSON
        // returns null.
        if (item.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = item.getCustomElem();
            try {
                String s = new String(customElem.getData(), "UTF-8");
                /*
                {
                        "data": {
                                   "msg_type"=>"GiftMessage/GiftEgg",
                                  "msg_data"=>"",
                                  "msg_extra"=>""
                          },
                        "type"=>"live",
                }
                 */
                if (!TextUtils.isEmpty(item.getGroupID())) {
                    LiveRoomBean liveRoomBean = GsonUtil.fromJson(s, LiveRoomBean.class);
                    if (liveRoomBean != null) {
                        if (StringUtil.equals(liveRoomBean.getType(), CustomDescBean.CustomDescEmum.LIVE.value())) {
                            return liveRoomBean.getData();
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 创建语音消息
     */
    public V2TIMMessage obatinMsgVoice(String videLocalPath, String videoServicePath, String userId, int videoDuration) {
        // The local path, remote URL, receiver id and duration go under voice_* keys, and Ext is
        // set to voice. Returns null if a JSON put fails.
        V2TIMMessage item = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("voice_duration", videoDuration);
            jsonObject.put("voice_path", videLocalPath);
            jsonObject.put("voice_url", videoServicePath);
            jsonObject.put("voice_receive_id", userId);
            jsonObject.put("Ext", "voice");
            item = V2TIMManager.getMessageManager().createCustomMessage(jsonObject.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * Call id of the last message obatinMsgCall built. It is shared across calls and is the only
     * state used for deduplication.
     */
    private String lastCallId;

    public void setLastCallId(String callId) {
        // Lets callers reset or preset the remembered id, for example so the same call id can
        // produce a message again.
        lastCallId = callId;
    }

    /**
     * 创建 通话 消息（同一个callId只创建一次）
     */
    public V2TIMMessage obatinMsgCall(String userId, MsgCustomCallBean msgCustomCallBean) {
        // Deduplicates by call id: the ids A, A, B give a message, then null, then a message, and
        // a null result also skips the call-conversation insert.
        if (!StringUtil.equals(lastCallId, msgCustomCallBean.getCallId())) {
            lastCallId = msgCustomCallBean.getCallId();
            CustomDescBean customDescBean = new CustomDescBean(CustomDescBean.CustomDescEmum.CHAT_MSG_CALL.value(), GsonUtil.toJson(msgCustomCallBean));
            V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(GsonUtil.toJson(customDescBean).getBytes());
            // The call record is stored as a side effect before the message is returned; the
            // lookup it starts finishes asynchronously.
            insertCallConvasation(msgCustomCallBean, userId);
            return v2TIMMessage;
        }
        return null;
    }

    public void insertCallConvasation(final MsgCustomCallBean callBean, final String userId) {
        // Empty user ids are ignored. The record is inserted only when a non-null profile arrives,
        // and a failed lookup drops it silently.
        if (TextUtils.isEmpty(userId)) return;
        getUsersProfile(userId, false, new ReqCallback<V2TIMUserFullInfo>() {
            @Override
            public void onSuccess(V2TIMUserFullInfo data) {
                if (data != null) {
                    BasicsUserInfoBean userInfoBean = new BasicsUserInfoBean(userId, data.getNickName(), data.getFaceUrl());
                    CallConversationUtil.insert(callBean, userInfoBean);
                    CallConversationUtil.insert(callBean, userInfoBean);
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
            }
        });
    }

    /**
     * 获取用户资料
     */
    public void getUsersProfile(final String userId, boolean refresh, final ReqCallback<V2TIMUserFullInfo> callback) {
        // Asks the SDK for one user. If the first non-null entry has a face URL, it is returned;
        // otherwise the profile comes from the app server through getTxUserImport.
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfoList) {
                // A null list, or a list holding only null entries, ends without any callback, so
                // callers receive neither success nor failure.
                if (v2TIMUserFullInfoList != null) {
                    for (V2TIMUserFullInfo item : v2TIMUserFullInfoList) {
                        if (item != null) {
                            if (!TextUtils.isEmpty(item.getFaceUrl())) {
                                if (callback != null) {
                                    callback.onSuccess(item);
                                }
                                return;
                            } else {
                                getTxUserImport(callback);
                            }
                            // The loop stops after the first non-null entry either way; later
                            // entries are never examined.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callback != null) {
                    callback.onFail(code, error);
                }
            }

            /**
             * 从服务器获取腾讯云用户信息
             */
            private void getTxUserImport(ReqCallback<V2TIMUserFullInfo> callback) {
                // Builds a fresh V2TIMUserFullInfo from the first server entry, setting only the
                // head photo and the nickname. An empty list or a null first entry ends without
                // calling back.
                KLog.d(TAG, "getTxUserImport  userId = " + userId);
                HttpServiceManager.getInstance().txUserImport(userId, new ReqCallback<List<TxSetprofileBean>>() {
                    @Override
                    public void onSuccess(List<TxSetprofileBean> dataList) {
                        if (dataList != null && dataList.size() > 0) {
                            TxSetprofileBean item = dataList.get(0);
                            if (item != null) {
                                KLog.d(TAG, "getTxUserImport  onSuccess getNickname = " + item.getNickname());
                                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                                v2TIMUserFullInfo.setFaceUrl(item.getHeadpho());
                                v2TIMUserFullInfo.setNickname(item.getNickname());
                                if (callback != null) {
                                    callback.onSuccess(v2TIMUserFullInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        if (callback != null) {
                            callback.onFail(code, errorMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取当前消息体
     */
    public V2TIMElem getV2TIMElem(V2TIMMessage msg) {
        // Returns the message's first elem for the listed types and null for null or any other
        // type. That makes obatinMsgExtend, isSystemMsg and isRewardMsg treat such messages as
        // having no extension.
        if (msg == null) {
            return null;
        }
        V2TIMElem elem = null;
        int elemType = msg.getElemType();
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            elem = msg.getTextElem();
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            elem = msg.getCustomElem();
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            elem = msg.getImageElem();
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            elem = msg.getSoundElem();
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            elem = msg.getVideoElem();
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            elem = msg.getFileElem();
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION) {
            elem = msg.getLocationElem();
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            elem = msg.getFaceElem();
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            elem = msg.getGroupTipsElem();
        }
        return elem;
    }

    public V2TIMMessage obatinMsgExtend(V2TIMMessage msg, MsgCustomExtendBean msgCustomExtendBean) {
        // Appends a custom elem holding the extension JSON after the first elem and returns the
        // same instance, changed in place. If no elem maps, the message comes back unchanged.
        V2TIMElem elem = getV2TIMElem(msg);
        if (elem != null) {
            V2TIMCustomElem v2TIMCustomElem = new V2TIMCustomElem();
            String dataJson = GsonUtil.toJson(msgCustomExtendBean);
            v2TIMCustomElem.setData(dataJson.getBytes());
            elem.appendElem(v2TIMCustomElem);
        }
        return msg;
    }


    /**
     * 判断是否为系统消息
     */
    public boolean isSystemMsg(V2TIMMessage message) {
        // Looks only at the elem directly after the first, where obatinMsgExtend places the
        // extension. True when its JSON has msgOper equal to "1"; any exception yields false.
        try {
            V2TIMElem elem = getV2TIMElem(message);
            if (elem != null) {
                V2TIMElem nextElem = elem.getNextElem();
                if (nextElem != null) {
                    if (nextElem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem v2TIMCustomElem = (V2TIMCustomElem) nextElem;
                        if (v2TIMCustomElem != null) {
                            byte[] bytes = v2TIMCustomElem.getData();
                            MsgCustomExtendBean msgCustomExtendBean = GsonUtil.fromJson(new String(bytes, "UTF-8"), MsgCustomExtendBean.class);
                            if (msgCustomExtendBean != null) {
                                if (StringUtil.equals(msgCustomExtendBean.getMsgOper(), "1")) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否为打赏消息
     */
    public boolean isRewardMsg(V2TIMMessage message) {
        try {
            // Messages sent by the current user are never counted as rewards. Otherwise the
            // extension elem's reward field must equal "1".
            if (message.isSelf()) {
                return false;
            }
            V2TIMElem elem = getV2TIMElem(message);
            if (elem != null) {
                V2TIMElem nextElem = elem.getNextElem();
                if (nextElem != null) {
                    if (nextElem instanceof V2TIMCustomElem) {
                        V2TIMCustomElem v2TIMCustomElem = (V2TIMCustomElem) nextElem;
                        if (v2TIMCustomElem != null) {
                            byte[] bytes = v2TIMCustomElem.getData();
                            MsgCustomExtendBean msgCustomExtendBean = GsonUtil.fromJson(new String(bytes, "UTF-8"), MsgCustomExtendBean.class);
                            if (msgCustomExtendBean != null) {
                                if (StringUtil.equals(msgCustomExtendBean.getReward(), "1")) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /****************************************** 腾讯云草稿 *********************************************************/
    //腾讯云草稿
    public void setDraft(String userId, String content) {
        // userId is passed as the conversation id. Success is ignored and failures reach
        // errorCode.
        V2TIMManager.getConversationManager().setConversationDraft(userId, content, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
            }
        });
    }


    /****************************************** 腾讯云消息类型 *********************************************************/
    public MsgTypeEnum getMsgType(V2TIMMessage message) {
        // Null maps to UN_KNOW, and the native text, image, sound and tips elems map directly.
        // Custom payloads are then tested in stages, and the first match wins.
        if (message == null) return MsgTypeEnum.UN_KNOW;
        int elemType = message.getElemType();
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            return MsgTypeEnum.TEXT;
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return MsgTypeEnum.IMAGE;
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            return MsgTypeEnum.VOICE;
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS) {
            return MsgTypeEnum.TIPS;
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            byte[] data = message.getCustomElem().getData();
            if (data != null) {
                try {
                    String s = new String(data, "UTF-8");
                    // Group messages are checked against the live msg_type values first. No match
                    // falls through to the checks below, which run for group and one-to-one
                    // messages alike.
                    if (!TextUtils.isEmpty(message.getGroupID())) {
                        LiveRoomBean.DataBean msgGroupData = parseGroupData(message);
                        if (msgGroupData != null) {
                            if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_GIFT.value())) {
                                return MsgTypeEnum.GIFT;
                            } else if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_RED_PACKET.value())) {
                                return MsgTypeEnum.RED_PACKET;
                            } else if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_TIPS.value())) {
                                return MsgTypeEnum.TIPS;
                            } else if (StringUtil.equals(msgGroupData.getMsg_type(), LiveMsgEnum.LIVE_ENTER.getEvent())) {
                                return MsgTypeEnum.TIPS;
                            } else if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_FAMILY_INVITE.value())) {
                                return MsgTypeEnum.FAMILY_INVITE;
                            } else if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_FAMILY_ADD_USER.value())) {
                                return MsgTypeEnum.ADD_USER;
                            } else if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.GROUP_GAME.value())) {
                                return MsgTypeEnum.GAME;
                            } else if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.EMOTICON.value())) {
                                return MsgTypeEnum.EMOTICON;
                            } else if (StringUtil.equals(msgGroupData.getMsg_type(), CustomDescBean.CustomDescEmum.AIR_DROP.value())) {
                                return MsgTypeEnum.AIRDROP;
                            }
                        }
                    }
                    // Next, numeric types returned by ChatMessageTypeUtil.parse for the raw JSON
                    // are checked, before the top-level CustomDescBean type is tried.
                    int type = ChatMessageTypeUtil.parse(s);
                    if (type == 8888) {
                        return MsgTypeEnum.TIPS;
                    } else if (type == 814) {
                        return MsgTypeEnum.VOICE;
                    } else if (type == 813) {
                        return MsgTypeEnum.SECRETARY;
                    }
                    CustomDescBean customDescBean = GsonUtil.fromJson(s, CustomDescBean.class);
                    if (customDescBean != null) {
                        if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_MSG_GIFT.value())) {
                            return MsgTypeEnum.GIFT;
                        } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_MSG_CALL.value())) {
                            // Call payloads are split into audio or video by call type; any other
                            // call type falls through to UN_KNOW.
                            MsgCustomCallBean msgCustomCallBean = GsonUtil.fromJson(customDescBean.getData(), MsgCustomCallBean.class);
                            if (msgCustomCallBean != null) {
                                if (msgCustomCallBean.getCallType() == CallTypeEnum.CALL_AUDIO.getType()) {
                                    return MsgTypeEnum.CALL_AUDIO;
                                } else if (msgCustomCallBean.getCallType() == CallTypeEnum.CALL_VIDEO.getType()) {
                                    return MsgTypeEnum.CALL_VIDEO;
                                }
                            }
                        } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_MSG_CALL_TIPS.value())) {
                            return MsgTypeEnum.CALL_TIPS;
                        } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.CHAT_CARD.value())) {
                            return MsgTypeEnum.CARD;
                        } else if (StringUtil.equals(customDescBean.getType(), CustomDescBean.CustomDescEmum.FAMILY_INVITE.value())) {
                            return MsgTypeEnum.FAMILY_INVITE;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return MsgTypeEnum.UN_KNOW;
    }


    /**************************************** 腾讯云消息撤回**********************************************************/
    public boolean isRevoked(V2TIMMessage message) {
        // True when the local custom data decodes to a CustomMessage with status 6, or when the
        // SDK status is locally revoked. Otherwise, including for null, it returns false.
        if (message == null) return false;
        String localCustomData = message.getLocalCustomData();
        if (!TextUtils.isEmpty(localCustomData)) { //消息状态
            CustomMessage customMessage = GsonUtil.fromJson(localCustomData, CustomMessage.class);
            if (customMessage != null) {
                if (customMessage.getMessageStatus() == 6) {
                    return true;
                }
            }
        }
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            return true;
        }
        return false;
    }

    public void revokeMessage(String userId, V2TIMMessage message, final V2TIMCallback callBack) {
        // Only the message is passed to the SDK; the userId argument is not used here.
        V2TIMManager.getMessageManager().revokeMessage(message, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                errorCode(code, desc);
                if (callBack != null) {
                    callBack.onError(code, desc);
                }
            }
        });
    }


    /**************************************** 发送腾讯云消息***********************************************************/
    //发送消息走这个
    public void sendC2CMsg(boolean isEvent, String conversationId, V2TIMMessage message, final V2TIMSendCallback<V2TIMMessage> callBack) {
        // Convenience overload with the error toast turned off.
        sendC2CMsg(isEvent, false, conversationId, message, callBack);
    }

    //发送消息走这个
    public void sendC2CMsg(boolean isEvent, boolean isToast, String conversationId, V2TIMMessage message, final V2TIMSendCallback<V2TIMMessage> callBack) {
        // Null messages and messages addressed to the session user are dropped silently, without
        // any callback or event.
        if (message == null) return;
        if (StringUtil.equals(conversationId, UserSession.getUserid())) return;
        KLog.d(TAG, "sendC2CMsg message = " + GsonUtil.toJson(message));
        WriteLogFileUtil.writeFileToSD(TAG, "sendC2CMsg message = " + GsonUtil.toJson(message));
        // Sent at high priority, stored rather than online-only, with no offline push info. The
        // whole message is serialised to JSON twice: once for logcat and once for the log file.
        V2TIMManager.getMessageManager().sendMessage(message, conversationId, null, V2TIMMessage.V2TIM_PRIORITY_HIGH, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                if (callBack != null) {
                    callBack.onProgress(progress);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                // A toast needs both the per-call flag and the instance switch. Its text comes
                // from ErrorCodeUtil for the SDK code.
                if (isToast && showToastIMErrorCode) {
                    ToastUtil.showShortToastCenter(ErrorCodeUtil.getErrorCode(code, error));
                }
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                KLog.d(TAG, "sendC2CMsg success message = " + GsonUtil.toJson(v2TIMMessage));
                WriteLogFileUtil.writeFileToSD(TAG, "sendC2CMsg success message = " + GsonUtil.toJson(v2TIMMessage));
                if (callBack != null) {
                    callBack.onSuccess(v2TIMMessage);
                }
            }
        });
        // The event is posted right after sendMessage is issued, before the send result arrives.
        // It carries the message object passed in, not the one the SDK returns.
        if (isEvent) {
            EventBus.getDefault().post(new CommonEvent("event_chat_receive_message", new MessageNotifyBean(conversationId, message)));
        }
    }

    //发送群组消息走这个
    public void sendGroupMsg(String groupId, V2TIMMessage message, final V2TIMSendCallback<V2TIMMessage> callBack) {
        // Normal priority and stored. Unlike sendC2CMsg, there is no null or self check and no
        // logging or event.
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                if (callBack != null) {
                    callBack.onProgress(progress);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callBack != null) {
                    callBack.onSuccess(v2TIMMessage);
                }
            }
        });
    }
    //发送直播在线群消息走这个
    public void sendOnlineGroupMsg(String groupId, V2TIMMessage message, final V2TIMSendCallback<V2TIMMessage> callBack) {
        // Same as sendGroupMsg but online-only, so the SDK delivers it only to members currently
        // online and keeps no history.
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, true, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                if (callBack != null) {
                    callBack.onProgress(progress);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callBack != null) {
                    callBack.onSuccess(v2TIMMessage);
                }
            }
        });
    }

    /**
     * Online-only one-to-one send. It keeps the null and self checks from sendC2CMsg but posts no
     * event and writes no log.
     */
    public void sendC2COnlineMsg(String conversationId, V2TIMMessage message, final V2TIMSendCallback<V2TIMMessage> callBack) {
        if (message == null) return;
        if (StringUtil.equals(conversationId, UserSession.getUserid())) return;
        V2TIMManager.getMessageManager().sendMessage(message, conversationId, null, V2TIMMessage.V2TIM_PRIORITY_HIGH, true, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                if (callBack != null) {
                    callBack.onProgress(progress);
                }
            }

            @Override
            public void onError(int code, String error) {
                errorCode(code, error);
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (callBack != null) {
                    callBack.onSuccess(v2TIMMessage);
                }
            }
        });
    }
}
