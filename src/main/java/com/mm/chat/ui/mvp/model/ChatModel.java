/*
 * Model behind a one-to-one chat screen for the peer set through setUserId, which most methods
 * need first. Text, voice and image sends first go through the app's HTTP sendMessage API, then
 * through the IM SDK. setCustomStr records the server's pay count or error tip as JSON in the
 * message's local custom data before the IM send. Listeners get sending, success and error
 * callbacks. The model also loads local history pages, keeping the last anchor in lastMessage to
 * skip repeat loads. It manages blacklist and follow state, keeping the local DB and the cached
 * userInfo in step. systemUser is cached lazily and switches every send to the "secretary" API
 * type.
 */
package com.mm.chat.ui.mvp.model;

import android.text.TextUtils;

import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.listener.OnMsgSendChangener;
import com.mm.chat.listener.OnTextMsgSendChangener;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.chat.MsgCustomVoiceBean;
import com.mm.framework.data.chat.SengMessage;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.db.OtherUserInfoDB;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.ClipboardManagerUtils;
import com.mm.framework.utils.FileUtil;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatModel extends BaseChatModel {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * faceUrl is filled in asynchronously by setUserId and stays null, or keeps its old value,
     * until a profile lookup succeeds.
     */
    private String userId, faceUrl;
    /**
     * The cached peer profile; the blacklist and follow callbacks write isblack and isfollow
     * straight into this object after a successful request.
     */
    private OtherUserInfoReqParam userInfo;
    /**
     * Cached from shared preferences on first use; while it is empty, every isSystemUser call
     * reads the preference again.
     */
    private String systemUser;
    /**
     * Anchor of the most recent getLocalMessage request, compared by reference to suppress repeat
     * page loads.
     */
    private V2TIMMessage lastMessage;
    private ArrayList<String> educationList;
    private ArrayList<String> incomeList;
    /**
     * Set to true after the first successful local load, even when that load returned no data, and
     * never set back to false in this class.
     */
    private boolean isGetLocalMessageSuccess = false;

    public boolean isGetLocalMessageSuccess() {
        return isGetLocalMessageSuccess;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /**
     * 获取学历列表
     */
    public ArrayList<String> getListEdu() {
        // Built once and then the same mutable list instance is returned, so changes a caller
        // makes to it are seen by later callers.
        if (educationList == null) {
            educationList = new ArrayList<>();
            educationList.add("高中");
            educationList.add("大专");
            educationList.add("本科");
            educationList.add("硕士");
            educationList.add("博士");
            educationList.add("博士后");
            educationList.add("其他");
        }
        return educationList;
    }

    /**
     * 获取收入列表
     */
    public ArrayList<String> getListIncome() {
        // Same lazy single-instance pattern as getListEdu; the seven entries stay in ascending
        // income order.
        if (incomeList == null) {
            incomeList = new ArrayList<>();
            incomeList.add("5万及以下");
            incomeList.add("5～10万");
            incomeList.add("10～20万");
            incomeList.add("20～30万");
            incomeList.add("30～50万");
            incomeList.add("50～100万");
            incomeList.add("100万及以上");
        }
        return incomeList;
    }

    public OtherUserInfoReqParam getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OtherUserInfoReqParam userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 是否是系统小秘书
     */
    public boolean isSystemUser() {
        // Only a non-empty stored value is cached, so a device without the "systemuser" key reads
        // preferences on each call.
        if (StringUtil.isEmpty(systemUser)) {
            SPUtil spUtil = new SPUtil("sys_setting");
            systemUser = spUtil.getString("systemuser", "");
        }
        // Compares the cached system id with the current peer, so the answer follows whatever
        // userId was last set.
        return StringUtil.equals(systemUser, userId);
    }

    public void setUserId(String userId) {
        // userId is stored before the profile request, so every other method can use the new peer
        // at once, even though faceUrl lags behind.
        this.userId = userId;
        TecentIMService.getInstance().getUsersProfile(userId, false, new ReqCallback<V2TIMUserFullInfo>() {
            @Override
            public void onSuccess(V2TIMUserFullInfo data) {
                if (data != null) {
                    // Only a non-null profile updates faceUrl; failures leave it unchanged and are
                    // not reported.
                    faceUrl = data.getFaceUrl();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(ReqCallback<OtherUserInfoReqParam> reqCallback) {
        // Uses the current userId, so setUserId must have been called first.
        HttpServiceManager.getInstance().getUserInfo(userId, reqCallback);
    }

    /**
     * 删除本地消息
     */
    public void deleteLocalMessage(V2TIMCallback v2TIMCallback) {
        TecentIMService.getInstance().clearC2CHistoryMessage(userId, v2TIMCallback);
    }

    /**
     * 拉入黑名单
     */
    public void addBlack() {
        HttpServiceManager.getInstance().addBlack(userId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The local DB row and the in-memory userInfo are changed only after the server
                // confirms; a failure changes nothing and shows nothing.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(userId, "Y");
                userInfo.isblack = "Y";
                ToastUtil.showShortToastCenter("拉入黑名单");
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 移除黑名单
     */
    public void removeBlack() {
        HttpServiceManager.getInstance().revertDenial(userId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Mirrors addBlack with "N"; both stores stay untouched if the request fails.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsBlack(userId, "N");
                userInfo.isblack = "N";
                ToastUtil.showShortToastCenter("移除黑名单");
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 关注好友
     */
    public void followFriend() {
        HttpServiceManager.getInstance().followUser(userId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The follow flag is written to the DB and to userInfo only on success, then a
                // toast confirms it.
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userId, "Y");
                userInfo.isfollow = "Y";
                ToastUtil.showShortToastCenter("关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 取消关注好友
     */
    public void unFollowFriend() {
        HttpServiceManager.getInstance().cancelFollowUser(userId, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Same success-only update as followFriend, setting the flag back to "N".
                OtherUserInfoDB.updateOtherUserInfoReqParamIsfollow(userId, "N");
                userInfo.isfollow = "N";
                ToastUtil.showShortToastCenter("取消关注成功");
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * 获取礼物列表
     */
    public void getGiftList(ReqCallback<GiftsListsInfo> reqCallback) {
        // Requests the gift list under the "message" scene name; the result goes straight to the
        // caller's callback.
        HttpServiceManager.getInstance().getGiftList("message", reqCallback);
    }

    /**
     * 获取个人相册信息
     */
    public void getPhotoList(ReqCallback<List<PhotoModel>> reqCallback) {
        // Unlike most methods here, this request does not pass userId.
        HttpServiceManager.getInstance().getPhotoList(reqCallback);
    }

    /**
     * 获取用户微信信息
     */
    public void getOtherUserWechat(ReqCallback<CommonResponse<WechatReturn2>> reqCallback) {
        // Fetches the peer's WeChat details for the current userId; the raw CommonResponse is
        // passed through unchanged.
        HttpServiceManager.getInstance().getUserWechatNew(userId, reqCallback);
    }

    /**
     * 提交个人信息
     *
     * @param info        请求数据
     * @param reqCallback 回调
     */
    public void postPersonalInfoByWechat(PersonalInfo info, ReqCallback<String> reqCallback) {
        HttpServiceManager.getInstance().postPersonalInfoByWechat(info, reqCallback);
    }


    /**
     * 获取本地聊天消息
     */
    public void getLocalMessage(V2TIMMessage msg, ReqCallback<List<V2TIMMessage>> reqCallback) {
        // The anchor is compared by identity. Asking again with the same message object is
        // ignored unless that load failed, so one page is not fetched twice. A null anchor always
        // loads, and it is still stored as lastMessage.
        if (msg != null && lastMessage != null) {
            if (msg == lastMessage) {
                return;
            }
        }
        // Stored before the request starts, so a second call with the same anchor while this one
        // is still running also returns early.
        lastMessage = msg;
        // Filled only inside the success callback, so the caller receives an empty list when the
        // SDK returns null data.
        List<V2TIMMessage> messages = new ArrayList<>();
        KLog.d(TAG, "getLocalMessage userId = " + userId);
        WriteLogFileUtil.writeFileToSD(TAG, "getLocalMessage userId = " + userId);
        // Requests up to 20 local C2C messages for the peer, starting from msg; a null msg asks
        // for the first page.
        TecentIMService.getInstance().getC2CLocalMessage(userId, 20, msg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> data) {
                KLog.d(TAG, "getLocalMessage onSuccess ");
                WriteLogFileUtil.writeFileToSD(TAG, "getLocalMessage onSuccess ");
                if (data != null) {
                    KLog.d(TAG, "getLocalMessage onSuccess size = " + data.size());
                    WriteLogFileUtil.writeFileToSD(TAG, "getLocalMessage onSuccess size = " + data.size());
                    messages.addAll(data);
                    for (V2TIMMessage v2TIMMessage : data) {
                        if (v2TIMMessage != null) {
                            // 只对第一条非空消息标记已读
                            TecentIMService.getInstance().setReadMessage(v2TIMMessage, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    // Posted only after the SDK confirms the read mark, carrying
                                    // the peer's userId so subscribers can tell which chat was
                                    // read.
                                    EventBus.getDefault().post(new CommonEvent("event_chat_receive_message_read", userId));
                                }

                                @Override
                                public void onError(int code, String desc) {

                                }
                            });
                            break;
                        }
                    }
                }
                // Set before the callback runs, so code inside reqCallback already sees the loaded
                // state.
                isGetLocalMessageSuccess = true;
                if (reqCallback != null) {
                    reqCallback.onSuccess(messages);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // The anchor is cleared only if no newer request has replaced it, which lets the
                // same page be requested again after a failure.
                if (lastMessage == msg) {
                    lastMessage = null;
                }
                if (reqCallback != null) {
                    reqCallback.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 发送文本消息
     *
     * @param str 文本内容
     */
    public void sendTextMsg(String str, OnTextMsgSendChangener onMsgSendChangener) {
        // With no peer set this returns without any callback, so the listener never sees a pending
        // message.
        if (userId == null) {
            return;
        }
        // The local text message is created and shown as pending via sending() before any network
        // call; handlerTextMsg later reuses this same object.
        V2TIMMessage deleteMessage = TecentIMService.getInstance().obatinMsgText(str);
        if (onMsgSendChangener != null) {
            onMsgSendChangener.sending(deleteMessage);
        }
        handlerTextMsg(str, onMsgSendChangener, deleteMessage);
    }

    private void handlerTextMsg(String str, OnTextMsgSendChangener onTextMsgSendChangener, V2TIMMessage deleteMessage) {
        // The system assistant peer always uses the "secretary" API type regardless of message
        // kind.
        String apiType = isSystemUser() ? "secretary" : "text";
        HttpServiceManager.getInstance().sendMessage(apiType, str, userId, new ReqCallback<SengMessage>() {
            @Override
            public void onSuccess(SengMessage sengMessage) {
                if (sengMessage != null) {
                    //是否是替换文本的
                    boolean isReplace = !StringUtil.equals(str, sengMessage.getMsg());
                    V2TIMMessage deleteTempMessage = deleteMessage;
                    if (isReplace) {
                        deleteTempMessage = TecentIMService.getInstance().obatinMsgText(StringUtil.show(sengMessage.getMsg()));
                    }
                    V2TIMMessage imMessage;
                    // A non-empty tips string stores a tips_msg note with status 2; otherwise the
                    // server's pay_num is stored as tips_pay with the default status 3.
                    if (!TextUtils.isEmpty(sengMessage.getTips())) {
                        imMessage = setCustomStr("tips_msg", 0, sengMessage.getTips(), deleteTempMessage, 2);
                    } else {
                        imMessage = setCustomStr("tips_pay", sengMessage.getPay_num(), "", deleteTempMessage);
                    }
                    // The inner sending() is empty because sendTextMsg, or the caller of
                    // reSendMessage, has already shown the pending message.
                    sendMessage(new OnMsgSendChangener() {
                        @Override
                        public void sending(V2TIMMessage deleteMessage) {

                        }

                        @Override
                        public void sendError(int code, String desc, V2TIMMessage message) {
                            if (onTextMsgSendChangener != null) {
                                // Here deleteMessage is the original pending message from
                                // handlerTextMsg, not the replacement, so the listener can swap
                                // the old bubble for the result using isReplace.
                                onTextMsgSendChangener.sendIMError(code, desc, isReplace, deleteMessage, message);
                            }
                        }

                        @Override
                        public void sendSuccess(V2TIMMessage message) {
                            if (onTextMsgSendChangener != null) {
                                onTextMsgSendChangener.sendSuccess(isReplace, deleteMessage, message);
                            }
                        }
                    }, imMessage);
                }
            }

            @Override
            public void onFail(int code, String desc) {
                // On HTTP failure the error text becomes a tips_msg note with status 3 on the
                // pending message, which is inserted into local history; no IM send follows.
                V2TIMMessage imMessage = setCustomStr("tips_msg", 0, desc, deleteMessage);
                TecentIMService.getInstance().insertMessage(userId, imMessage);
                if (null != onTextMsgSendChangener) {
                    onTextMsgSendChangener.sendHttpError(code, desc, imMessage);
                }
            }
        });

    }


    /**
     * Three is the default status, used for pay notes and HTTP error notes.
     */
    private V2TIMMessage setCustomStr(String key, int value, String tips, V2TIMMessage deleteMessage) {
        return setCustomStr(key, value, tips, deleteMessage, 3);
    }

    /**
     * Writes a CustomMessage as JSON into deleteMessage's local custom data, replacing anything
     * stored there, and returns the same object. Only tips_msg fills msg and only tips_pay fills
     * pay_num; other keys set just type and status. Example: ("tips_pay", 5, "", m) stores type
     * tips_pay, pay_num 5, status 3 on m.
     */
    private V2TIMMessage setCustomStr(String key, int value, String tips, V2TIMMessage deleteMessage, int status) {
        CustomMessage message = new CustomMessage();
        if (StringUtil.equals("tips_msg", key)) {
            message.setMsg(tips);
        }
        if (StringUtil.equals("tips_pay", key)) {
            message.setPay_num(value);
        }
        message.setTips_type(key);
        message.setMessageStatus(status);
        deleteMessage.setLocalCustomData(GsonUtil.toJson(message));
        return deleteMessage;
    }

    /**
     * 发送语音消息
     *
     * @param recordTime           录音时长
     * @param recordPath           录音路径
     * @param onMsgSendChangener   发送回调
     */
    public void sendVoiceMsg(int recordTime, String recordPath, OnMsgSendChangener onMsgSendChangener) {
        //先把音频上传
        uploadVoice(recordPath, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The pending voice message is built only after the upload succeeds, using the
                // upload's returned string, so nothing is shown as pending while uploading.
                V2TIMMessage deleteMessage = TecentIMService.getInstance().obatinMsgVoice(recordPath, data, userId, recordTime);
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sending(deleteMessage);
                }
                String apiType = isSystemUser() ? "secretary" : "voice";
                // The uploaded file's returned string, not the local path, is what the HTTP API
                // receives as content.
                HttpServiceManager.getInstance().sendMessage(apiType, data, userId, new ReqCallback<SengMessage>() {
                    @Override
                    public void onSuccess(SengMessage sengMessage) {
                        // sengMessage is dereferenced without a null check here, unlike the text
                        // path.
                        V2TIMMessage message = setCustomStr("tips_pay", sengMessage.getPay_num(), "", deleteMessage);
                        sendMessage(onMsgSendChangener, message);
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        //发送失败
                        V2TIMMessage message = setCustomStr("tips_msg", 0, desc, deleteMessage);
                        // As in the text path, the failed message with its error note is inserted
                        // into local history before the listener is told.
                        TecentIMService.getInstance().insertMessage(userId, message);
                        onMsgSendChangener.sendError(code, desc, message);
                    }
                });
            }

            @Override
            public void onFail(int code, String desc) {
                // Upload failure builds a voice message with an empty second argument and stores
                // it locally; sending() is never called on this path, only sendError.
                V2TIMMessage deleteMessage = TecentIMService.getInstance().obatinMsgVoice(recordPath, "", userId, recordTime);
                TecentIMService.getInstance().insertMessage(userId, deleteMessage);
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sendError(code, desc, deleteMessage);
                }
            }
        });
    }

    /**
     * 单独上传语音
     */
    public void uploadVoice(String voicePath, ReqCallback<String> reqCallback) {
        // A missing file shows a toast and returns without calling reqCallback, so a waiting
        // caller such as sendVoiceMsg gets neither success nor failure.
        if (!FileUtil.isFileExists(voicePath)) {
            ToastUtil.showLongToastCenter("录音失败");
            return;
        }
        // Uploads under the "voice" type and only relays the result or error to reqCallback.
        HttpServiceManager.getInstance().uploadFile("voice", new File(voicePath), "N", new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (reqCallback != null) {
                    reqCallback.onSuccess(s);
                }
            }

            @Override
            public void onFail(int code, String desc) {
                if (reqCallback != null) {
                    reqCallback.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 发送图片消息
     *
     * @param uri                  图片uri
     * @param onMsgSendChangener 发送的回调
     */
    public void sendImageMsg(String uri, boolean ori, OnMsgSendChangener onMsgSendChangener) {
        if (userId == null) {
            return;
        }
        // The image is first saved to a local file through Glide; the pending message uses that
        // file's path, while the HTTP call below still receives the original uri.
        GlideUtils.saveImgToLocal(BaseAppLication.getContext(), uri, new ReqCallback<File>() {
            @Override
            public void onSuccess(File file) {
                V2TIMMessage deleteMessage = TecentIMService.getInstance().obatinMsgImage(file.getPath());
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sending(deleteMessage);
                }
                // Image sends use "msg_img" unless the peer is the system assistant.
                String apiType = isSystemUser() ? "secretary" : "msg_img";
                HttpServiceManager.getInstance().sendMessage(apiType, uri, userId, new ReqCallback<SengMessage>() {
                    @Override
                    public void onSuccess(SengMessage sengMessage) {
                        V2TIMMessage message = setCustomStr("tips_pay", sengMessage.getPay_num(), "", deleteMessage);
                        sendMessage(onMsgSendChangener, message);
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        //发送失败
                        V2TIMMessage message = setCustomStr("tips_msg", 0, desc, deleteMessage);
                        TecentIMService.getInstance().insertMessage(userId, message);
                        onMsgSendChangener.sendError(code, desc, message);
                    }
                });
            }

            @Override
            public void onFail(int code, String desc) {
                // When saving fails only a toast is shown; the listener gets no callback and
                // nothing is marked as pending.
                ToastUtil.showShortToastCenter("文件不存在");
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMessage(OnMsgSendChangener onMsgSendChangener, V2TIMMessage deleteMessage) {
        // Final IM send for every message path; the listener reports errors against the pending
        // message passed in here.
        TecentIMService.getInstance().sendC2CMsg(false, true, userId, deleteMessage, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String desc) {
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sendError(code, desc, deleteMessage);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                // The SDK's returned message gets the pending message's local custom data, so the
                // pay or tip note set by setCustomStr stays attached to what the listener
                // receives.
                message.setLocalCustomData(deleteMessage.getLocalCustomData());
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sendSuccess(message);
                }
            }
        });
    }

    /**
     * 重发
     */
    public void reSendMessage(OnTextMsgSendChangener onTextMsgSendChangener, OnMsgSendChangener onMsgSendChangener, V2TIMMessage deleteMessage) {
        // A null message is ignored with no callback.
        if (deleteMessage == null) {
            return;
        }
        int elemType = deleteMessage.getElemType();
        // Resends by element type and reuses the existing message object as the pending one;
        // sending() is not called, and types other than text, image and custom are ignored.
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            handlerTextMsg(deleteMessage.getTextElem().getText(), onTextMsgSendChangener, deleteMessage);
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            String apiType = isSystemUser() ? "secretary" : "msg_img";
            // For images the stored local file path is sent to the HTTP API, whereas sendImageMsg
            // sends the original uri.
            HttpServiceManager.getInstance().sendMessage(apiType, deleteMessage.getImageElem().getPath(), userId, new ReqCallback<SengMessage>() {
                @Override
                public void onSuccess(SengMessage sengMessage) {
                    V2TIMMessage message = setCustomStr("tips_pay", sengMessage.getPay_num(), "", deleteMessage);
                    sendMessage(onMsgSendChangener, message);
                }

                @Override
                public void onFail(int code, String desc) {
                    //发送失败
                    V2TIMMessage message = setCustomStr("tips_msg", 0, desc, deleteMessage);
                    // On this resend path the failed message only gets its new error note and the
                    // listener is told; it is not inserted into local history again.
                    onMsgSendChangener.sendError(code, desc, message);
                }
            });
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Custom elements are treated as voice messages: their bytes are decoded as UTF-8 JSON
            // and the voice_url field is resent.
            byte[] customBytes = deleteMessage.getCustomElem().getData();
            String customStr = null;
            try {
                // UTF-8 is a charset every Java platform must support, so the catch branch is not
                // reached in practice.
                customStr = new String(customBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            MsgCustomVoiceBean myMessage = GsonUtil.fromJson(customStr, MsgCustomVoiceBean.class);
            // If the JSON cannot be parsed into a voice bean, nothing is sent and no listener is
            // called.
            if (myMessage != null) {
                String apiType = isSystemUser() ? "secretary" : "voice";
                HttpServiceManager.getInstance().sendMessage(apiType, myMessage.getVoice_url(), userId, new ReqCallback<SengMessage>() {
                    @Override
                    public void onSuccess(SengMessage sengMessage) {
                        V2TIMMessage message = setCustomStr("tips_pay", sengMessage.getPay_num(), "", deleteMessage);
                        sendMessage(onMsgSendChangener, message);
                    }

                    @Override
                    public void onFail(int code, String desc) {
                        //发送失败
                        V2TIMMessage message = setCustomStr("tips_msg", 0, desc, deleteMessage);
                        onMsgSendChangener.sendError(code, desc, message);
                    }
                });
            }
        }
    }

    /**
     * 删除本地消息
     */
    public void deleteMessage(V2TIMMessage message, ReqCallback reqCallback) {
        // Turns the SDK's void callback into a ReqCallback, passing an empty string as the success
        // data.
        TecentIMService.getInstance().deleteLocalMessage(message, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (reqCallback != null) {
                    reqCallback.onSuccess("");
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (reqCallback != null) {
                    reqCallback.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 复制
     */
    public void copy(V2TIMMessage message) {
        if (message == null) {
            return;
        }
        // Only text elements are copied, and empty text is skipped; other types do nothing.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String copyStr = message.getTextElem().getText();
            if (!TextUtils.isEmpty(copyStr)) {
                ClipboardManagerUtils.copy(BaseAppLication.getContext(), copyStr);
            }
        }
    }

    /**
     * 撤回
     */
    public void revokeMessage(V2TIMMessage message, ReqCallback reqCallback) {
        // Revokes within the current peer's conversation and relays the outcome with an empty
        // string on success.
        TecentIMService.getInstance().revokeMessage(userId, message, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (reqCallback != null) {
                    reqCallback.onSuccess("");
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (reqCallback != null) {
                    reqCallback.onFail(code, desc);
                }
            }
        });
    }

    /**
     * 设置消息已读
     */
    public void messageReceipt(List<V2TIMMessage> messages, ReqCallback<List<V2TIMMessage>> reqCallback) {
        // A null list returns without calling reqCallback.
        if (null == messages) {
            return;
        }
        for (V2TIMMessage imMessage : messages) {
            if (null != imMessage) {
                CustomMessage customMsg = null;
                // Existing local data is parsed so that fields such as tips_type and pay_num
                // survive; missing or unparseable data starts a new CustomMessage.
                String customMsgStr = imMessage.getLocalCustomData();
                if (!TextUtils.isEmpty(customMsgStr)) {
                    customMsg = GsonUtil.fromJson(customMsgStr, CustomMessage.class);
                }
                if (customMsg == null) {
                    customMsg = new CustomMessage();
                }
                //更新消息为已读状态
                customMsg.setRead(true);
                if (customMsg != null) {
                    // The read mark is stored only in local custom data; no IM read receipt is
                    // sent from this method.
                    imMessage.setLocalCustomData(GsonUtil.toJson(customMsg));
                }
            }
        }

        if (null != reqCallback) {
            // Runs synchronously after the loop and passes back the same list, whose messages now
            // carry the read flag.
            reqCallback.onSuccess(messages);
        }
    }
}
