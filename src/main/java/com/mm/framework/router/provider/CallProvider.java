/*
 * Service contract of the call module, obtained through ARouter as an IProvider. Callers start or
 * answer audio and video calls, report incoming, established and ended calls, read two state
 * flags, and cache beauty settings. They can also load and undo the denial list and show a gift
 * dialog before a call. Only signatures are declared here; results come back through a ReqCallback
 * or a return value.
 */
package com.mm.framework.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.call.CallHint;
import com.mm.framework.data.call.CallIntimacyGiftBean;
import com.mm.framework.data.call.CallMessageType;
import com.mm.framework.data.call.CallVideoCard;
import com.mm.framework.data.personal.DenialListReqParam;

/**
 * 通话模块对外服务
 */
public interface CallProvider extends IProvider {

    /**
     * 发起或接听音视频通话
     */
    void callAudioOrVideo(Context context, int callType, String friendUserId, String inmode, boolean isAnswer);

    void onNewIncomingCall(CallMessageType callMessageType);

    void onCallEstablish(int callType, int role, String userId, int roomId, int avChatType);

    void onCallEnd(int callType, int role, String userId, int endReason);

    boolean isSpeedDating();

    boolean isSetBeauty();

    /**
     * 缓存美颜参数
     */
    void setBeautyJson(String json);

    void getDenialList(DenialListReqParam param, ReqCallback<DenialListReqParam> callback);

    void revertDenial(String userid, ReqCallback<String> callback);

    /**
     * Video counterpart of makeCallAudio. Only this one takes a CallVideoCard; the other arguments
     * match in name and order.
     */
    void makeCallVideo(Context context, String roomId, String friendId, int friendsex, boolean isForceShowInitiateWindiw, CallVideoCard callVideoCard, String goddessCollectionId, String beCallNickName, String inMode, int callPrice, CallHint callHint);

    void makeCallAudio(Context context, String roomId, String friendId, int friendsex, boolean isForceShowInitiateWindiw, String goddessCollectionId, String beCallNickName, String inMode, int callPrice, CallHint callHint);

    void showCallBeforeSendGiftDialog(Context context, CallIntimacyGiftBean.DataBean dataBean);
}
