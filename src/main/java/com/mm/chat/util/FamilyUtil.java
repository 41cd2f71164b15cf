/*
 * Supplies display data for family-group members as SendGroupMessage objects, cached by user id:
 * role, age, sex, noble image, face and nickname. getGroupMemberInfo answers from the cache when
 * it can. Otherwise the first request for a user starts one SDK getGroupMembersInfo call, and
 * later requests for the same user wait in requestList. The reply fills the cache and notifies
 * every waiter. The group kind is inferred from the group id's length, only family groups are
 * looked up, and clearMemberInfoList drops the noble map, the cache and all waiters.
 */
package com.mm.chat.util;

import android.util.ArrayMap;

import com.mm.chat.ui.activity.FamilyChatActivity;
import com.mm.chat.ui.activity.FamilySettingActivity;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.JoinFamilyBean;
import com.mm.framework.data.chat.SendGroupMessage;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.app.AppManager;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamilyUtil {
    /**
     * LRU算法的缓存
     */
    private static LRULinkedHashMap<String, SendGroupMessage> memberFullInfoArrayMap = new LRULinkedHashMap<>(95);
    /**
     * Holds callbacks only while a fetch for that user is running; a present key means a request
     * is already out.
     */
    private static ArrayMap<String, List<ReqCallback<SendGroupMessage>>> requestList = new ArrayMap<>();

    /**
     * 贵族头像
     */
    private static Map<String, JoinFamilyBean.NobleImg> nobleimg;


    /**
     * Entries filled while this map is null get "" for the noble image, so it must be set before
     * members are fetched.
     */
    public static void setNobleimg(Map<String, JoinFamilyBean.NobleImg> nobleimg) {
        FamilyUtil.nobleimg = nobleimg;
    }


    /**
     * 更新用户角色
     * @param userId
     * @param role
     * @return
     */
    public static synchronized boolean updateUserRole(String userId, String role){
        if(memberFullInfoArrayMap == null || StringUtil.isEmpty(userId)){
            return false;
        }
        SendGroupMessage sendGroupMessage = memberFullInfoArrayMap.get(userId);
        if(sendGroupMessage != null){
            sendGroupMessage.setRole(role);
            return true;
        }
        return false;
    }


    /**
     * 根据贵族等级获取头像
     * @param id
     * @return
     */
    private static String getNobleImgById(String id){
        if(nobleimg == null || StringUtil.isEmpty(id)){
            return "";
        }

        JoinFamilyBean.NobleImg nobleImg = nobleimg.get(id);
        if(nobleImg == null){
            return "";
        }

        return nobleImg.getImg();
    }

    /**
     * 清空成员信息缓存
     */
    public static void clearMemberInfoList() {
        nobleimg = null;
        // A fetch still running after this call finds no waiting list, so its callers are never
        // notified, although its result is still cached.
        memberFullInfoArrayMap.clear();
        requestList.clear();
    }


    /**
     * 获取群成员信息, 获取之后会自动缓存
     * @param userID
     * @param sendGroupMessage
     * @param callback
     */
    public static synchronized void getGroupMemberInfo(String groupID, String userID, SendGroupMessage sendGroupMessage, ReqCallback<SendGroupMessage> callback) {
        // groupID must not be null. Non-family groups skip the SDK: the callback gets the caller's
        // own object back, or onFail(-1, "null") when that object is null.
        if(getGroupType(groupID) != GroupType.FAMILY){
            if(callback != null){
                if(sendGroupMessage != null){
                    callback.onSuccess(sendGroupMessage);
                }else {
                    callback.onFail(-1,"null");
                }
            }
            return;
        }

        SendGroupMessage oldSendGroupMessage = memberFullInfoArrayMap.get(userID);
        // A cache hit ignores the sendGroupMessage passed in.
        if (oldSendGroupMessage != null) {
            if(callback != null){
                callback.onSuccess(oldSendGroupMessage);
            }
            return;
        }

        List<ReqCallback<SendGroupMessage>> list = requestList.get(userID);
        if (list != null) {
            // A null callback is queued too; the send helpers skip it.
            list.add(callback);
            return;
        }

        list = new ArrayList<>();
        list.add(callback);

        // The list is stored before the SDK call, so requests arriving in the meantime join it
        // instead of starting another call.
        requestList.put(userID, list);

        List<String> userIDList = new ArrayList<>();
        userIDList.add(userID);

        V2TIMManager.getGroupManager().getGroupMembersInfo(groupID, userIDList, new V2TIMSendCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                // The caller's object is filled in place. If no members are returned and no object
                // was passed, the result is null and every waiter fails with -1.
                SendGroupMessage newSendGroupMessage = sendGroupMessage;
                if(v2TIMGroupMemberFullInfos.size() > 0){
                    newSendGroupMessage = setNewSendGroupMessage(v2TIMGroupMemberFullInfos.get(0), newSendGroupMessage);
                }
                if(newSendGroupMessage != null){
                    memberFullInfoArrayMap.put(userID, newSendGroupMessage);
                    // remove both hands over and clears the waiters, so the next request hits the
                    // cache.
                    sendCallBack(requestList.remove(userID), newSendGroupMessage);
                }else {
                    sendFailCallBack(requestList.remove(userID), -1, "null");
                }
            }

            @Override
            public void onError(int code, String desc) {
                // On error nothing is cached, so the next request calls the SDK again.
                sendFailCallBack(requestList.remove(userID), code, desc);
            }
        });
    }

    private static void sendFailCallBack(List<ReqCallback<SendGroupMessage>> callbacks, int code, String desc){
        if(callbacks == null){
            return;
        }
        for (ReqCallback<SendGroupMessage> sendGroupMessageReqCallback : callbacks) {
            if(sendGroupMessageReqCallback != null){
                sendGroupMessageReqCallback.onFail(code, desc);
            }
        }
    }

    private static void sendCallBack(List<ReqCallback<SendGroupMessage>> callbacks, SendGroupMessage sendGroupMessage){
        if(callbacks == null){
            return;
        }
        for (ReqCallback<SendGroupMessage> sendGroupMessageReqCallback : callbacks) {
            if(sendGroupMessageReqCallback != null){
                sendGroupMessageReqCallback.onSuccess(sendGroupMessage);
            }
        }
    }


    /**
     * Creates a SendGroupMessage when given null. Without a custom-info map nothing is copied, not
     * even face or nickname, and an exception partway through leaves the earlier fields set.
     */
    public static SendGroupMessage setNewSendGroupMessage(V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo, SendGroupMessage sendGroupMessage) {
        if(sendGroupMessage == null){
            sendGroupMessage = new SendGroupMessage();
        }

        if (v2TIMGroupMemberFullInfo.getCustomInfo() != null) {
            try {
                // A missing key reads as "", so face and nickname are still filled in.
                String age = getCustomInfo(v2TIMGroupMemberFullInfo, "Age");
                String sex = getCustomInfo(v2TIMGroupMemberFullInfo, "Sex");

                // The Role value holds comma-separated parts: the first becomes the role and a
                // second, if present, the role name. For example, a value yielding ["3", "Elder"]
                // sets role "3" and role name "Elder".
                String[] roles = StringUtil.dataToArray(getCustomInfo(v2TIMGroupMemberFullInfo, "Role"), ",");
                if(roles != null && roles.length > 0){
                    sendGroupMessage.setRole(roles[0]);
                    if(roles.length > 1){
                        sendGroupMessage.setRoleName(roles[1]);
                    }
                }

                String noble = getCustomInfo(v2TIMGroupMemberFullInfo, "Noble");

                sendGroupMessage.setAge( age);
                sendGroupMessage.setSex( sex);
                sendGroupMessage.setNoble( getNobleImgById(noble));

                sendGroupMessage.setHeader( v2TIMGroupMemberFullInfo.getFaceUrl());
                sendGroupMessage.setNickname( v2TIMGroupMemberFullInfo.getNickName());
            } catch (Exception e) {

            }
        }
        return sendGroupMessage;
    }

    /**
     * 成员自定义字段，没有该字段时为 ""
     */
    private static String getCustomInfo(V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo, String key) {
        byte[] value = v2TIMGroupMemberFullInfo.getCustomInfo().get(key);
        // The bytes are decoded with the platform default charset.
        return value == null ? "" : new String(value);
    }

    public static GroupType getGroupType(String groupID){
        // For example, "1234567" has length 7, so it is FAMILY; any length other than 5, 6 or 7
        // gives NONE.
        int length = groupID.length();
        if(length == 5){ //普通群长度为5
            return GroupType.GROUP;
        }else if(length == 6){ //直播群长度为6
            return GroupType.LIVE;
        }
        else if(length == 7){ //家族群长度为7
            return GroupType.FAMILY;
        }
        return GroupType.NONE;
    }

    public static void exitFamilyModel(){
        // Closes the family chat and family settings screens, matched by class name.
        AppManager.getInstance().finishActivity(FamilyChatActivity.class.getName());
        AppManager.getInstance().finishActivity(FamilySettingActivity.class.getName());
    }

    public static enum GroupType{
        GROUP, //普通群
        FAMILY,
        LIVE,
        NONE
    }
}
