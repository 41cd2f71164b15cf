/*
 * Backs a family group chat screen: it holds the current room id and exposes gift lists, photos,
 * join state, history pages, red-packet results and revoked messages as LiveData for the view to
 * observe. Joining runs a server join, then the IM group join, then reads the conversation's
 * @-mention info before publishing the room bean. Each outgoing text, image, game, emoticon or
 * voice message is first reported to the server with its type, and only on success is the IM
 * message built, tagged with the server reply and sent through the shared sendGroupMessage, which
 * drives the caller's sending, success and error listener. setRoomId must run before the room
 * calls, since each reads the room id through getRoomId.
 */
package com.mm.chat.ui.mvp.model;

import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.mm.chat.entiy.CustomMessage;
import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.listener.OnMsgSendChangener;
import com.mm.chat.listener.OnTextMsgSendChangener;
import com.mm.chat.util.FamilyUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.R;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.EmoticonListBean;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.chat.GroupGameListBean;
import com.mm.framework.data.chat.JoinFamilyBean;
import com.mm.framework.data.chat.JoinRoomBean;
import com.mm.framework.data.chat.PacketSniffBean;
import com.mm.framework.data.chat.RepacketReceiveBean;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.https.callback.response.CommonResponse;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FamilyChatModel extends BaseViewModel {
    /**
     * Created lazily by setRoomId; until then getRoomId returns an empty string.
     */
    private MutableLiveData<String> roomId;
    /**
     * Scene tag passed with every server-side message report made by the private sendGroupMessage.
     */
    private String scene = "family";
    /**
     * Holds the join result of the current room, or null when joining failed or the room was
     * exited; exitRoom treats null as not joined.
     */
    public MutableLiveData<JoinFamilyBean> isCenterRoom = new MutableLiveData<>();

    public MutableLiveData<GiftsListsInfo> giftData = new MutableLiveData<>();
    public MutableLiveData<List<PhotoModel>> photoList = new MutableLiveData<>();

    public void setRoomId(String id) {
        if(roomId == null) {
            roomId = new MutableLiveData<>();
        }
        this.roomId.setValue(id);
    }

    /**
     * Returns an empty string before setRoomId, but returns null if setRoomId was given null.
     */
    public String getRoomId() {
        if(roomId == null) return "";
        return this.roomId.getValue();
    }

    /**
     * Loads the gift list for the message scene; failures are ignored, so giftData keeps its last
     * value.
     */
    public void getGiftList() {
        HttpServiceManager.getInstance().getGiftList("message", new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo data) {
                giftData.setValue(data);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    public void getPhotoList() {
        HttpServiceManager.getInstance().getPhotoList(new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> data) {
                // setData comes from BaseViewModel; a failed request leaves photoList unchanged.
                setData(photoList, data);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Shows the loading state, which every branch below dismisses, either here on failure or in
     * getAtMessageList.
     */
    public void joinRoom() {
        showLoading("");
        HttpServiceManager.getInstance().joinFamilyRoom(getRoomId(), new ReqCallback<JoinFamilyBean>() {
            @Override
            public void onSuccess(JoinFamilyBean data) {
                // The IM group is joined only after the server accepts the join, with an empty
                // request message.
                TecentIMService.getInstance().applyJoinGroup(getRoomId(), "", new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        // 10013: already a member of the group
                        if (code == 10013) {
                            // Treated as a successful join, so @-mentions are still read and the
                            // room bean published.
                            getAtMessageList(data);
                            return;
                        }
                        dismissLoading();
                        // A null value tells observers the join failed.
                        isCenterRoom.postValue(null);
                        Log.e("JoinRoom", "RoomId:" + getRoomId() + "==desc:" + desc);
                        showShortToastCenter("加入房间失败~("+desc+")");
                    }

                    @Override
                    public void onSuccess() {
                        getAtMessageList(data);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                isCenterRoom.postValue(null);
                showShortToastCenter(StringUtil.show(msg));
            }
        });
    }

    /**
     * Reads the group conversation, keyed "group_" plus the room id, to find unread @-mentions
     * before publishing the join bean. Whether or not the lookup succeeds, data is posted to
     * isCenterRoom and loading is dismissed, so the join always completes for the view.
     */
    private void getAtMessageList(JoinFamilyBean data) {
        V2TIMManager.getConversationManager().getConversation("group_" + getRoomId(), new V2TIMSendCallback<V2TIMConversation>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMConversation conversation) {
                if(conversation.getGroupAtInfoList() != null) {
                    int size = conversation.getGroupAtInfoList().size();
                    if(size > 0) {
                        // Takes the sequence of the last entry in the @ list; with three mentions,
                        // size is 3, index 2 is read, and the count 3 is stored beside it.
                        long msgSeq = conversation.getGroupAtInfoList().get(size -1).getSeq();
                        Log.e("Family", "msgSeq==" + msgSeq);
                        // The mention position is attached only while the conversation has unread
                        // messages, so mentions already read don't mark the bean.
                        if(conversation.getUnreadCount() > 0) {
                            data.setAtMsgSeq(msgSeq);
                            data.setAtCount(size);
                        }
                    }
                }
                isCenterRoom.postValue(data);
                dismissLoading();
            }

            @Override
            public void onError(int code, String desc) {
                // A failed lookup still publishes the bean, just without @-mention info.
                isCenterRoom.postValue(data);
                dismissLoading();
            }
        });
    }

    /**
     * Does nothing unless a join result is held, so repeated calls quit the group at most once per
     * join.
     */
    public void exitRoom() {
        if(isCenterRoom.getValue() == null) {
            return;
        }
        // LiveData.setValue may only be called on the main thread, so other threads post the
        // cleared value instead.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            isCenterRoom.setValue(null);
        } else {
            isCenterRoom.postValue(null);
        }
        // Leaves the IM group and tells the server with no callbacks, so neither outcome is
        // reported.
        TecentIMService.getInstance().quitGroup(getRoomId(), null);
        HttpServiceManager.getInstance().exitFamilyRoom(getRoomId(), null);
    }

    /**
     * Receives each page of history loaded by the message-anchored getOldGroupMessage.
     */
    public MutableLiveData<List<V2TIMMessage>> historyMessageList = new MutableLiveData<>();
    /**
     * Anchor of the latest history request, kept to drop a repeated request with the same anchor.
     */
    private V2TIMMessage lastMessage;
    /**
     * True when the latest request paged from an anchor message, false when no anchor was given.
     */
    public boolean isLoadMore = false;
    public void getOldGroupMessage(V2TIMMessage lastMessage) {
        // Only a non-null anchor that is the same object as the previous one is skipped; a null
        // anchor always triggers a load.
        if(lastMessage != null && this.lastMessage != null && lastMessage == this.lastMessage) {
            return;
        }
        isLoadMore = lastMessage != null;
        this.lastMessage = lastMessage;
        // Pages of 20; a null list leaves historyMessageList untouched and errors are ignored.
        TecentIMService.getInstance().getOldGroupMessage(getRoomId(), 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> timMessages) {
                if(timMessages != null) {
                    historyMessageList.postValue(timMessages);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Loads 20 messages anchored on a message id and hands them to the callback instead of
     * LiveData; a null result is reported as a failure with code 404.
     */
    public void getOldGroupMessage(long msgId, ReqCallback<List<V2TIMMessage>> callback) {
        TecentIMService.getInstance().getOldGroupMessage(getRoomId(), 20,msgId, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> timMessages) {
                if(timMessages != null && callback != null) {
                    callback.onSuccess(timMessages);
                } else {
                    if(callback != null) {
                        callback.onFail(404, "timMessages is null");
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if(callback != null) {
                    callback.onFail(code, desc);
                }
            }
        });
    }

    /**
     * Same contract as the id-based loader, but anchored on a message and using
     * getBeforeGroupMessage.
     */
    public void getBeforeGroupMessage(V2TIMMessage lastMessage, ReqCallback<List<V2TIMMessage>> callback) {
        TecentIMService.getInstance().getBeforeGroupMessage(getRoomId(), 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> timMessages) {
                if(timMessages != null && callback != null) {
                    callback.onSuccess(timMessages);
                } else {
                    if(callback != null) {
                        callback.onFail(404, "timMessages is null");
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if(callback != null) {
                    callback.onFail(code, desc);
                }
            }
        });
    }

    /**
     * Carries messages whose revoke succeeded.
     */
    public MutableLiveData<V2TIMMessage> updateMessage = new MutableLiveData<>();

    /**
     * Wraps the varargs user ids as a fixed-size list; with no ids the list is empty and a plain
     * text message is built.
     */
    public void sendAtTextMsg(String msg, OnMsgSendChangener onMsgSendChangener, String... atUserId) {
        List<String> atUserList = Arrays.asList(atUserId);
        sendTextMsg(msg, atUserList, onMsgSendChangener);
    }

    /**
     * The server report gets the mentioned ids joined with commas, and the IM text is taken from
     * the server reply's msg rather than the raw input.
     */
    public void sendTextMsg(String msg, List<String> atUserList, OnMsgSendChangener onMsgSendChangener) {
        if(getRoomId() == null) return;
        sendGroupMessage("text",
                msg,
                StringUtil.dataToString(atUserList, ","),
                getRoomId(), new ReqCallback<SendGroupMessage>() {
                    @Override
                    public void onSuccess(SendGroupMessage data) {
                        V2TIMMessage message;
                        // A null or empty mention list selects plain text; otherwise an @ text
                        // message naming those users is built.
                        if(atUserList == null || atUserList.size() == 0) {
                            message = TecentIMService.getInstance().obatinMsgText(data.getMsg());
                        } else {
                            message = TecentIMService.getInstance().obatinAtMsgText(data.getMsg(), atUserList);
                        }
                        // The server reply is stored as JSON in the cloud custom data, so the
                        // server-side record travels with the message.
                        message.setCloudCustomData(GsonUtil.toJson(data));
                        sendGroupMessage(onMsgSendChangener, message);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On report failure nothing reaches the listener, so no sending state is
                        // shown for this message.
                        showShortToastCenter(msg);
                    }
                });
    }

    public void sendImageMsg(String path, OnMsgSendChangener onMsgSendChangener) {
        if(getRoomId() == null) return;
        // The image at path is first saved to a local file through Glide; the IM image uses that
        // local file's path while the server report gets the original path.
        GlideUtils.saveImgToLocal(BaseAppLication.getContext(), path, new ReqCallback<File>() {
            @Override
            public void onSuccess(File data) {
                V2TIMMessage message = TecentIMService.getInstance().obatinMsgImage(data.getPath());
                sendGroupMessage("img", path, "", getRoomId(), new ReqCallback<SendGroupMessage>() {
                    @Override
                    public void onSuccess(SendGroupMessage data) {
                        message.setCloudCustomData(GsonUtil.toJson(data));
                        sendGroupMessage(onMsgSendChangener, message);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showShortToastCenter(StringUtil.show(msg));
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // Saving the image failed; only a toast is shown and the listener is not told.
                showShortToastCenter("文件不存在");
            }
        });
    }

    /**
     * Returns silently when the game has no result options to pick from.
     */
    public void sendSmallGame(GroupGameListBean bean,OnMsgSendChangener onMsgSendChangener) {
        if(bean.getSource() == null || bean.getSource().getResult() == null || bean.getSource().getResult().size() ==0) {
            return;
        }
        sendGroupMessage("game", "small_game", "", getRoomId(), new ReqCallback<SendGroupMessage>() {
            @Override
            public void onSuccess(SendGroupMessage data) {

                // Picks a uniform index in 0 to size minus 1; with 6 results, Math.random()
                // returning 0.5 gives index 3.
                int random = (int) (Math.random() * bean.getSource().getResult().size());
                String source = bean.getSource().getResult().get(random);
                V2TIMMessage message = TecentIMService.getInstance().obatinMsgGame(bean.getSource().getAction(), source);
                message.setCloudCustomData(GsonUtil.toJson(data));
                sendGroupMessage(onMsgSendChangener, message);
            }

            @Override
            public void onFail(int code, String msg) {
                showShortToastCenter(StringUtil.show(msg));
            }
        });
    }

    /**
     * The server report carries only the fixed text "emoticon"; the emoticon source and title go
     * into the IM message.
     */
    public void sendEmoticon(EmoticonListBean bean, OnMsgSendChangener onMsgSendChangener) {
        sendGroupMessage("emoticon", "emoticon", "", getRoomId(), new ReqCallback<SendGroupMessage>() {
            @Override
            public void onSuccess(SendGroupMessage data) {
                V2TIMMessage message = TecentIMService.getInstance().obatinMsgEmoticon(bean.getSource(), bean.getTitle());
                message.setCloudCustomData(GsonUtil.toJson(data));
                sendGroupMessage(onMsgSendChangener, message);
            }

            @Override
            public void onFail(int code, String msg) {
                showShortToastCenter(StringUtil.show(msg));
            }
        });
    }

    /**
     * Normal send path: the listener's sending callback fires before the IM call.
     */
    public void sendGroupMessage(OnMsgSendChangener onMsgSendChangener, final V2TIMMessage message) {
        sendGroupMessage(onMsgSendChangener, message,false);
    }

    /**
     * With evenOnError true, as reSendMessage passes, the sending callback is skipped. On success
     * the cloud custom data is copied onto the message the SDK returns, keeping the server record
     * attached; on failure a tips_msg CustomMessage holding the error text is stored as local
     * custom data before the listener gets the original message.
     */
    public void sendGroupMessage(OnMsgSendChangener onMsgSendChangener, final V2TIMMessage message, boolean evenOnError) {
        if(onMsgSendChangener != null && !evenOnError) {
            onMsgSendChangener.sending(message);
        }
        TecentIMService.getInstance().sendGroupMsg(getRoomId(), message, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMMessage data) {
                data.setCloudCustomData(message.getCloudCustomData());
                if(onMsgSendChangener != null) {
                    onMsgSendChangener.sendSuccess(data);
                }

            }

            @Override
            public void onError(int code, String desc) {
                CustomMessage data = new CustomMessage();
                data.setTips_type("tips_msg");
                data.setMsg(desc);
                message.setLocalCustomData(GsonUtil.toJson(data));
                if(onMsgSendChangener != null) {
                    onMsgSendChangener.sendError(code, desc, message);
                }
            }
        });
    }

    public void reSendMessage(OnTextMsgSendChangener onTextMsgSendChangener, OnMsgSendChangener onMsgSendChangener, V2TIMMessage message) {
        if(message == null) {
            return;
        }
        // Only text and image messages are resent; any other element type is ignored, and the text
        // listener is not used.
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                sendGroupMessage(onMsgSendChangener, message, true);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                sendGroupMessage(onMsgSendChangener, message, true);
                break;
        }
    }

    /**
     * Posts the message to updateMessage once the revoke succeeds; failure only shows a toast.
     */
    public void revokeMessage(V2TIMMessage message) {
        TecentIMService.getInstance().revokeMessage(getRoomId(), message, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                updateMessage.postValue(message);
            }

            @Override
            public void onError(int code, String desc) {
                showShortToastCenter("撤回失败!");
            }
        });
    }

    public MutableLiveData<PacketSniffBean> packetSniff = new MutableLiveData<>();
    /**
     * Tags the returned status with the requested packet id before posting it; on failure only the
     * loading state is cleared.
     */
    public void getRedPacketStatus(String packetId) {
        showLoading("");
        HttpServiceManager.getInstance().redpacketStatus(packetId, getRoomId(), new ReqCallback<CommonResponse<PacketSniffBean>>() {
            @Override
            public void onSuccess(CommonResponse<PacketSniffBean> data) {
                data.data.setPacket_id(packetId);
                packetSniff.postValue(data.data);
                dismissLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
            }
        });
    }

    public MutableLiveData<PacketSniffBean> receiverPacket = new MutableLiveData<>();
    /**
     * Fills the caller's bean with the received amount and status 1 before posting it to
     * receiverPacket; failure leaves the bean unchanged.
     */
    public void receiverRedPacket(String packetId, PacketSniffBean bean) {
        showLoading("");
        HttpServiceManager.getInstance().redpacketReceive(getRoomId(), packetId, new ReqCallback<RepacketReceiveBean>() {
            @Override
            public void onSuccess(RepacketReceiveBean data) {
                bean.setReceiverMoney(data.getMoney());
                bean.setReceive_status(1);
                receiverPacket.postValue(bean);
                dismissLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * Sends a join notice through sendOnlineGroupMsg with cloud data "enterRoomMsg", then on
     * success marks it with local data "eventBus" and posts it through EventBus as
     * event_family_receive_message for this room.
     */
    public void sendEnterMessage(JoinRoomBean data) {
        V2TIMMessage message = TecentIMService.getInstance().obtainGroupLiveEnterMsg(GsonUtil.toJson(data));
        message.setCloudCustomData("enterRoomMsg");
        TecentIMService.getInstance().sendOnlineGroupMsg(getRoomId(), message, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                message.setLocalCustomData("eventBus");
                EventBus.getDefault().post(new CommonEvent("event_family_receive_message", new MessageNotifyBean(getRoomId(), message)));
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("sendEnterMessageError", desc);
            }
        });
    }

    /**
     * Marks the message read with no callback, so failures go unnoticed.
     */
    public void setReadMessage(V2TIMMessage message) {
        TecentIMService.getInstance().setReadMessage(message, null);
    }

    /**
     * Clears the cached family member info when the ViewModel is destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        FamilyUtil.clearMemberInfoList();
    }

    /**
     * Uploads the voice file first; the IM voice message holds both the local path and the
     * uploaded value, and the server report sends that uploaded value. If the upload fails, a
     * message without it is built and passed straight to sendError, skipping the sending callback.
     */
    public void sendVoiceMsg(OnMsgSendChangener onMsgSendChangener, int duration, String path) {
        uploadVoice(path, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                V2TIMMessage message = TecentIMService.getInstance().obatinMsgVoice(path, data, "", duration);
                sendGroupMessage("voice", data, "", getRoomId(), new ReqCallback<SendGroupMessage>() {
                    @Override
                    public void onSuccess(SendGroupMessage data) {
                        message.setCloudCustomData(GsonUtil.toJson(data));
                        sendGroupMessage(onMsgSendChangener, message);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        showShortToastCenter(StringUtil.show(msg));
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                V2TIMMessage message = TecentIMService.getInstance().obatinMsgVoice(path, "", "", duration);
                if(onMsgSendChangener != null) {
                    onMsgSendChangener.sendError(code, msg, message);
                }
            }
        });
    }
    /**
     * Reports a message to the server with this model's scene; the IM send only happens from the
     * callback.
     */
    private void sendGroupMessage(String messageType, String msg, String atUserList, String roomId, ReqCallback<SendGroupMessage> callback) {
        HttpServiceManager.getInstance().sendGroupMessage(scene, messageType, msg, atUserList, roomId, callback);
    }

    /**
     * Shows a centered short toast with a custom layout; it does nothing without an app context,
     * and any exception is printed instead of thrown.
     */
    private void showShortToastCenter(String str) {
        try {
            if(BaseAppLication.getContext() != null) {
                View view = LayoutInflater.from(BaseAppLication.getContext()).inflate(R.layout.view_toast_text, null);
                TextView textView = view.findViewById(R.id.toastText);
                textView.setText(str);
                Toast toast = new Toast(BaseAppLication.getContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
