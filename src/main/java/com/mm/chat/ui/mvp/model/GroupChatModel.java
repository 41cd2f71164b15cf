/*
 * Backs a group chat room screen: it joins and leaves the room, loads history, sends text, image,
 * voice and entry messages, and handles red packets, publishing results through MutableLiveData
 * fields the view observes. Joining takes two steps, first with the app server and then with the
 * Tencent IM group. The room id stored by setRoomId is read by the room, history, send, revoke and
 * red packet calls, so it must be set before any of them. Text, image and voice messages are first
 * recorded on the app server, and the server's reply is attached as JSON cloud custom data before
 * the IM SDK delivers the message. Clearing the view model leaves the room.
 */
package com.mm.chat.ui.mvp.model;

import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.mm.chat.event.MessageNotifyBean;
import com.mm.chat.listener.OnMsgSendChangener;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.base.BaseAppLication;
import com.mm.framework.base.BaseViewModel;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.chat.GroupChatListBean;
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
import com.mm.framework.utils.ToastUtil;
import com.mm.framework.utils.image.GlideUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupChatModel extends BaseViewModel {
    /**
     * Created lazily by setRoomId; until then getRoomId returns an empty string instead of null.
     */
    private MutableLiveData<String> roomId ;
    /**
     * Scene value sent with every server message record by the private sendGroupMessage overload;
     * nothing here changes it.
     */
    private String scene="group";
    /**
     * Holds the server's join result once the IM step also succeeds or fails with code 10013, and
     * null before joining or after a failed join or exitRoom; exitRoom reads it to decide whether
     * there is anything to leave.
     */
    public MutableLiveData<JoinRoomBean> isCenterRoom =new MutableLiveData<>();
    public MutableLiveData<GiftsListsInfo> giftData=new MutableLiveData<>();
    public MutableLiveData<List<PhotoModel>> photoList=new MutableLiveData<>();
    public MutableLiveData<List<GroupChatListBean.ListBean>> groupList =new MutableLiveData<>();
    /**
     * Set by getGroupMessage before each request: true when paging back from an anchor message,
     * false for the first page.
     */
    public boolean isLoadMore = false;
    public MutableLiveData<List<V2TIMMessage>> historyMessageList = new MutableLiveData<>();
    public MutableLiveData<V2TIMMessage> updateMessage = new MutableLiveData<>();
    /**
     * Status of a red packet from getRedPacketStatus, with the requested packet id filled in.
     */
    public MutableLiveData<PacketSniffBean> packetSniff = new MutableLiveData<>();
    /**
     * The caller's bean after a successful claim, updated with the claimed amount and status 1.
     */
    public MutableLiveData<PacketSniffBean> receiverPacket = new MutableLiveData<>();

    public GroupChatModel() {

    }

    /**
     * Uses setValue, so like any LiveData setValue call it must run on the main thread.
     */
    public void setRoomId(String roomId) {
        if (this.roomId == null) {
            this.roomId = new MutableLiveData<>();
        }
        this.roomId.setValue(roomId);
    }


    /**
     * Returns "" if setRoomId was never called, or null if it was called with null.
     */
    public String getRoomId() {
        if (this.roomId == null) {
            return "";
        }
        return  this.roomId.getValue();
    }


    /**
     * 获取群组列表
     * */
    public void getGroupList(){
        // Loading is dismissed on both paths; a failure leaves groupList unchanged and shows
        // nothing more.
        showLoading("");
        HttpServiceManager.getInstance().getGroupList(new ReqCallback<GroupChatListBean>() {
            @Override
            public void onSuccess(GroupChatListBean groupBeans) {
                groupList.setValue(groupBeans.getList());
                dismissLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
            }
        });
    }

    /**
     * 获取礼物列表
     * */
    public void getGiftList(){
        // Publishes the result to giftData; failures are ignored.
        HttpServiceManager.getInstance().getGiftList("message", new ReqCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListsInfo) {
                giftData.setValue(giftsListsInfo);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }


    /**
     * 获取图片列表
     */
    public void getPhotoList() {
        HttpServiceManager.getInstance().getPhotoList(new ReqCallback<List<PhotoModel>>() {
            @Override
            public void onSuccess(List<PhotoModel> photoModels) {
                // Published through the inherited setData; a failure leaves photoList unchanged.
                setData(photoList,photoModels);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * 加入房间
     */
    public void joinRoom() {
        // The IM group is joined only after the server join succeeds, and isCenterRoom gets the
        // server's data only after the IM step is settled.
        HttpServiceManager.getInstance().joinGroupRoom(getRoomId(), new ReqCallback<JoinRoomBean>() {
            @Override
            public void onSuccess(JoinRoomBean data) {
                TecentIMService.getInstance().applyJoinGroup(getRoomId(),"", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        isCenterRoom.postValue(data);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Error code 10013 from the IM join is handled like success and posts the
                        // server data; any other code undoes the server join, posts null and shows
                        // the SDK description in a toast.
                        if(code == 10013){
                            isCenterRoom.postValue(data);
                        }else{
                            isCenterRoom.postValue(null);
                            Log.e("JoinRoom","RoomId:"+getRoomId()+"==desc:"+desc);
                            //退出房间
                            HttpServiceManager.getInstance().exitGroupRoom(getRoomId(),null);
                            ToastUtil.showShortToastCenter("加入房间失败~("+desc+")");
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // A server refusal posts null and never touches the IM group.
                isCenterRoom.postValue(null);
            }
        });
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // The stored result is cleared before leaving the IM group and then the server room;
        // neither leave call takes a callback, so their failures go unreported.
        if (isCenterRoom.getValue() == null) {
            return;
        }
        isCenterRoom.postValue(null);
        TecentIMService.getInstance().quitGroup(getRoomId(), null);
        HttpServiceManager.getInstance().exitGroupRoom(getRoomId(),null);
    }

    /**
     * Anchor of the most recent history request, used to skip a repeated request for the same
     * page.
     */
    private V2TIMMessage lastMessage;

    /**
     * 获取消息列表
     */
    public void getGroupMessage(V2TIMMessage lastMessage) {

        // Compared by reference: asking twice with the same anchor object returns early, while a
        // null anchor (first page) always reloads.
        if (lastMessage != null && this.lastMessage != null && lastMessage == this.lastMessage) {
            return;
        }
        this.isLoadMore = lastMessage!=null;
        this.lastMessage = lastMessage;
        // Fetches up to 20 older messages before the anchor, or the newest 20 when it is null; a
        // null list or an error posts nothing.
        TecentIMService.getInstance().getOldGroupMessage(getRoomId(), 20, lastMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {

            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if(v2TIMMessages!=null){
                    historyMessageList.postValue(v2TIMMessages);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Records the text on the server first, with the @ list joined by commas (for example [u1, u2]
     * becomes "u1,u2"), then attaches the server reply as JSON cloud custom data and delivers it
     * through the public sendGroupMessage. A server failure only shows a toast and the listener is
     * not told.
     */
    public void sendTextMsg(String text, List<String>atList, OnMsgSendChangener onMsgSendChangener) {
        // getRoomId returns "" when no room was set, so this only stops after setRoomId was given
        // null.
        if (getRoomId() == null) {
            return;
        }
        V2TIMMessage message=TecentIMService.getInstance().obatinMsgText(text);
        sendGroupMessage("text",text, StringUtil.dataToString(atList,","), getRoomId(),new ReqCallback<SendGroupMessage>() {
            @Override
            public void onSuccess(SendGroupMessage data) {
                message.setCloudCustomData(GsonUtil.toJson(data));
                sendGroupMessage(onMsgSendChangener,message);
            }
            @Override
            public void onFail(int code, String msg) {
                ToastUtil.showShortToastCenter(msg);
            }
        });
    }


    /**
     * Copies the picture to a local file first and builds the IM message from that copy's path,
     * then follows the same server-then-IM path as text.
     */
    public void sendImageMsg(String filePath, OnMsgSendChangener onMsgSendChangener) {
        if (getRoomId() == null) {
            return;
        }
        GlideUtils.saveImgToLocal(BaseAppLication.getContext(),filePath, new ReqCallback<File>() {
            @Override
            public void onSuccess(File data) {
                V2TIMMessage message=TecentIMService.getInstance().obatinMsgImage(data.getPath());
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sending(message);
                }
               // The server record uses the caller's original path, not the local copy. A server
               // failure is reported to the listener through sendError.
               sendGroupMessage("img",filePath,"", getRoomId(),new ReqCallback<SendGroupMessage>() {
                    @Override
                    public void onSuccess(SendGroupMessage data) {
                        message.setCloudCustomData(GsonUtil.toJson(data));
                        sendGroupMessage(onMsgSendChangener,message);
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        if (onMsgSendChangener != null) {
                            onMsgSendChangener.sendError(code, msg, message);
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed local copy shows a toast and never reaches the listener.
                ToastUtil.showShortToastCenter("文件不存在");
            }
        });

    }

    /**
     * Final IM delivery step shared by text, image and voice sends; the listener hears sending,
     * then either sendError or sendSuccess.
     */
    public void sendGroupMessage( OnMsgSendChangener onMsgSendChangener,V2TIMMessage message) {
        if (onMsgSendChangener != null) {
            onMsgSendChangener.sending(message);
        }
        TecentIMService.getInstance().sendGroupMsg(getRoomId(), message, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int code, String desc) {
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sendError(code, desc,  message);
                }
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                // The message returned by the SDK gets the server record JSON copied from the sent
                // message, so sendSuccess receives it with cloud custom data set.
                v2TIMMessage.setCloudCustomData(message.getCloudCustomData());
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sendSuccess(v2TIMMessage);
                }
            }
        });

    }

    /**
     * 撤回消息到SDK
     */
    public void revokeMessage(V2TIMMessage v2TIMMessage) {
        // On success the revoked message is posted to updateMessage; failure shows a toast.
        TecentIMService.getInstance().revokeMessage(getRoomId(), v2TIMMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                updateMessage.postValue(v2TIMMessage);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.showShortToastCenter("撤回失败!");
            }
        });
    }


    /**
     * 获取红包信息
     */
    public void getRedPacketStatus(String packetId) {
        showLoading("");
        HttpServiceManager.getInstance().redpacketStatus(packetId, getRoomId(), new ReqCallback<CommonResponse<PacketSniffBean>>() {
            @Override
            public void onSuccess(CommonResponse<PacketSniffBean> data) {
                // Tags the status bean with the id it was requested for, so packetSniff observers
                // know which packet it describes.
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

    /**
     * 领取红包
     */
    public void receiverRedPacket(String packetId, PacketSniffBean packetSniffBean) {
        showLoading("");
        HttpServiceManager.getInstance().redpacketReceive(getRoomId(), packetId, new ReqCallback<RepacketReceiveBean>() {
            @Override
            public void onSuccess(RepacketReceiveBean data) {
                // Changes the caller's own bean: it gets the claimed amount and receive status 1
                // and is then posted to receiverPacket. A failed claim only dismisses loading.
                packetSniffBean.setReceiverMoney(data.getMoney());
                packetSniffBean.setReceive_status(1);
                receiverPacket.postValue(packetSniffBean);
                dismissLoading();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
            }
        });
    }


    /**
     * Server record call shared by every send; commonId is the room id at each call site here.
     */
    private void sendGroupMessage(String type, String content, String atUserId, String commonId, ReqCallback<SendGroupMessage> callback){
        HttpServiceManager.getInstance().sendGroupMessage(scene,type,content,atUserId,commonId,callback);
    }

    @Override
    protected void onCleared() {
        // exitRoom returns early when no join result is stored, so clearing a model that never
        // joined makes no network calls.
        super.onCleared();
        //销毁退出房间
        exitRoom();
    }


    /**
     * Sends a room entry message carrying the join info as JSON straight through the IM SDK, with
     * no server record. On success the sent message gets local custom data "eventBus" and is
     * posted on the default EventBus as an "event_group_receive_message" CommonEvent with the room
     * id; errors are only logged.
     */
    public void sendEnterMessage(JoinRoomBean joinUserInfo ) {
        V2TIMMessage message = TecentIMService.getInstance().obtainGroupLiveEnterMsg(GsonUtil.toJson(joinUserInfo));
        TecentIMService.getInstance().sendGroupMsg(getRoomId(), message, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int i, String s) {
                Log.e("sendEnterMessageError",s);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                v2TIMMessage.setLocalCustomData("eventBus");
                EventBus.getDefault().post(new CommonEvent("event_group_receive_message", new MessageNotifyBean(getRoomId(), v2TIMMessage)));
            }
        });
    }

    /**
     * Uploads the recording first; the returned remote path goes into the IM voice message, beside
     * the local path, and into the server record. A server record failure shows a toast and the
     * listener hears nothing; an upload failure builds a message with an empty remote path only to
     * pass it to sendError.
     */
    public void sendVoiceMsg(OnMsgSendChangener onMsgSendChangener, int duration, String localFilePath) {
        uploadVoice(localFilePath, new ReqCallback<String>() {
            @Override
            public void onSuccess(String voicePath) {
                V2TIMMessage message=TecentIMService.getInstance().obatinMsgVoice(localFilePath,voicePath,"",duration);
                sendGroupMessage("voice",voicePath,"", getRoomId(),new ReqCallback<SendGroupMessage>() {
                    @Override
                    public void onSuccess(SendGroupMessage data) {
                        message.setCloudCustomData(GsonUtil.toJson(data));
                        sendGroupMessage(onMsgSendChangener,message);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(BaseAppLication.getContext(), StringUtil.show(msg), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                V2TIMMessage message=TecentIMService.getInstance().obatinMsgVoice(localFilePath,"","",duration);
                if (onMsgSendChangener != null) {
                    onMsgSendChangener.sendError(code, msg,  message);
                }
            }
        });
    }
}
