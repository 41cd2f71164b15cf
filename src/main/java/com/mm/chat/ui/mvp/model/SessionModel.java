/*
 * Loads chat session data for presenters from an HTTP service and the Tencent IM SDK: a one-shot
 * visitor-record request, a paged conversation list and the user's family-group conversation.
 * Conversation paging keeps its cursor in nextSeq. Each successful page advances the cursor, and a
 * refresh resets it to 0, so one model instance should back one list. getConvasationList first
 * logs in to the IM service when needed, then fetches a page, fills beans through the inherited
 * filterMessage and reports them via ReqCallback. The family lookup walks joined groups, deletes
 * local conversations of the groups it skips, and fetches the first family group that has members.
 */
package com.mm.chat.ui.mvp.model;

import android.util.Log;

import com.mm.chat.util.ConversationUtil;
import com.mm.chat.util.FamilyUtil;
import com.mm.chat.util.IntelligentCleanUtil;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.callback.ReqCallback;
import com.mm.framework.data.chat.ChatConfig;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.personal.VisitorRecordBean;
import com.mm.framework.router.RouterUtil;
import com.mm.framework.service.HttpServiceManager;
import com.mm.framework.utils.AppSetUtil;
import com.mm.framework.utils.WriteLogFileUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SessionModel extends BaseSessionModel {
    private String TAG = "SessionModel";

    /**
     * Passing false lets getVisitor send a new request; nothing else in this class clears the
     * flag.
     */
    public void setIsgetVisitor(boolean isgetVisitor) {
        this.isgetVisitor = isgetVisitor;
    }

    private boolean isgetVisitor;

    /**
     * Sends at most one visitor request while isgetVisitor is true; a call made before the flag is
     * reset returns at once and its callback is never invoked.
     */
    public void getVisitor(ReqCallback<VisitorRecordBean> callBack) {
        if (isgetVisitor) {
            return;
        }
        isgetVisitor = true;
        HttpServiceManager.getInstance().getVisitor(callBack);
    }
    /**
     * 分页拉取的游标，第一次默认取传 0
     * 后续分页拉，带上上一次分页拉返回的 nextSeq
     */
    private long nextSeq = 0;

    /**
     * 分页的个数
     */
    private final int pageSize = 40;

    /**
     * When the IM session is already logged in, the page is fetched directly. Otherwise a login
     * runs first, the fetch starts from its success callback, and a login error is forwarded to
     * onFail with the SDK code and message.
     */
    public void getConvasationList(boolean isRefresh, boolean isAllRead, ReqCallback<List<ChatConversationBean>> callBack) {
        try {
            if (TecentIMService.getInstance().isLoginTencentIM()) {
                getData(isRefresh, isAllRead, callBack);
            } else {
                WriteLogFileUtil.writeFileToSD(getClass().getSimpleName(), "getConvasationList 重新登录");
                TecentIMService.getInstance().loginTencentIM(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        getData(isRefresh, isAllRead, callBack);
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (callBack != null) {
                            callBack.onFail(i, s);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }

    }


    /**
     * Fetches up to pageSize (40) conversations starting at nextSeq. Example: a refresh sets
     * nextSeq to 0; the first page returns cursor N; the next non-refresh call continues from N.
     */
    private void getData(boolean isRefresh, boolean isAllRead, ReqCallback<List<ChatConversationBean>> callBack) {
        if (isRefresh) {
            nextSeq = 0;
        }


        KLog.d(TAG, "getData 开始获取会话列表，nextSeq = " + nextSeq);

        TecentIMService.getInstance().getConvasationList(nextSeq, pageSize, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                KLog.d(TAG, "getData 会话列表获取成功 ");
                // Only success moves the cursor, so after a failed page the next call asks for the
                // same position again.
                nextSeq = result.getNextSeq();
                // Marks in the shared ChatConfig that a conversation page has been loaded.
                ChatConfig.isConvasationPrepare = true;
                List<V2TIMConversation> list = result.getConversationList();
                ArrayList<ChatConversationBean> arrayList = new ArrayList<>();
                filterMessage(isAllRead,list, arrayList);
                if (callBack != null) {
                    callBack.onSuccess(arrayList);
                }
            }

            @Override
            public void onError(int code, String msg) {
                KLog.d(TAG, "getData 会话列表获取 code = " + code + ",desc = " + msg);
                WriteLogFileUtil.writeFileToSD(TAG, "getData 会话列表获取 code = "+code +",desc = "+msg);
                if (callBack != null) {
                    callBack.onFail(code, msg);
                }
            }
        });
    }

    /**
     * Cleared on the first full page, so checkMessageSize queries the provider at most once per
     * model instance.
     */
    private boolean isCheck = true;

    /**
     * Acts only when a full page (40 or more entries) arrives and at least one day has passed
     * since the stored check time. It then asks the chat provider whether to show the
     * intelligent-clean dialog and sets that flag if the answer is yes.
     */
    private void checkMessageSize(List<ChatConversationBean> arrayList) {
        if (isCheck && arrayList != null && arrayList.size() >= pageSize) {
            //只调一次接口
            isCheck = false;
            // Example: a stored time 30 hours ago gives 30h >= 24h, so the provider is asked; at
            // 10 hours nothing is asked, but isCheck is already false.
            if (System.currentTimeMillis() - AppSetUtil.getMessageConvasationCheckTime() >= TimeUnit.DAYS.toMillis(1)) {
                RouterUtil.Chat.getProvider().checkConvasationList(false, show -> {
                    if (show) {
                        IntelligentCleanUtil.setIsShowIntelligentDialog(true);
                    }
                });
            }
        }
    }


    /**
     * With no joined groups, it succeeds with null. Otherwise it fetches the conversation of the
     * first family group that has members, and deletes the local conversation of every group
     * visited before that one. If no group qualifies, every group's conversation is deleted and
     * null is reported.
     */
    public void getJoinFamilyList(ReqCallback<ChatConversationBean> mReqCallback) {
        TecentIMService.getInstance().getJoinedGroupList(new V2TIMSendCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                if (v2TIMGroupInfos == null || v2TIMGroupInfos.size() == 0) {
                    if (mReqCallback != null) {
                        mReqCallback.onSuccess(null);
                    }
                } else {
                    //只拿一个有用的
                    for (V2TIMGroupInfo bean : v2TIMGroupInfos) {
                        String groupID = bean.getGroupID();
                        if (FamilyUtil.getGroupType(groupID) == FamilyUtil.GroupType.FAMILY) {//家族群
                            //有成员才取会话，否则下面删除
                            if (bean.getMemberCount() > 0) {
                                getFamilyConversation(groupID, mReqCallback);
                                // Returning ends the loop, so groups after the chosen one keep
                                // their local conversations, and the callback fires only from
                                // getFamilyConversation.
                                return;
                            }
                        }
                        //删除多余的本地会话
                        V2TIMManager.getConversationManager().deleteConversation("group_" + groupID, null);
                    }

                    if (mReqCallback != null) {
                        mReqCallback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                if (mReqCallback != null) {
                    mReqCallback.onFail(i, s);
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }


    /**
     * Converts the SDK conversation with ConversationUtil and copies its receive option onto the
     * bean; the callback runs only when conversion returns a bean.
     */
    private void getFamilyConversation(String groupID, ReqCallback<ChatConversationBean> callback) {
        KLog.d("tag_group", "getFamilyConversation: groupID = " + groupID);
        V2TIMManager.getConversationManager().getConversation("group_" + groupID, new V2TIMSendCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                Log.e("FAIMLIY", "家族消息未读数222：" + v2TIMConversation.getUnreadCount());
                ChatConversationBean chatConversationBean = ConversationUtil.getInstance().tIMConversation2ChatConversationBean(v2TIMConversation);
                if (chatConversationBean != null) {
                    chatConversationBean.setRecvOpt(v2TIMConversation.getRecvOpt());
                    if (callback != null) {
                        callback.onSuccess(chatConversationBean);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.e("FAIMLIY", "获取失败：" + s);
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

}
