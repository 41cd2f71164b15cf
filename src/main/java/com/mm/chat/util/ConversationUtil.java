/*
 * Builds ChatConversationBean rows for the conversation list from Tencent IM V2TIMConversation
 * objects and derives each row's preview text from its last message. The converter classifies the
 * peer as friend, system billing, system user or intimate, and copies ids, pin state, status and
 * timestamp. It then delegates the text to getContent. getContent checks revoked messages first,
 * then reward messages, then the message type reported by TecentIMService; group previews can
 * carry a "nickname：" prefix. The shared instance has no instance fields, so calls are
 * independent.
 */
package com.mm.chat.util;

import android.text.TextUtils;

import com.mm.chat.entiy.SystemNotifyMessage;
import com.mm.framework.data.MsgCustomImgCardBean;
import com.mm.framework.data.chat.ChatConversationBean;
import com.mm.framework.data.chat.MsgCustomEmoticonBean;
import com.mm.framework.data.chat.MsgGroupNewUserBean;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.mm.framework.data.common.tab.TabMessageEnum;
import com.mm.framework.data.user.UserConfig;
import com.mm.framework.utils.GsonUtil;
import com.mm.framework.utils.SPUtil;
import com.mm.framework.utils.StringUtil;
import com.mm.framework.utils.TimeUtil;
import com.mm.framework.utils.klog.KLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ConversationUtil {

    private static final String TAG = "ConvasationUtil";

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final ConversationUtil instance = new ConversationUtil();

    public static ConversationUtil getInstance() {
        return instance;
    }

    /**
     * 腾讯v2.TIMConversation 转换成 ChatConversationBean
     */
    public ChatConversationBean tIMConversation2ChatConversationBean(V2TIMConversation tim, int unreadMessageNum) {

        // A null conversation, or one without a last message, yields null, so callers must skip
        // null results.
        if(tim == null)
            return null;

        ChatConversationBean data = new ChatConversationBean();
        V2TIMMessage lastMessage = tim.getLastMessage();

        if(lastMessage == null)
            return null;

        // 好友类型
        List<String> friendList = UserConfig.getFriendList();
        // The first match wins: a user in the friend list is FRIED even if their id equals a
        // stored system id. When nothing matches, friendType is left unset.
        if(tim.getUserID() != null && friendList != null && friendList.size() > 0 && friendList.contains(tim.getUserID())){
            data.setFriendType(TabMessageEnum.FRIED);
        }else if (StringUtil.equals(tim.getUserID(), new SPUtil("sys_setting").getString("systembill", ""))) {
            data.setFriendType(TabMessageEnum.SYSTEM_BILL);
        }else if (StringUtil.equals(tim.getUserID(), new SPUtil("sys_setting").getString("systemuser", ""))) {
            data.setFriendType(TabMessageEnum.SYSTEM_USER);
        } else {
            List<String> inmateList = UserConfig.getInmateList();
            if (tim.getUserID() != null && inmateList != null && inmateList.size() > 0 && inmateList.contains(tim.getUserID())) {
                data.setFriendType(TabMessageEnum.INTIMATE);
            }
        }

        data.setConvasationId( tim.getConversationID()); //当前会话id

        data.setStatus( lastMessage.getStatus());
        data.setTop( tim.isPinned());
        data.setUserId(tim.getUserID());

        String senderName = "";
        int convType = tim.getType();
        boolean isGroup = convType == V2TIMConversation.V2TIM_GROUP;
        data.setNickname(tim.getShowName());
        data.setFaceUrl(tim.getFaceUrl());
        if (isGroup) {
            //群聊需要展示发送者的名字
            senderName = lastMessage.getNickName() + "：";
            data.setGroupId(tim.getGroupID());
            // For groups, the user id set above is replaced by the last message's sender, so it
            // names a member rather than the conversation.
            data.setUserId(lastMessage.getSender());
        }

        //聊天内容的前缀，群聊会在聊天内容前加上"发送者："
        String prefix = senderName;

        final boolean isSend = TecentIMService.getInstance().isRevoked(lastMessage);
        if (isSend) {
            data.setContent(prefix + "撤回消息");
        } else {
            boolean isRewardMsg = TecentIMService.getInstance().isRewardMsg(lastMessage);
            if (isRewardMsg) {
                // Only reward messages that are not revoked get the type "rewardMsg"; getContent
                // gives them a fixed invitation line.
                data.setType("rewardMsg");
            }
        }

        // getContent reapplies the revoked and prefix rules, so this is the content the row ends
        // up with.
        data.setContent(getContent(isGroup, lastMessage));

        TecentIMService.getInstance().getDraft(lastMessage.getSender());

        //显示最后一条消息的时间
        if(lastMessage == null){
            data.setTimestamp( TimeUtil.string2Millis("0001-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        }else{
            data.setTimestamp( lastMessage.getTimestamp());
        }

        data.setGroup(isGroup);
        // A positive unreadMessageNum overrides the SDK count. Passing 3 gives 3, while passing 0
        // with getUnreadCount() of 5 gives 5.
        data.setUnreadMessageNum( unreadMessageNum > 0 ? unreadMessageNum : tim.getUnreadCount());

        return data;
    }

    /**
     * Passing 0 means the SDK's own unread count is always used.
     */
    public ChatConversationBean tIMConversation2ChatConversationBean(V2TIMConversation tim){
        return tIMConversation2ChatConversationBean(tim, 0);
    }

    /**
     * Returns "" for a null message or for a type TecentIMService cannot name. In groups, the
     * sender prefix is added to revoked, text, emoticon, unknown and default previews, but never
     * to reward, card, join or tips previews.
     */
    public String getContent(boolean isGroup, V2TIMMessage lastMessage) {

        String content = "";

        if(lastMessage == null)
            return content;

        CharSequence title;
        String senderName = "";
        if (isGroup) {
            //群聊需要展示发送者的名字
            senderName = lastMessage.getNickName() + "：";
        }

        //聊天内容的前缀，群聊会在聊天内容前加上"发送者："
        String prefix = senderName;

        final boolean isSend = TecentIMService.getInstance().isRevoked(lastMessage);
        if (isSend) {
            title =  prefix +"撤回消息";
            content = title.toString();
        } else {
            boolean isRewardMsg = TecentIMService.getInstance().isRewardMsg(lastMessage);
            if (isRewardMsg) {
                title = "回复消息，立即邂逅你的缘分";
                content = title.toString();
            } else {

                //显示最后一条消息
                MsgTypeEnum msgType = TecentIMService.getInstance().getMsgType(lastMessage);

                if (msgType == null) {
                    return content;
                }

                switch (msgType) {

                    case TEXT:
                        title = prefix + lastMessage.getTextElem().getText();
                        content = title.toString();
                        break;
                    case CARD:
                        // A card shows only its title; a card that fails to parse shows "".
                        MsgCustomImgCardBean card = TecentIMService.getInstance().parseImgCard(lastMessage);
                        content = (card != null) ? card.getTitle() : "";
                        break;
                    case ADD_USER:
                        MsgGroupNewUserBean newUser = TecentIMService.getInstance().parseGroupNewUser(lastMessage);
                        // Shows the new member's nickname followed by 已加入家族, or "" when parsing
                        // fails.
                        title = newUser != null ? (newUser.getNickname() + "已加入家族") : "";
                        content = title.toString();
                        break;
                    case TIPS:
                        if(isGroup){
                            // Group tips use the SDK group-tips element when it is present, and
                            // the app's own parsed tips text otherwise; both follow "提示：".
                            content = "提示：" + (lastMessage.getGroupTipsElem() != null
                                    ? TecentIMService.getInstance().parseSystemGroupTips(lastMessage)
                                    : TecentIMService.getInstance().parseGroupTips(lastMessage).msgData.text);
                        } else {
                            // One-to-one tips carry JSON in the custom element. Its text is shown
                            // when it parses; otherwise the type's default wording is shown. The
                            // UTF-8 catch cannot fire, because every Java platform supports UTF-8.
                            byte[] data = lastMessage.getCustomElem().getData();
                            String json = null;
                            try {
                                json = new String(data, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            if (!StringUtil.isEmpty(json)) {
                                SystemNotifyMessage systemNotifyMessage = GsonUtil.fromJson(json, SystemNotifyMessage.class);
                                if (systemNotifyMessage != null) {
                                    content = prefix + systemNotifyMessage.getText();
                                } else {
                                    content  = prefix + msgType.getContent();
                                }
                            } else {
                                content = prefix + msgType.getContent();
                            }
                        }
                        break;
                    case EMOTICON:
                        MsgCustomEmoticonBean emoticon = TecentIMService.getInstance().parseGroupEmoticon(lastMessage);
                        title = "";
                        if(emoticon != null && !TextUtils.isEmpty(emoticon.getTitle())){
                            // The 【…】 brackets let ConvasationUtil.formatContent colour the
                            // emoticon title red when showRed is set. A missing or empty title
                            // shows 【表情包】 instead.
                            title =  prefix  + "【" + emoticon.getTitle() + "】";
                        }else
                            title =  prefix  + "【表情包】";

                        content = title.toString();
                        break;
                    case UN_KNOW:
                        content = prefix + msgType.getContent();
                        // Unrecognised messages are logged in full as JSON, and the preview falls
                        // back to the enum's wording.
                        KLog.e(TAG,"Convasation getContent unknow data = " + GsonUtil.toJson(lastMessage));
                        break;
                    default:
                        // Every other type shows the enum's fixed wording after the prefix.
                        content = prefix + msgType.getContent();
                        break;
                }
            }
        }
        return content;
    }
}
