/*
 * Implements the app's call provider and is reachable through an ARouter path. Before starting an
 * audio or video call, it blocks live-streaming roles, closes an open live room and retries, and
 * resets a call state left over from an earlier call. Other work is delegated: call events go to
 * the CallManager singleton and launching calls to CallIntentManager. Denial-list requests go to a
 * new FriendshipService each time, and the speed-dating and beauty checks ask AppManager whether
 * specific activities are up.
 */
package com.mm.call.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.framework.router.ARouterConfig;

import android.content.Context;
import android.text.TextUtils;

import com.mm.call.activity.SetVideoActivity;
import com.mm.call.activity.SpeedDatingAudioActivity;
import com.mm.call.activity.SpeedDatingVideoActivity;
import com.mm.call.dialog.CallBeforeSendGiftDialog;
import com.mm.call.manager.CallIntentManager;
import com.mm.call.manager.CallManager;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallConfig;
import com.mm.framework.data.call.CallHint;
import com.mm.framework.data.call.CallIntimacyGiftBean;
import com.mm.framework.data.call.CallMessageType;
import com.mm.framework.data.call.CallVideoCard;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.live.LiveConfig;
import com.mm.framework.data.live.LiveFinishReasonEnum;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.data.personal.DenialListReqParam;
import com.mm.framework.router.provider.CallProvider;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.app.AppManager;

import org.greenrobot.eventbus.EventBus;

@Route(path = ARouterConfig.Call.PROVIDER_CALL)
public class CallProviderImpl implements CallProvider {

   @Override
   public void init(Context context){
   }

    @Override
    public void callAudioOrVideo(final Context context, final int callType, final String friendUserId, final String inmode, final boolean isAnswer) {
        // Anchors and spectators on the mic are refused with a toast, and no call is made.
        if (LiveConfig.getLiveRole() == LiveConfig.LiveRole.ANCHOR || LiveConfig.getLiveRole() == LiveConfig.LiveRole.SPECTATOR_MIC) {
            ToastUtil.showLongToastCenter("当前正在直播，禁止使用该功能");
            return;
        }

        // While a live room id is set, a close event is posted and the same call is retried after
        // 1500 ms so the room can close first. If the id is still set on retry, the close-and-wait
        // cycle repeats.
        if (!TextUtils.isEmpty(LiveConfig.getLiveRoomId())) {
            EventBus.getDefault().post(new CommonEvent("event_live_close", LiveFinishReasonEnum.OTHER_FUN_FINISH));

            //等待直播关闭才即将呼叫
            BaseAppLication.getContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callAudioOrVideo(context, callType, friendUserId, inmode, isAnswer);
                }
            }, 1500);
            return;
        }
        // A null friend id ends the attempt silently, without a toast.
        if (friendUserId == null) {
            return;
        }
        // Any state other than Leave drops this attempt with a toast and resets the state to
        // Leave, so a following attempt can pass this check.
        if (CallConfig.callState!= CallConfig.CallState.Leave) {
            CallConfig.callState = CallConfig.CallState.Leave;
            ToastUtil.showLongToastCenter("未知错误");
            return;
        }
        CallIntentManager.startCall(context, callType, friendUserId, inmode, isAnswer,null);
    }

    @Override
    public void onNewIncomingCall(CallMessageType callMessageType) {
        CallManager.getInstance().onNewIncomingCall(callMessageType);
    }

    @Override
    public void onCallEstablish(int callType, int role, String userId, int roomId, int avChatType) {
        CallManager.getInstance().onCallEstablish(callType,role,userId,roomId,avChatType);
    }

    @Override
    public void onCallEnd(int callType, int role, String userId, int endReason) {
        CallManager.getInstance().onCallEnd(callType,role,userId,endReason);
    }

    @Override
    public boolean isSpeedDating() {
        // True when either the audio or the video speed-dating activity is up.
        if (AppManager.getInstance().isActivityStandUp(SpeedDatingAudioActivity.class.getName()) || AppManager.getInstance().isActivityStandUp(SpeedDatingVideoActivity.class.getName())){
            return true;
        }
        return false;
    }

    @Override
    public boolean isSetBeauty() {
        return AppManager.getInstance().isActivityStandUp(SetVideoActivity.class.getName());
    }

    @Override
    public void setBeautyJson(String json) {
    }

    @Override
    public void getDenialList(DenialListReqParam param, ReqCallback<DenialListReqParam> callback) {
        // A new FriendshipService is created for each request.
        FriendshipService service = new FriendshipService();
        service.getDenialList(param,callback);
    }

    @Override
    public void revertDenial(String userid, ReqCallback<String> callback) {
        FriendshipService service = new FriendshipService();
        service.revertDenial(userid,callback);
    }

    @Override
    public void makeCallVideo(final Context context, final String roomId, final String friendId, final int friendsex, final boolean isForceShowInitiateWindiw, final CallVideoCard callVideoCard, final String goddessCollectionId, final String beCallNickName, final String inMode, final int callPrice, CallHint callHint) {
        // The caller's own id comes from UserSession and the call length from
        // CallConfig.getMaxCallTime(). The price is passed as text, for example 30 becomes "30",
        // and roomId goes through StringUtil.parseInteger with 0 as the default.
        CallIntentManager.makeCallVideo(context, friendId, "", CallConfig.getMaxCallTime(), false, callVideoCard, String.valueOf(callPrice), UserSession.getUserid(), inMode, StringUtil.parseInteger(roomId, 0), callHint);
    }

    @Override
    public void makeCallAudio(final Context context, final String roomId, final String friendId, final int friendsex, final boolean isForceShowInitiateWindiw, final String goddessCollectionId, final String beCallNickName, final String inMode, final int callPrice, CallHint callHint) {
        // Same mapping as the video call, without a video card.
        CallIntentManager.makeCallAudio(context, friendId, "", CallConfig.getMaxCallTime(), false, String.valueOf(callPrice), UserSession.getUserid(), inMode, StringUtil.parseInteger(roomId, 0), callHint);
    }

    @Override
    public void showCallBeforeSendGiftDialog(Context context, CallIntimacyGiftBean.DataBean dataBean) {
        // The dialog is built with the caller's context and shown at once.
        CallBeforeSendGiftDialog dialog = new CallBeforeSendGiftDialog(context , dataBean);
        dialog.show();
    }
}
