/*
 * RecyclerView that builds one MessageListViewStyle from its own XML attributes at construction
 * and exposes it through getmMsgListStyle.
 */
package com.mm.chat.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天消息列表
 */
public class MessageRecycleView extends RecyclerView {
    private MessageListViewStyle mMsgListStyle;

    public MessageRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public MessageRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Built once per view from the same attrs; through the one-argument constructor attrs is
        // null.
        mMsgListStyle = new MessageListViewStyle(context, attrs);
    }

    public MessageListViewStyle getmMsgListStyle() {
        return mMsgListStyle;
    }
}
