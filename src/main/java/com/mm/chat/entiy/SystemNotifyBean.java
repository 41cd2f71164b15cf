/*
 * Wraps one IM message for a multi-type list and fixes its view type once, at construction, from
 * the message type that TecentIMService reports for it.
 */
package com.mm.chat.entiy;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mm.chat.adpater.SystemNotifysAdapter;
import com.mm.chat.util.TecentIMService;
import com.mm.framework.data.chat.MsgTypeEnum;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 系统通知列表的一条消息，类型由消息内容决定（见 SystemNotifysAdapter.TYPE_*）
 */
public class SystemNotifyBean implements MultiItemEntity {
    private V2TIMMessage message;
    private int itemType;

    public SystemNotifyBean(V2TIMMessage message) {
        this.message = message;
        // The type lookup happens only here, so itemType keeps this value for the life of the
        // bean.
        MsgTypeEnum msgType = TecentIMService.getInstance().getMsgType(message);
        if (msgType == MsgTypeEnum.TEXT) {
            itemType = SystemNotifysAdapter.TYPE_TEXT;
        } else if (msgType == MsgTypeEnum.TIPS && message.getCustomElem() != null) {
            itemType = SystemNotifysAdapter.TYPE_TIPS;
        } else if (msgType == MsgTypeEnum.SECRETARY) {
            itemType = SystemNotifysAdapter.TYPE_SECRETARY;
        } else if (msgType == MsgTypeEnum.CARD) {
            itemType = SystemNotifysAdapter.TYPE_IMG_CARD;
        } else {
            // Every type not matched above, including a null result from the lookup, maps to
            // TYPE_UNKNOW.
            itemType = SystemNotifysAdapter.TYPE_UNKNOW;
        }
    }

    public V2TIMMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
