/*
 * Starts outgoing calls after a server pre-check, answers incoming calls and opens call
 * invitations, each time by building an Intent for the audio, video or invite activity. startCall
 * shows a progress dialog and asks the server whether the call may go ahead. On success it stores
 * the maximum call time in CallConfig and hands off to makeCallAudio or makeCallVideo. On refusal
 * it routes by error number to fast pay, VIP, a gift dialog, a confirm dialog or a web tag.
 * answerCall reads back the stored maximum call time. All three launchers share extra keys, with
 * isCall set to 1 for the caller and 0 for the callee.
 */
package com.mm.call.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.call.R;
import com.mm.call.activity.CallAudioActivity;
import com.mm.call.activity.CallInviteActivity;
import com.mm.call.activity.CallVideoActivity;
import com.mm.call.dialog.CallBeforeSendGiftDialog;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ICallback;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallHint;
import com.mm.framework.data.call.CallIntimacyGiftBean;
import com.mm.framework.data.call.CallInvateEvent;
import com.mm.framework.data.call.CallMessageType;
import com.mm.framework.data.call.CallVideoCard;
import com.mm.framework.data.chat.CallCheck;
import com.mm.framework.data.chat.CallTypeEnum;
import com.mm.framework.data.db.OtherUserInfoDB;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.CommonUtils;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.PaseJsonData;
import com.mm.framework.utils.ProgressDialogUtils;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.UmengUtil;
import com.mm.framework.widget.CommonDialog;
import com.mm.framework.widget.ConfirmDialog;
import com.yhao.floatwindow.FloatWindow;

import java.util.Random;

public class CallIntentManager {

