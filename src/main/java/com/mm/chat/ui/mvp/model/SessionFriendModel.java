/*
 * Builds the friend conversation list: cached friend ids become one-to-one conversation ids, the
 * IM SDK returns those conversations, and the inherited filterMessage turns them into
 * ChatConversationBean records for the callback. Each step is logged both to logcat and to a file.
 */
package com.mm.chat.ui.mvp.model;

import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class SessionFriendModel extends BaseSessionModel implements FriendModel {

    private String TAG = "SessionModel";


    /**
     * Only the first load does work; with isFirst false the callback is never called. No cached
     * friends gives onSuccess(null) without asking the SDK.
     */
    public void getConvasationList(  boolean isFirst, boolean isAllRead, ReqCallback<List<ChatConversationBean>> callBack) {
        if (isFirst) {
            List<String> userIdList = UserConfig.getFriendList();
            if (userIdList == null || userIdList.size() == 0) {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            } else {
                List<String> conversationIDList = new ArrayList<>();
                for (String userId : userIdList) {
                    // Each id gets the "c2c_" prefix, so friend 1001 becomes "c2c_1001".
                    conversationIDList.add(String.format("c2c_%s", userId));
                }
                KLog.d(TAG, "getData 开始获取会话列表，conversationIDList = " + conversationIDList.size());
                WriteLogFileUtil.writeFileToSD(TAG, "getData 开始获取会话列表，conversationIDList = " + conversationIDList.size());
                TecentIMService.getInstance().getConvasationList(conversationIDList, new V2TIMValueCallback<List<V2TIMConversation>>() {

                    @Override
                    public void onError(int code, String desc) {
                        KLog.d(TAG, "getData 会话列表获取 code = " + code + ",desc = " + desc);
                        WriteLogFileUtil.writeFileToSD(TAG, "getData 会话列表获取 code = " + code + ",desc = " + desc);
                        if (callBack != null) {
                            // The SDK's code and description are passed through unchanged.
                            callBack.onFail(code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                        KLog.d(TAG, "getData 会话列表获取成功 ");
                        WriteLogFileUtil.writeFileToSD(TAG, "getData 会话列表获取成功 ");
                        ArrayList<ChatConversationBean> records = new ArrayList<>();
                        // isAllRead is handed on as is; filterMessage decides which conversations
                        // end up in records.
                        filterMessage( isAllRead, v2TIMConversations, records);
                        if (callBack != null) {
                            callBack.onSuccess(records);
                        }
                    }
                });
            }

        }
    }
}
