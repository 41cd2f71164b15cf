/*
 * Shared base for the live-room models. It wraps the Tencent IM calls for joining and quitting a
 * group, plus the HTTP calls that send room text and load the floating activity entries. Each
 * method forwards to a singleton service and reports back only through the callback it is given.
 */
package com.mm.live.ui.mvp.model;

import android.text.TextUtils;

import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.common.ActivityFloatBean;
import com.mm.framework.data.live.LiveMsgTextBean;
import com.mm.framework.service.HttpServiceManager;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.List;

public class BaseLiveModel{
    //加入某一个群组
    public void joinGroup(String groupId, String remark, V2TIMCallback callback){
        TecentIMService.getInstance().applyJoinGroup(groupId,remark,callback);
    }

    //退出群聊
    public void quitGroup(String groupId,V2TIMCallback callback){
        // A null or empty group id returns without calling the IM service, so in that case the
        // callback is never invoked.
        if (TextUtils.isEmpty(groupId))
            return;
        TecentIMService.getInstance().quitGroup(groupId, callback);
    }

    //发送文本信息
    public void liveSendTextMessage(String content, ReqCallback<LiveMsgTextBean> reqCallback) {
        HttpServiceManager.getInstance().liveSendTextMessage(content, reqCallback);
    }

    //直播间浮窗
    public void getActivityFloatView(ReqCallback<List<ActivityFloatBean>> reqCallback) {
        // The fixed "live" argument requests the floating entries for the live room.
        HttpServiceManager.getInstance().getActivityFloatView("live", reqCallback);
    }
}
