/*
 * Converts IM conversation lists into ChatConversationBean lists for session screens.
 * filterMessage keeps only one-to-one conversations that convert successfully and do not belong to
 * the logged-in user. It can zero each kept bean's unread count. It appends the kept beans to a
 * list the caller owns.
 */
package com.mm.chat.ui.mvp.model;

import com.mm.chat.util.ConversationUtil;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.login.UserSession;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

public class BaseSessionModel {
    protected String TAG = this.getClass().getSimpleName();

    /**
     * 过滤消息
     *
     * @param isClearUnread    是否将未读数清零
     * @param conversationList 会话列表
     * @param resultList       过滤后的结果
     */
    protected void filterMessage(boolean isClearUnread, List<V2TIMConversation> conversationList, List<ChatConversationBean> resultList) {
        // Read once per call; conversations whose converted user id equals this id are dropped, so
        // the user never appears in their own session list.
        String userid = UserSession.getUserid();
        // A null input list adds nothing and logs nothing; resultList is left as it was.
        if (null != conversationList) {
            KLog.d(TAG, "filterMessage  conversationList = " + conversationList.size());
            for (V2TIMConversation v2TIMConversation : conversationList) {
                // Group and any other conversation types are skipped, so only C2C entries are
                // converted.
                if (v2TIMConversation.getType() == V2TIMConversation.V2TIM_C2C) {
                    ChatConversationBean conversationBean = ConversationUtil.getInstance().tIMConversation2ChatConversationBean(v2TIMConversation);
                    // A null result from the converter is skipped silently rather than added.
                    if (conversationBean != null && !StringUtil.equals(userid, conversationBean.getUserId())) {
                        // Only the bean's count is set to 0; the IM conversation's own unread
                        // state is not changed here.
                        if (isClearUnread) {
                            conversationBean.setUnreadMessageNum(0);
                        }
                        // resultList is appended to and never cleared, so calling twice with the
                        // same list yields duplicates.
                        resultList.add(conversationBean);
                    }
                }
            }
        }
    }
}
