/*
 * MVP contract for a one-to-one chat screen, whose messages are Tencent IM V2TIMMessage objects.
 * The view calls the presenter for user actions such as sending, resending, revoking or deleting
 * messages, follow and block changes, and fetching profile, gifts, photos and activity floats. The
 * presenter reports back only through the IChatView callbacks, which carry message lists, user
 * info, gifts, photos and status updates.
 */
package com.mm.chat.ui.mvp.contract;

import com.mm.framework.base.mvp.IBasePresenter;
import com.mm.framework.base.mvp.IBaseView;
import com.mm.framework.data.chat.GiftsListsInfo;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.home.OtherUserInfoReqParam;
import com.mm.framework.data.home.WechatReturn2;
import com.mm.framework.data.personal.PersonalInfo;
import com.mm.framework.data.personal.PhotoModel;
import com.mm.framework.https.callback.response.CommonResponse;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

public interface IChatContract {
    /**
     * Several actions take only a message or no argument at all, so the presenter itself must hold
     * the peer's id and info given through setUserId and setUserInfo.
     */
    interface IChatPresenter extends IBasePresenter<IChatView> {
        void setUserId(String userId);

        void sendTextMsg(String content);

        void sendImageMsg(String path, boolean isOriginal);

        void sendVoiceMsg(int duration, String path);

        void resendMsg(V2TIMMessage v2TIMMessage);

        void revokeMessage(V2TIMMessage v2TIMMessage);

        void clipboard(V2TIMMessage v2TIMMessage);

        void deleteMessage(V2TIMMessage v2TIMMessage);

        void messageReceipt(List<V2TIMMessage> list);

        /**
         * Takes the peer userId separately, even though setUserId already gives the presenter one.
         */
        void setReadMessage(V2TIMMessage v2TIMMessage, String userId);

        void followFriend();

        void unFollowFriend();

        void addBlack();

        void removeBlack();

        void getHttpUserInfo(String userId);

        void updateIntimacy();

        void deleteLocalMessage();

        void setUserInfo(OtherUserInfoReqParam userInfoReqParam);

        OtherUserInfoReqParam getUserInfo();

        ArrayList<String> getIncomeList();

        ArrayList<String> getEduList();

        void getLocalMessage(V2TIMMessage v2TIMMessage);

        boolean isSystemUser();

        void getGiftList();

        void getOtherUserWechat();

        /**
         * Shares its name with a view method, but here it takes a PersonalInfo and on IChatView it
         * receives a String.
         */
        void postPersonalInfoByWechat(PersonalInfo personalInfo);

        void getPhotoList();

        void getActivityFloatView();

    }

    interface IChatView extends IBaseView {

        /**
         * Delivers a batch of messages; loadMore tells the view which kind of load produced the
         * batch.
         */
        void getMessageSuccess(boolean loadMore, List<V2TIMMessage> msgList);

        void getMessageFail(int code, String errMsg);

        void updateMessageStates(V2TIMMessage message);

        void deleteMessageSuccess(V2TIMMessage v2TIMMessage);

        void cleanAllMessageSuccess();

        void getUserInfoFail(String message);

        void getUserInfoSuccess(OtherUserInfoReqParam infoReqParam);

        void messageReceiptSuccess();

        void adapterNotifyAll(String userId);

        void updateIntimacySuccess(OtherUserInfoReqParam userInfoReqParam);

        void getGiftListSuccess(GiftsListsInfo info);

        void getOtherUserWechatSuccess(CommonResponse<WechatReturn2> response);

        void postPersonalInfoByWechat(String msg);

        void showIntelligentDialog();

        void getPhotoListSuccess(List<PhotoModel> dataList);

        void getActivityFloatViewSuccess(List<ActivityFloatBean> floatBeanList);

        /**
         * Receives both the new message and originMsg, so the view can find the entry to replace.
         */
        void replaceMessage(V2TIMMessage v2TIMMessage, V2TIMMessage originMsg);

        void addToStartMessage(V2TIMMessage message);
    }
}