    /**
     * callType: 1000 video call, 1001 audio call
     */
    public static void startCall(Context context, int callType, String friendUserId, String inmode,
                                 boolean isAnswer, ICallback iCallback) {
        // The dialog stays up during the network check and is closed first thing in both onSuccess
        // and onFail, so no path leaves it showing.
        ProgressDialogUtils.showProgressDialog(context,
                context.getResources().getString(R.string.connecting) + "...");
        // Only callType 1000 sends "Y"; 1001 and any other value send "N".
        HttpServiceManager.getInstance().callBeforeCheck(UserSession.getUserid(), friendUserId, inmode,
                callType == 1000 ? "Y" : "N", new ReqCallback<CallCheck>() {
            @Override
            public void onSuccess(CallCheck result) {
                ProgressDialogUtils.closeProgressDialog();
                // A null result just returns, with no toast and no callback.
                if (result == null) {
                    return;
                }
                if (result.getErrno() == 0) {
                    // The value stored here is what answerCall later puts in its maxCallTime
                    // extra, so incoming calls use the limit from the most recent successful
                    // check.
                    CallConfig.setMaxCallTime(result.getMaxCallTime());
                    String callUserInfo = "";
                    // If no cached record exists for the friend, callUserInfo stays an empty
                    // string rather than null.
                    final OtherUserInfoDB oDB = OtherUserInfoDB.queryOtherUserInfo(friendUserId);
                    if (oDB != null) {
                        callUserInfo = oDB.json;
                    }
                    // Only 1000 and 1001 launch anything; any other type passes the check but
                    // opens no activity.
                    if (callType == 1001) {
                        makeCallAudio(context, friendUserId, callUserInfo, result.getMaxCallTime(),
                                isAnswer, result.getPrice(), result.getChargingUserId(),
                                inmode, result.getRoomId(), result.getText());
                    } else if (callType == 1000) {
                        makeCallVideo(context, friendUserId, callUserInfo, result.getMaxCallTime(),
                                isAnswer, result.getCallVideoCard(), result.getPrice(), result.getChargingUserId()
                                , inmode, result.getRoomId(), result.getText());
                        // The callback fires only on the video path; audio calls and every failure
                        // never notify it.
                        if (iCallback != null) {
                            iCallback.success();
                        }
                    }
                } else {
                    // Error 50003 opens fast pay and error 50004 opens the VIP page, and both then
                    // fall through to the toast below.
                    if (result.getErrno() == 50003) {//余额不足，快速充值
                        RouterUtil.Pay.navFastPay("fastpay", "message");
                    } else {
                        if (result.getErrno() == 50004) {//会员
                            RouterUtil.Pay.navFastVip("fastvip", -1, "-1");
                        } else if (result.getErrno() == 1003) {//送礼
                            // For 1003 the JSON payload is parsed into gift data, and the dialog
                            // opens only when both the bean and its data are present.
                            CallIntimacyGiftBean giftBean = GsonUtil.fromJson(result.getJson(), CallIntimacyGiftBean.class);
                            if (giftBean != null && giftBean.getData() != null) {
                                CallBeforeSendGiftDialog tipsDialog =
                                        new CallBeforeSendGiftDialog(context, giftBean.getData());
                                tipsDialog.show();
                            }
                            // This return skips the toast, so error 1003 shows only the gift
                            // dialog, even when parsing produced nothing.
                            return;
                        } else if (result.getErrno() == 1004) {
                            final CallCheck.CallCheckData data = result.getData();
                            // Error 1004 shows a single-button dialog only when a title is
                            // present, and the button label falls back to a default when btn_txt
                            // is empty.
                            if (data != null && !TextUtils.isEmpty(data.getTitle())) {
                                new ConfirmDialog.Builder(context)
                                        .title("温馨提示")
                                        .content(data.getTitle())
                                        .isSingle(true)
                                        .right(StringUtil.isEmpty(data.getBtn_txt()) ? "去聊天" : data.getBtn_txt(), new CommonDialog.IClickListener() {
                                            @Override
                                            public void click(Dialog dialog) {
                                                // Tapping the button hands gotourl to the web-tag
                                                // parser, which decides where to navigate.
                                                PaseJsonData.parseWebViewTag(data.getGotourl(), context);
                                            }
                                        })
                                        .build()
                                        .show();
                            }
                        } else {//其他异常，分支去处理
                            // Any other nonzero error opens gotourl only when it is non-empty, and
                            // then shows the toast.
                            CallCheck.CallCheckData data = result.getData();
                            if (data != null && !TextUtils.isEmpty(data.getGotourl())) {
                                PaseJsonData.parseWebViewTag(data.getGotourl(), context);
                            }
                        }
                    }
                    // Every error except 1003 ends here, so the server's content text is toasted
                    // alongside any navigation or dialog above.
                    Toast.makeText(context, result.getContent(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFail(int errno, String message) {
                // On network failure the dialog closes silently: no toast, and iCallback is not
                // called.
                ProgressDialogUtils.closeProgressDialog();
            }
        });
    }

    /**
     * 开启语音通话
     */
    public static void makeCallAudio(Context context, String friendId, String callUserInfo, int maxCallTime, boolean isAnswer,
                                     String price, String chargingUserId, String inmode, int roomId, CallHint callHint) {
        CallConfig.setInmode(inmode);
        // A roomId of zero or below means the server assigned none, so a random id from getRoomId
        // is used instead.
        final int callId = roomId <= 0 ? getRoomId() : roomId;
        Intent intentVideo = new Intent();
        intentVideo.setClass(context, CallAudioActivity.class);
        intentVideo.putExtra("friendId", friendId);
        intentVideo.putExtra("callUserInfo", callUserInfo);
        intentVideo.putExtra("callId", callId);
        intentVideo.putExtra("callType", 1);//1语音通话，2视频聊天
        intentVideo.putExtra("isCall", 1);//0被叫，1主叫
        intentVideo.putExtra("maxCallTime", maxCallTime);
        intentVideo.putExtra("price", price);
        intentVideo.putExtra("isAnswer", isAnswer);
        intentVideo.putExtra("chargingUserId", chargingUserId);
        intentVideo.putExtra("callHint", callHint);
        // NEW_TASK is needed because the context may be non-activity, such as an application
        // context.
        intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentVideo);
    }

    /**
     * 开启视频通话
     */
    public static void makeCallVideo(Context context, String friendId, String callUserInfo, int maxCallTime, boolean isAnswer, CallVideoCard videoCard,
                                     String price, String chargingUserId, String inmode, int roomId, CallHint callHint) {
        CallConfig.setInmode(inmode);
        // Same fallback as the audio path; the video intent also carries videoCard, which the
        // audio one does not.
        int callId = roomId <= 0 ? getRoomId() : roomId;
        Intent intentVideo = new Intent();
        intentVideo.setClass(context, CallVideoActivity.class);
        intentVideo.putExtra("friendId", friendId);
        intentVideo.putExtra("callUserInfo", callUserInfo);
        intentVideo.putExtra("callId", callId);
        intentVideo.putExtra("callType", 2);//1语音通话，2视频聊天
        intentVideo.putExtra("isCall", 1);//0被叫，1主叫
        intentVideo.putExtra("maxCallTime", maxCallTime);
        intentVideo.putExtra("videoCard", videoCard);
        intentVideo.putExtra("price", price);
        intentVideo.putExtra("isAnswer", isAnswer);
        intentVideo.putExtra("chargingUserId", chargingUserId);
        intentVideo.putExtra("callHint", callHint);
        // The MAIN action and LAUNCHER category, together with REORDER_TO_FRONT, bring an already
        // running CallVideoActivity to the front rather than stacking a new one in its task.
        intentVideo.addCategory(Intent.CATEGORY_LAUNCHER);
        intentVideo.setAction(Intent.ACTION_MAIN);
        intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intentVideo);
    }

    /**
     * 接听通话
     */
    public static void answerCall(CallMessageType type, boolean isAnswer, CallVideoCard videoCard) {
        // The app task is moved to the front before launching, since an incoming call can arrive
        // while the app is in the background.
        CommonUtils.moveTaskToFront();
        Intent intentVideo = new Intent();
        // Price and chargingUserId are added only when present, unlike the caller paths, which
        // always put them even when null.
        if (type.getPrice() != null) {
            intentVideo.putExtra("price", type.getPrice());
        }
        if (type.getChargingUserId() != null) {
            intentVideo.putExtra("chargingUserId", type.getChargingUserId());
        }
        intentVideo.putExtra("friendId", type.getSender());
        // Any call type other than CALL_VIDEO opens the audio activity.
        intentVideo.setClass(BaseAppLication.getContext(), type.getCallType() == CallTypeEnum.CALL_VIDEO.getType() ?
                CallVideoActivity.class : CallAudioActivity.class);
        // Caller info is serialised from the message's customer object here, instead of being read
        // from the local user cache as startCall does.
        intentVideo.putExtra("callUserInfo", GsonUtil.toJson(type.getCustomer()));
        intentVideo.putExtra("callId", type.getAVRoomID());
        intentVideo.putExtra("isAnswer", isAnswer);
        intentVideo.putExtra("callType", type.getCallType());//1语音通话，2视频聊天
        intentVideo.putExtra("isCall", 0);//0被叫，1主叫
        intentVideo.putExtra("videoCard", videoCard);
        // The limit comes from CallConfig, not from the message, so it reflects whatever the last
        // startCall check stored.
        intentVideo.putExtra("maxCallTime", CallConfig.getMaxCallTime());
        CallHint callHint = type.getCallHint();
        if (callHint != null) {
            intentVideo.putExtra("callHint", callHint);
        }
        intentVideo.addCategory(Intent.CATEGORY_LAUNCHER);
        intentVideo.setAction(Intent.ACTION_MAIN);
        intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Launching from the application context is why NEW_TASK is set above.
        BaseAppLication.getContext().startActivity(intentVideo);
    }

    public static void dismissCallVideoList() {
        // Destroys the floating window registered under the tag "CallVideoListView".
        FloatWindow.destroy("CallVideoListView");
    }

    public static int getRoomId() {
        final Random rand = new Random();
        // nextInt(2146483647) yields 0 to 2146483646, and adding 1000001 gives 1000001 to
        // 2147483647. For example, 0 maps to 1000001 and the top value maps to exactly
        // Integer.MAX_VALUE, so the sum never overflows and the id is always at least 1000001.
        return Math.abs(rand.nextInt(2146483647) + 1 + 1000000);
    }

    public static void navCallInvite(CallInvateEvent event) {
        // An analytics event is posted before the invite screen opens.
        UmengUtil.postUmeng("chat_mode_call_video_invate");
        Intent intentVideo = new Intent(BaseAppLication.getContext(), CallInviteActivity.class);
        // The whole event object travels as the "data" extra; the invite activity receives only
        // this and no other call fields.
        intentVideo.putExtra("data", event);
        intentVideo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseAppLication.getContext().startActivity(intentVideo);
    }
}
