/*
 * Loads the locally stored one-to-one messages of one system-notification sender and wraps them as
 * SystemNotifyBean items. setUserId must come first: it stores the sender ID that getLocalMessage
 * uses and asks the IM service to refresh that user's profile. Loading also marks the conversation
 * read through the IM service and posts a read event carrying the user ID on the EventBus.
 */
package com.mm.chat.ui.mvp.model;

import com.mm.chat.entiy.SystemNotifyBean;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.event.CommonEvent;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemNotifyModel extends BaseChatModel {

    private final String TAG = getClass().getSimpleName();

    private String userId;


    public void setUserId(String userId) {
        this.userId = userId;
        //刷新在线用户信息
        TecentIMService.getInstance().getUsersProfile(userId, true, null);
    }

    public void getLocalMessage(ReqCallback<List<SystemNotifyBean>> mReeqCallback) {
        KLog.d(TAG, "getLocalMessage userId = " + userId);
        WriteLogFileUtil.writeFileToSD(TAG, "getLocalMessage userId = " + userId);
        // Requests up to 9999 local messages from this sender with no anchor message (null). A
        // null result still reaches the callback as an empty list.
        TecentIMService.getInstance().getC2CLocalMessage(userId, 9999, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> msgs) {
                List<SystemNotifyBean> mSystemNotifyBeans = new ArrayList<>();
                if (msgs != null) {
                    KLog.d(TAG, "getLocalMessage onSuccess  size = " + msgs.size());
                    WriteLogFileUtil.writeFileToSD(TAG, "getLocalMessage onSuccess  size = " + msgs.size());
                    //用第一条非空消息设置已读
                    for (V2TIMMessage v2TIMMessage : msgs) {
                        if (v2TIMMessage != null) {
                            TecentIMService.getInstance().setReadMessage(v2TIMMessage, null);
                            EventBus.getDefault().post(new CommonEvent("event_chat_receive_message_read", userId));
                            break;
                        }
                    }
                    //发送已读事件
                    EventBus.getDefault().post(new CommonEvent("event_chat_receive_message_read", userId));
                    //生成新的列表
                    for (V2TIMMessage v2TIMMessage : msgs) {
                        mSystemNotifyBeans.add(new SystemNotifyBean(v2TIMMessage));
                    }
                }
                if (mReeqCallback != null) {
                    mReeqCallback.onSuccess(mSystemNotifyBeans);
                }


            }

            @Override
            public void onError(int code, String desc) {
                if (mReeqCallback != null) {
                    mReeqCallback.onFail(code, desc);
                }
            }
        });
    }
}
